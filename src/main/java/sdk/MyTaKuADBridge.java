/*
 * Bridges string requests from the game's JavaScript to a rewarded-video ad SDK, running each
 * request on the UI thread of AppActivity.instance. callFromJs dispatches on the method name to
 * init, loadAd, showAd and status queries, and replies through MySDKUtils.callbackToJs with the
 * same method name and the caller's param. A single shared ATRewardVideoAd is created by loadAd,
 * and ad_show, ad_is_ready and ad_is_loading use that object, so ad_load has to run before them.
 * Listener events go through pushInfo: in log mode they are stored in adInfoHistory until
 * ad_load_info reads them, otherwise they go straight to JS under "ad_listener".
 */
package sdk;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Vector;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class MyTaKuADBridge {


    /**
     * Method name for listener events and load notifications; replies to direct calls instead echo
     * the request's own method name.
     */
    private static final String callbackMethod = "ad_listener";
    // 激励视频对象
    private static ATRewardVideoAd mRewardVideoAd;
    /**
     * Defaults, replaced by init only for keys present in its param; TakuAdID is read only when
     * loadAd builds a new ad object, so a changed id needs a "force" load to take effect.
     */
    private static String TakuAppID = "YOUR_TAKU_APP_ID";
    private static String TakuAppKey = "YOUR_TAKU_APP_KEY";
    private static String TakuAdID = "YOUR_TAKU_AD_ID";
    /**
     * Set by ad_set_log_mode; only the exact string "true" turns it on, any other value including
     * null turns it off.
     */
    private static boolean inLogMode;
    /**
     * Flat list of pairs: an action at each even index and its attribute text at the next odd
     * index, since both pushInfo overloads add two elements together.
     */
    private static Vector<String> adInfoHistory = new Vector<String>();

    public static void callFromJs(final String method, final String param) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The whole init param also goes to getPersonalizedAllowStatus, so personalization
                // is allowed only when that param string itself begins with "true".
                if (method.equals("ad_init")) {
                    Log.i("taku", "init");
                    init(method, param);
                    ATSDK.setPersonalizedAdStatus(getPersonalizedAllowStatus(param));
                } else if (method.equals("ad_personalized")) {
                    ATSDK.setPersonalizedAdStatus(getPersonalizedAllowStatus(param));
                } else if (method.equals("ad_show")) {
                    showAd(method, param);
                } else if (method.equals("ad_load")) {
                    loadAd(method, param);
                } else if (method.equals("ad_is_ready")) {
                    // The boolean is concatenated into the text "true" or "false" for the JS side.
                    MySDKUtils.callbackToJs(method, mRewardVideoAd.isAdReady() + "", param);
                } else if (method.equals("ad_is_loading")) {
                    MySDKUtils.callbackToJs(method, mRewardVideoAd.checkAdStatus().isLoading() + "", param);
                } else if (method.equals("ad_set_log_mode")) {
                    inLogMode = "true".equals(param);
                } else if (method.equals("ad_load_info")) {
                    MySDKUtils.callbackToJs(method, getInfo(), param);
                } else if (method.equals("ad_clear_info")) {
                    clearInfo();
                    MySDKUtils.callbackToJs(method, "success", param);
                }
            }
        });
    }

    private static void clearInfo() {
        adInfoHistory.clear();
    }

    private static JSONObject getADParam(ATAdInfo atAdInfo) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("adsource_id", atAdInfo.getAdsourceId());// 广告源id
        param.put("placement_id", atAdInfo.getTopOnPlacementId());// 代码位id
        param.put("currency", atAdInfo.getCurrency()); // 币种
        param.put("adsource_price", atAdInfo.getEcpm() + "");// ecpm
        param.put("precision", atAdInfo.getEcpmPrecision()); // 广告源的价格精准度
        param.put("network_firm_id", atAdInfo.getNetworkFirmId() + ""); // 广告平台(广告源)类型
        param.put("publisher_revenue", atAdInfo.getPublisherRevenue() + "");// revenue 收益
        return new JSONObject(param);
    }

    private static String getInfo() {
        String info = "";
        // Walks the history two elements at a time; for example ["close", "{...}"] yields
        // "~;~;~close~;=;~{...}", and an empty history yields an empty string.
        for (int i = 0; i < adInfoHistory.size(); i += 2) {
            info += "~;~;~" + adInfoHistory.elementAt(i) + "~;=;~" + adInfoHistory.elementAt(i + 1);
        }
        return info;
    }

    /**
     * For example "true" or "true,x" gives 1, while "false", any other text or null gives 2; the
     * result is passed to ATSDK.setPersonalizedAdStatus.
     */
    private static int getPersonalizedAllowStatus(String param) {
        if (param != null && param.startsWith("true")) {
            return 1;
        }
        return 2;
    }

    private static void init(String method, String param) {
        // Keys missing from the parsed map leave the earlier values in place, so repeated init
        // calls can change only one of them.
        HashMap<String, String> valMap = MySDKUtils.getParam(param);
        String id = valMap.get("id"), key = valMap.get("key"),
                ad = valMap.get("ad");
        if (id != null) {
            TakuAppID = id;
        }
        if (key != null) {
            TakuAppKey = key;
        }
        if (ad != null) {
            TakuAdID = ad;
        }
        ATSDK.init(AppActivity.instance, TakuAppID, TakuAppKey);
    }

    private static void loadAd(String method, String param) {
        // Reuses the existing ad object unless none exists yet or param is "force", in which case
        // a new object is built with the current TakuAdID and a fresh listener; both paths end in
        // load().
        if (mRewardVideoAd == null || "force".equals(param)) {
            mRewardVideoAd = new ATRewardVideoAd(AppActivity.instance, TakuAdID);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    JSONObject param = getADParam(atAdInfo);
                    Log.i("game_ad", "onReward:" + param);
                    pushInfo("reward", param);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    JSONObject param = getADParam(atAdInfo);
                    Log.i("game_ad", "onRewardedVideoAdClosed:" + param);
                    pushInfo("close", param);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    String param = adError.getFullErrorInfo();
                    Log.i("game_ad", "onRewardedVideoAdFailed:" + param);
                    pushInfo("failed", param);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.i("game_ad", "onRewardedVideoAdLoaded");
                    // The loaded event bypasses pushInfo, so it reaches JS immediately even in log
                    // mode, carrying the top ad's details or an empty string when there are none.
                    ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
                    ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo == null) {
                        MySDKUtils.callbackToJs(callbackMethod, "loaded", "");
                    } else {
                        JSONObject param = getADParam(atTopAdInfo);
                        MySDKUtils.callbackToJs(callbackMethod, "loaded", param);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    JSONObject param = getADParam(atAdInfo);
                    Log.i("game_ad", "onRewardedVideoAdPlayClicked:" + param);
                    pushInfo("click", param);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    JSONObject param = getADParam(atAdInfo);
                    Log.i("game_ad", "onRewardedVideoAdPlayEnd:" + param);
                    pushInfo("play_end", param);

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    JSONObject param = getADParam(atAdInfo);
                    Log.i("game_ad", "onRewardedVideoAdPlayFailed:" + param);
                    pushInfo("play_failed", param);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    JSONObject param = getADParam(atAdInfo);
                    Log.i("game_ad", "onRewardedVideoAdPlayStart:" + param);
                    pushInfo("play_start", param);
                    // Loading the next ad as soon as playback starts lets another ad be ready
                    // after this one closes.
                    mRewardVideoAd.load();
                }
            });
        }
        mRewardVideoAd.load();
    }

    /**
     * Used for events that carry ad details; the String overload below handles the failure text
     * from onRewardedVideoAdFailed the same way.
     */
    private static void pushInfo(String action, JSONObject attr) {
        if (inLogMode) {
            adInfoHistory.add(action);
            adInfoHistory.add(attr.toString());
        } else {
            MySDKUtils.callbackToJs(callbackMethod, action, attr);
        }
    }

    private static void showAd(String method, String param) {
        // Replies "success" with the top ad's details before calling show, so JS gets the ad's
        // price data before playback events arrive.
        if (mRewardVideoAd.isAdReady()) {
            ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
            ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
            if (atTopAdInfo == null) {
                MySDKUtils.callbackToJs(method, "success", "");
            } else {
                MySDKUtils.callbackToJs(method, "success", getADParam(atTopAdInfo));
            }
            mRewardVideoAd.show(AppActivity.instance);
        } else {
            // No load is started here; JS has to request ad_load itself after this reply.
            MySDKUtils.callbackToJs(method, "ad_unready_reload", "");
        }
    }

    private static void pushInfo(String action, String attr) {
        if (inLogMode) {
            adInfoHistory.add(action);
            adInfoHistory.add(attr);
        } else {
            MySDKUtils.callbackToJs(callbackMethod, action, attr);
        }
    }
}
