// Stand-in for the TaKu (AnyThink) ad SDK, an ad service that no registry serves. It keeps the
// app id and key, and writes them and the personalized status to android.util.Log under TAG.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
  public static final String TAG = "ATSDK";
  private static String appId;
  private static String appKey;

  public static void init(Context context, String id, String key) {
    appId = id;
    appKey = key;
    Log.i(TAG, "init " + id + " " + key);
  }

  public static void setPersonalizedAdStatus(int status) {
    Log.i(TAG, "personalized " + status);
  }

  /**
   * Why ads can't load, or null when they can.
   */
  public static String notReadyReason() {
    return TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? "ATSDK.init was given no app id and key" : null;
  }
}
