// Stand-in for the TaKu (AnyThink) ad SDK, an ad service that no registry serves: a rewarded
// video ad. load() answers later on the main looper; show() plays the ready ad at once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
  private final ATAdInfo info;
  private ATRewardVideoListener listener;
  private boolean loading;
  private boolean ready;

  public ATRewardVideoAd(Context context, String placementId) {
    info = new ATAdInfo(placementId);
  }

  public void setAdListener(ATRewardVideoListener listener) {
    this.listener = listener;
  }

  public void load() {
    loading = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      loading = false;
      String reason = ATSDK.notReadyReason();
      if (reason != null) {
        listener.onRewardedVideoAdFailed(new AdError(reason));
        return;
      }
      ready = true;
      listener.onRewardedVideoAdLoaded();
    });
  }

  public boolean isAdReady() {
    return ready;
  }

  public ATAdStatusInfo checkAdStatus() {
    return new ATAdStatusInfo(loading, ready ? info : null);
  }

  public void show(Activity activity) {
    if (!ready) {
      return;
    }
    ready = false;
    listener.onRewardedVideoAdPlayStart(info);
    listener.onRewardedVideoAdPlayEnd(info);
    listener.onReward(info);
    listener.onRewardedVideoAdClosed(info);
  }
}
