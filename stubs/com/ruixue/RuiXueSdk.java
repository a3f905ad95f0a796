// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves. It writes
// what it is given to android.util.Log under RXLogger.TAG, and keeps what its later calls read. Pay
// is billing: it answers unpaid unless a test's own call to setPaying says otherwise.
package com.ruixue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ruixue.logger.RXLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RuiXueSdk {
  private static final RuiXueSdk api = new RuiXueSdk();
  private static List<Map<String, String>> accounts = new ArrayList<>();
  private static boolean initialized;
  private static JSONObject account;
  private static RXJSONCallback logoutListener;
  private static boolean paying;

  public static void attachBaseContext(Context base) {
    Log.i(RXLogger.TAG, "attachBaseContext " + base);
  }

  public static void onApplicationCreate(Application app) {
    Log.i(RXLogger.TAG, "onApplicationCreate " + app);
  }

  public static void initialize(RXSdkInitConfig config) {
    Log.i(RXLogger.TAG, "initialize " + config);
    if (TextUtils.isEmpty(config.cpId) || TextUtils.isEmpty(config.productId)
        || TextUtils.isEmpty(config.channelId) || config.baseUrls == null || config.baseUrls.isEmpty()) {
      config.callback.onFailed(message("cp_id, product_id, channel_id and a base url are needed"));
      return;
    }
    initialized = true;
    Map<String, Object> answer = new HashMap<>();
    answer.put("cp_id", config.cpId);
    answer.put("product_id", config.productId);
    answer.put("channel_id", config.channelId);
    answer.put("base_url", config.baseUrls);
    config.callback.onSuccess(new JSONObject(answer));
  }

  public static RuiXueSdk getRXSdkApi() {
    return api;
  }

  /**
   * Tracked only once initialize has succeeded.
   */
  public boolean dataTrack(String event, Map<String, Object> commonProperties, Map<String, Object> properties) {
    Log.i(RXLogger.TAG, "dataTrack " + event + " " + properties + (initialized ? "" : " refused: not initialized"));
    return initialized;
  }

  public static void setSubChannelId(String id) {
    Log.i(RXLogger.TAG, "sub channel " + id);
  }

  public static void syncAccounts(List<Map<String, String>> list) {
    accounts = list;
    Log.i(RXLogger.TAG, "accounts " + list);
  }

  public static List<Map<String, String>> getAccounts() {
    return accounts;
  }

  public static void disableReadSensitiveInfo(boolean disable) {
    Log.i(RXLogger.TAG, "read sensitive info disabled " + disable);
  }

  /**
   * A role needs its role_id.
   */
  public static void setRoleInfo(Map<String, String> fields, Map<String, String> extras, RXJSONCallback callback) {
    Map<String, Object> given = new HashMap<>(fields);
    given.put("extras", extras);
    Log.i(RXLogger.TAG, "role " + given);
    if (TextUtils.isEmpty(fields.get("role_id"))) {
      callback.onFailed(message("role_id is needed"));
      return;
    }
    callback.onSuccess(new JSONObject(given));
  }

  public static void pay(Activity activity, Map<String, String> role, Map<String, String> order, RXJSONCallback callback) {
    Map<String, Object> given = new HashMap<>(order);
    given.put("role", role);
    Log.i(RXLogger.TAG, "pay " + given + (paying ? " paid" : " unpaid"));
    if (paying) {
      callback.onSuccess(new JSONObject(given));
    } else {
      callback.onFailed(message("unpaid"));
    }
  }

  /**
   * For tests only: whether pay answers paid.
   */
  public static void setPaying(boolean paid) {
    paying = paid;
  }

  /**
   * Called by the login views when the user has logged in.
   */
  public static void signIn(JSONObject user) {
    account = user;
    Log.i(RXLogger.TAG, "logged in " + user);
  }

  public static void logout(RXJSONCallback callback) {
    if (account == null) {
      callback.onFailed(message("no account is logged in"));
      return;
    }
    JSONObject user = account;
    account = null;
    Log.i(RXLogger.TAG, "logged out " + user);
    callback.onSuccess(user);
    if (logoutListener != null) {
      logoutListener.onSuccess(user);
    }
  }

  public static void setLogoutListener(RXJSONCallback listener) {
    logoutListener = listener;
  }

  private static JSONObject message(String msg) {
    Map<String, Object> map = new HashMap<>();
    map.put("msg", msg);
    return new JSONObject(map);
  }
}
