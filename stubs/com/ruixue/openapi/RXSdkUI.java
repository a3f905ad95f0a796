// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: its views.
// Each view, on show(), acts as a user who confirms at once with the view's values.
package com.ruixue.openapi;

import android.app.Activity;
import android.util.Log;

import com.ruixue.RXJSONCallback;
import com.ruixue.RuiXueSdk;
import com.ruixue.callback.RXUICallback;
import com.ruixue.logger.RXLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RXSdkUI {
  private static final RXSdkUI instance = new RXSdkUI();

  public static RXSdkUI getInstance() {
    return instance;
  }

  public IRXView chatServiceUI(Activity activity, Map<String, Object> options, RXUICallback callback) {
    return new View("chatServiceUI", options, callback, false);
  }

  public IRXView helperCenterUI(Activity activity, Map<String, Object> options, RXUICallback callback) {
    return new View("helperCenterUI", options, callback, false);
  }

  /**
   * The user enters the password of the synced account with the given username, if there is one.
   */
  public IRXView findPassWordUI(Activity activity, Map<String, Object> options, RXUICallback callback) {
    Map<String, Object> values = new HashMap<>(options);
    for (Map<String, String> account : RuiXueSdk.getAccounts()) {
      if (account.get("username") != null && account.get("username").equals(options.get("username"))) {
        values.put("password", account.get("password"));
      }
    }
    return new View("findPassWordUI", values, callback, false);
  }

  public IRXView loginUI(Activity activity, LoginUIConfig config, RXUICallback callback) {
    return loginView("loginUI", config, callback);
  }

  public void showLoginUI(Activity activity, RXLoginUIModel model, RXUICallback callback) {
    loginView("showLoginUI", model, callback).show();
  }

  private IRXView loginView(String name, LoginUIConfig config, RXUICallback callback) {
    Map<String, Object> values = new HashMap<>();
    if (config.loginMethods != null && !config.loginMethods.isEmpty()) {
      values.put("method", config.loginMethods.get(0));
    }
    return new View(name + " " + config, values, callback, true);
  }

  public IRXView realAuthUI(Activity activity, boolean force, RXJSONCallback callback) {
    Map<String, Object> values = new HashMap<>();
    values.put("force", force);
    return new View("realAuthUI", values, callback, false);
  }

  public IRXView limitUI(Activity activity, String title, String content, String btnWord, RXJSONCallback callback) {
    Map<String, Object> values = new HashMap<>();
    values.put("title", title);
    values.put("content", content);
    values.put("btn_word", btnWord);
    return new View("limitUI", values, callback, false);
  }

  public IRXView protocolView(Activity activity, String key, ArrayList<String> keys) {
    return new View("protocolView " + keys + " showing " + key, new HashMap<>(), null, false);
  }

  public IRXView floatUI(Activity activity) {
    return new View("floatUI", new HashMap<>(), null, false);
  }

  private static class View implements IRXView {
    private final String name;
    private final Map<String, Object> values;
    private final RXJSONCallback callback;
    private final boolean login;

    View(String name, Map<String, Object> values, RXJSONCallback callback, boolean login) {
      this.name = name;
      this.values = values;
      this.callback = callback;
      this.login = login;
    }

    @Override
    public void show() {
      Log.i(RXLogger.TAG, "show " + name + " " + values);
      if (callback == null) {
        return;
      }
      Map<String, Object> result = values;
      if (callback instanceof RXUICallback) {
        result = ((RXUICallback) callback).onClickHandle(values);
      }
      if (Boolean.TRUE.equals(result.get("break"))) {
        callback.onFailed(new JSONObject(result));
        return;
      }
      if (login) {
        RuiXueSdk.signIn(new JSONObject(result));
      }
      callback.onSuccess(new JSONObject(result));
    }

    @Override
    public void dismiss() {
      Log.i(RXLogger.TAG, "dismiss " + name);
    }
  }
}
