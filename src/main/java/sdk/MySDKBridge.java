/*
 * Routes named calls from the game's JavaScript to RuiXueSdk and its RXSdkUI screens, and reports
 * outcomes back through MySDKUtils.callbackToJs as the method name plus "success" or "failed".
 * callFromJs moves onto the UI thread and dispatches by name. Most handlers parse the param with
 * MySDKUtils.getParam, build maps or a config, then call the SDK with a callback that answers JS
 * under the same method name. Configuration lives in static fields shared across calls:
 * initInApplication seeds base_url, and sdk_init stores its param and runs initSDK, which
 * overwrites the ids and keys that login later reads. The handlers rely on AppActivity.instance.
 */
package sdk;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gm.gnjh002.youcheng.R;
import com.ruixue.RXJSONCallback;
import com.ruixue.RXSdkInitConfig;
import com.ruixue.RuiXueSdk;
import com.ruixue.callback.RXUICallback;
import com.ruixue.logger.RXLogger;
import com.ruixue.openapi.IRXView;
import com.ruixue.openapi.LoginUIConfig;
import com.ruixue.openapi.RXLoginUIModel;
import com.ruixue.openapi.RXSdkUI;
import com.ruixue.sdk.bytedancelog.BytedanceLogWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MySDKBridge {
  /**
   * These three ids are passed to RXSdkInitConfig; initSDK replaces each one only when sdk_init
   * supplies a non-null cp_id, product_id or channel_id.
   */
  static String product_id = "YOUR_PRODUCT_ID"; //渠道平台产品ID
  static String cp_id = "YOUR_CP_ID";
  static String channel_id = "YOUR_CHANNEL_ID";
  /**
   * Server list for RXSdkInitConfig; initInApplication seeds it with one entry and initSDK may
   * append another from base_url.
   */
  static List<String> base_url = new ArrayList<>();
  /**
   * Raw param of the latest sdk_init call, kept so initSDK can reread it when it runs again after
   * the permission request.
   */
  static String sdkInitParam = null;
  /**
   * Set by initSDK from wx_app_id and ali_key and kept until overwritten; login's click handler
   * reads them to build ext maps.
   */
  static String wxAppId = null;
  static String aliKey = null;
  /**
   * Reassigned on each initSDK from per_mission, and true only for the exact string "true".
   */
  private static boolean reqPerMission = false;

  public static void initInActivity() {
    BytedanceLogWrapper.getInstance().setContext(AppActivity.instance);
  }

  public static void initInApplication(Application app) {
    // Runs from MyApplication.onCreate, so this default becomes base_url's first entry before any
    // sdk_init call can add to it.
    base_url.add("https://sdk.example");
  }

  public static void onResume() {
  }

  public static void onPause() {
  }

  /**
   * js有回调，通过js回调代码执行结果
   * 执行结果用callbackToJs，以保持js调用通知编写风格一致
   */
  public static void callFromJs(String method, String param) {
    // Dispatch runs on the UI thread because the handlers open SDK dialogs and views; an unknown
    // method name matches no branch and gets no callback at all.
    AppActivity.instance.runOnUiThread(new Runnable() {  //UI主线程
      public void run() {
        if (method.equals("sdk_set_role_info")) {
          setRoleInfo(method, param);
        } else if (method.equals("sdk_init")) {
          // Stored before the call because initSDK reads this static field rather than taking the
          // param as an argument.
          MySDKBridge.sdkInitParam = param;
          initSDK();
        } else if (method.equals("sdk_set_sub_channel_id")) {
          setSubChannelId(method, param);
        } else if (method.equals("sdk_login")) {
          login(method, param);
        } else if (method.equals("sdk_set_logout_callback")) {
          setLogoutCallback(method, param);
        } else if (method.equals("sdk_logout")) {
          logout(method, param);
        } else if (method.equals("sdk_pay")) {
          pay(method, param);
        } else if (method.equals("sdk_show_privacy")) {
          showPrivacy(method, param);
        } else if (method.equals("sdk_exit")) {
          exit(method, param);
        } else if (method.equals("sdk_show_float")) {
          showFloat(method, param);
        } else if (method.equals("test_api")) {
          // Echo test that answers with the current time in milliseconds as the result string and
          // returns the param unchanged.
          MySDKUtils.callbackToJs(method, "" + System.currentTimeMillis(), param);
        } else if (method.equals("real_auth")) {
          realAuth(method, param);
        } else if (method.equals("limit_age")) {
          limitAge(method, param);
        } else if (method.equals("dismiss")) {
          // dismiss, sync_accounts and sdk_set_sub_channel_id send nothing back to JS.
          dismiss();
        } else if (method.equals("sync_accounts")) {
          syncAccounts(param);
        } else if (method.equals("forget_password")) {
          forgetPassword(method, param);
        } else if (method.equals("data_track")) {
          dataTrack(method, param);
        } else if (method.equals("helper_center")) {
          helperCenter(method, param);
        } else if (method.equals("chat_service")) {
          chatService(method, param);
        }
      }
    });
  }

  private static void chatService(String method, String param) {
    // Sends the same user fields as helperCenter; the view answers success with an empty param and
    // failed with the SDK's JSON.
    Map<String, Object> map = getHelperMap(param);
    IRXView rxWebView = RXSdkUI.getInstance().chatServiceUI(AppActivity.instance, map, new RXUICallback() {
      @Override
      public void onSuccess(JSONObject o) {
        MySDKUtils.callbackToJs(method, "success", "");
      }

      @Override
      public void onFailed(JSONObject o) {
        MySDKUtils.callbackToJs(method, "failed", o);
      }
    });
    rxWebView.show();
  }

  private static void dataTrack(String method, String param) {
    Map<String, Object> properties = new HashMap<>();
    String eventName = null;
    try {
      // Expects JSON like {"event":"buy","properties":{"player_id":"7","gold":50}}; each property
      // key is copied into the map with its JSON value type kept.
      JSONObject jsonObject = new JSONObject(param);
      eventName = jsonObject.getString("event");
      JSONObject obj = jsonObject.getJSONObject("properties");
      // The result is unused, but getString throws JSONException when player_id is missing, so
      // such events are answered as failed before reaching the SDK.
      obj.getString("player_id");
      Iterator<String> keys = obj.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        properties.put(key, obj.get(key));
      }
    } catch (JSONException e) {
      MySDKUtils.callbackToJs(method, "failed", "parse JSONException:" + e.toString());
      return;
    }
    // The SDK's boolean return decides between success and failed.
    boolean result = RuiXueSdk.getRXSdkApi().dataTrack(eventName, null, properties);
    if (result) {
      MySDKUtils.callbackToJs(method, "success", "");
    } else {
      MySDKUtils.callbackToJs(method, "failed", "call dataTrack method failed");
    }
  }

  /**
   * Holds the last view opened by the standard login path so dismiss can close it; the one-key
   * path leaves it unchanged.
   */
  static IRXView loginView = null;

  private static void dismiss() {
    // Stays null until a standard login has been shown, and until then dismiss does nothing.
    if (loginView != null) {
      loginView.dismiss();
    }
  }

  private static void forgetPassword(String method, String param) {
    HashMap<String, String> valMap = MySDKUtils.getParam(param);
    String username = valMap.get("username");
    String passwordHint = valMap.get("password_hint");
    // Missing fields get defaults: an empty username, and a hint that matches the 4-12 length
    // check in onClickHandle below.
    if (username == null) {
      username = "";
    }
    if (passwordHint == null) {
      passwordHint = "请输入密码（4-12位字母或数字）";
    }
    Map<String, Object> optMap = new HashMap<>();
    optMap.put("username", username);
    optMap.put("password_hint", passwordHint);
    optMap.put("account_type", 2);
    RXSdkUI.getInstance().findPassWordUI(AppActivity.instance, optMap, new RXUICallback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
          Toast toast = Toast.makeText(AppActivity.instance, "请求成功:" + jsonObject,
              Toast.LENGTH_SHORT);
          toast.show();
        } else {
          RXLogger.w("rx api onSuccess response null");
        }
        // A null body still answers JS with success, but no toast is shown.
        MySDKUtils.callbackToJs(method, "success", jsonObject);
      }

      @Override
      public void onFailed(JSONObject jsonObject) {
        MySDKUtils.callbackToJs(method, "failed", jsonObject);
      }

      @Override
      public Map<String, Object> onClickHandle(Map<String, Object> input) {
        // Flags the input with break when the password length is outside 4..12. For example, "abc"
        // (length 3) is flagged and "abcd" (length 4) is not; a missing password is never flagged.
        String pwd = (String) input.get("password");
        if (pwd != null && (pwd.length() < 4 || pwd.length() > 12)) {
          input.put("break", true);
        }
        return input;
      }
    }).show();
  }

  private static Map<String, Object> getHelperMap(String param) {
    HashMap<String, String> valMap = MySDKUtils.getParam(param);
    Map<String, Object> map = new HashMap<>();
    // These three keys are always put and hold null when absent from the param; the two optional
    // keys are added only when present.
    map.put("game_user_id", valMap.get("game_user_id"));
    map.put("nickname", valMap.get("nickname"));
    map.put("head_img_url", valMap.get("head_img_url"));
    if (valMap.get("queue_name") != null) {
      map.put("queue_name", valMap.get("queue_name"));
    }
    if (valMap.get("transmit_args") != null) {
      map.put("transmit_args", valMap.get("transmit_args"));
    }
    return map;
  }

  private static void helperCenter(String method, String param) {
    Map<String, Object> map = getHelperMap(param);
    IRXView rxWebView = RXSdkUI.getInstance().helperCenterUI(AppActivity.instance, map, new RXUICallback() {
      @Override
      public void onSuccess(JSONObject o) {
        MySDKUtils.callbackToJs(method, "success", "");
      }

      @Override
      public void onFailed(JSONObject o) {
        MySDKUtils.callbackToJs(method, "failed", o);
      }
    });
    rxWebView.show();
  }

  private static void syncAccounts(String param) {
    HashMap<String, String> valMap = MySDKUtils.getParam(param);
    String usr = valMap.get("username");
    String pwd = valMap.get("password");
    // Sends a single-entry account list, where username or password is null if the param lacks it.
    List<Map<String, String>> accList = new ArrayList<Map<String, String>>();
    Map<String, String> acc = new HashMap<String, String>();
    acc.put("username", usr);
    acc.put("password", pwd);
    accList.add(acc);
    RuiXueSdk.syncAccounts(accList);
  }

  public static void initSDK() {
    // Reads the stored sdk_init param; a null param yields an empty map, so every setting falls
    // back to its default.
    HashMap<String, String> valMap = MySDKUtils.getParam(sdkInitParam);
    String reqPer = valMap.get("per_mission");
    if ("true".equals(reqPer)) {
      reqPerMission = true;
    } else {
      reqPerMission = false;
    }
    // 未授权时只申请一次权限，之后无论结果都继续初始化
    if (reqPerMission && ContextCompat.checkSelfPermission(AppActivity.instance, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && perMissionRetryCount < 1) {
      ActivityCompat.requestPermissions(AppActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE}, 1996);
      perMissionRetryCount++;
      return;
    }
    String readSensitive = valMap.get("read_sensitive_info");
    String agreementTitle = valMap.get("agreement_title");
    Map<String, String> agreementMap = new LinkedHashMap<String, String>();
    int i = 0;
    // Collects agreement_title_i/agreement_word_i pairs from index 0 up to the first index missing
    // either half, keeping insertion order. For example, pairs 0 and 1 present, 2 missing and 3
    // present give two entries.
    while (true) {
      String k = valMap.get("agreement_title_" + i);
      String v = valMap.get("agreement_word_" + i);
      if (k != null && v != null) {
        agreementMap.put(k, v);
      } else {
        break;
      }
      i++;
    }
    // When no pairs are given, two default entries are used, so the agreement map is never empty.
    if (agreementMap.size() == 0) {
      agreementMap.put("00001", "《用户协议》");
      agreementMap.put("00002", "《隐私政策》");
    }
    String wx = valMap.get("wx_app_id");
    // Absent keys leave earlier values in place, so a later sdk_init without them keeps the values
    // from a previous call.
    if (wx != null) {
      wxAppId = wx;
    }
    String ali = valMap.get("ali_key");
    if (ali != null) {
      aliKey = ali;
    }
    String cpId = valMap.get("cp_id");
    String proId = valMap.get("product_id");
    String cId = valMap.get("channel_id");
    String url = valMap.get("base_url");
    if (cpId != null) {
      cp_id = cpId;
    }
    if (proId != null) {
      product_id = proId;
    }
    if (cId != null) {
      channel_id = cId;
    }
    // The URL is appended only when it differs from the first entry. With the default already at
    // index 0, a custom URL lands at index 1, and comparisons are made only against index 0.
    if (url != null && (base_url.size() == 0 || !url.equals(base_url.get(0)))) {
      base_url.add(url);
    }
    // Both init callbacks answer under the fixed name sdk_init.
    RXSdkInitConfig config = new RXSdkInitConfig(cp_id, product_id, channel_id, base_url, new RXJSONCallback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        MySDKUtils.callbackToJs("sdk_init", "success", jsonObject);
      }

      @Override
      public void onFailed(JSONObject jsonObject) {
        MySDKUtils.callbackToJs("sdk_init", "failed", jsonObject);
        Log.e("sdk_init", jsonObject.toString());
      }
    });
    config.setUsePrivacy(true);
    config.setActivity(AppActivity.instance);
    config.setAgreementTitle(agreementTitle);
    config.setAgreementMap(agreementMap);
    config.setLogEnable(true);
    // Passes true only when read_sensitive_info is exactly "false"; a missing or any other value
    // passes false.
    RuiXueSdk.disableReadSensitiveInfo("false".equals(readSensitive));
    RuiXueSdk.initialize(config);
  }

  /**
   * Counts the permission requests made by initSDK and is never reset.
   */
  private static int perMissionRetryCount = 0;

  private static void setRoleInfo(String method, String param) {

    /**
     * 处理param参数
     */
    Map<String, String> role = new HashMap<>();
    Map<String, String> extras = new HashMap<>();
    // Splits the flat key/value map: the eight listed role keys go to role and every other key
    // goes to extras. For example, role_id=9 and server_id=3 give role {role_id=9} and extras
    // {server_id=3}.
    for (Map.Entry<String, String> entry : MySDKUtils.getParam(param).entrySet()) {
      String k = entry.getKey();
      String v = entry.getValue();
      if (k.equals("role_id") || k.equals("role_name") ||
          k.equals("role_level") || k.equals("role_power") ||
          k.equals("balance") ||
          k.equals("vip_level") || k.equals("party") ||
          k.equals("server_name")) {
        role.put(k, v);
        continue;
      }
      extras.put(k, v);

    }
    RuiXueSdk.setRoleInfo(role, extras, jsCallback(method));
  }

  private static void login(String method, String param) {
    /**
     * 处理param参数
     */
    HashMap<String, String> valMap = MySDKUtils.getParam(param);
    String realAuth = valMap.get("real_auth");
    String historyViewEnable = valMap.get("history_view_enable");
    String type = valMap.get("login_type");
    String captchaLogin = valMap.get("captcha_login");
    String userUrl = valMap.get("privacy_url_user");
    String ysUrl = valMap.get("privacy_url_ys");
    String etUrl = valMap.get("privacy_url_et");
    String userUrlTitle = valMap.get("privacy_url_user_title");
    String ysUrlTitle = valMap.get("privacy_url_ys_title");
    String etUrlTitle = valMap.get("privacy_url_et_title");
    // A URL given without its title gets a default title; a title without a URL has no effect,
    // because the privacy setters below run only when the URL exists.
    if (userUrl != null && userUrlTitle == null) {
      userUrlTitle = "用户协议";
    }
    if (ysUrl != null && ysUrlTitle == null) {
      ysUrlTitle = "隐私政策";
    }
    if (etUrl != null && etUrlTitle == null) {
      etUrlTitle = "儿童隐私";
    }
    // Defaults to "1"; Integer.parseInt below throws NumberFormatException for a non-numeric
    // login_type.
    if (type == null) {
      type = "1";
    }
    ArrayList<String> methods = new ArrayList<String>();
    int i = 0;
    // Gathers login_method_0, login_method_1 and so on until the first gap; an empty list leaves
    // the config's login methods unset.
    while (true) {
      String k = valMap.get("login_method_" + i);
      if (k != null) {
        methods.add(k);
      } else {
        break;
      }
      i++;
    }
    /**
     * 调用SDK相关接口
     */
    RXUICallback cb = new RXUICallback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        String log = jsonObject == null ? "null" : jsonObject.toString();
        Log.i(method, log);
        MySDKUtils.callbackToJs(method, "success", jsonObject);
      }

      @Override
      public void onFailed(JSONObject jsonObject) {
        String log = jsonObject == null ? "null" : jsonObject.toString();
        Log.e(method, log);
        MySDKUtils.callbackToJs(method, "failed", jsonObject);
      }

      // Builds per-method extras from wxAppId and aliKey as stored by initSDK, keyed by the
      // clicked method names "wechat" and "quickphone"; the map is empty when neither is set.
      public Map<String, Object> getLoginMap() {
        Map<String, Object> allMap = new HashMap<>();
        if (MySDKBridge.wxAppId != null) {
          Map<String, String> wMap = new HashMap<>();
          wMap.put("appid", MySDKBridge.wxAppId);
          allMap.put("wechat", wMap);
        }
        if (MySDKBridge.aliKey != null) {
          Map<String, String> wMap = new HashMap<>();
          wMap.put("alikey", MySDKBridge.aliKey);
          allMap.put("quickphone", wMap);
        }
        return allMap;
      }

      @Override
      public Map<String, Object> onClickHandle(Map<String, Object> input) {
        // This local shadows the outer method name and holds the login method the user clicked.
        String method = (String) input.get("method");
        Map<String, Object> loginMap = getLoginMap();
        // For a configured method, merges its extras into an existing ext map, or sets ext to
        // them. The cast requires ext to be a HashMap, and any exception is only printed before
        // the input is returned.
        if (loginMap.containsKey(method)) {
          try {
            if (input.containsKey("ext")) {
              ((HashMap) input.get("ext")).putAll((Map) loginMap.get(method));
            } else {
              input.put("ext", Objects.requireNonNull(loginMap.get(method)));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return input;
      }
    };
    String oneKeyLogin = valMap.get("one_key_login");
    LoginUIConfig loginUIConfig;
    // The presence of one_key_login, whatever its value, selects the RXLoginUIModel subtype and
    // showLoginUI below.
    if (oneKeyLogin != null) {
      loginUIConfig = new RXLoginUIModel();
    } else {
      loginUIConfig = new LoginUIConfig();
    }
    if (methods.size() > 0) {
      loginUIConfig.setLoginMethods(methods);
    }
    // Real-name auth is on unless real_auth is exactly "0", the history view is on unless it is
    // "false", and captcha login is on only for "true".
    loginUIConfig.setIndulgeAuth(!"0".equals(realAuth) ? 1 : 0);
    loginUIConfig.setHistoryViewEnable(!"false".equals(historyViewEnable));
    loginUIConfig.setLogoResId(R.drawable.yc_logo);
    loginUIConfig.setLoginType(Integer.parseInt(type));
    loginUIConfig.setCaptchaLogin("true".equals(captchaLogin));
    if (userUrl != null) {
      loginUIConfig.setPrivacyOne(userUrlTitle, userUrl);
    }
    if (ysUrl != null) {
      loginUIConfig.setPrivacyTwo(ysUrlTitle, ysUrl);
    }
    if (etUrl != null) {
      loginUIConfig.setPrivacyThree(etUrlTitle, etUrl);
    }
    if (oneKeyLogin != null) {
      RXSdkUI.getInstance().showLoginUI(AppActivity.instance, (RXLoginUIModel) loginUIConfig, cb);
    } else {
      IRXView view = RXSdkUI.getInstance().loginUI(AppActivity.instance, loginUIConfig, cb);
      view.show();
      // Kept so that a later dismiss call can close this view.
      loginView = view;
    }
  }

  private static void realAuth(String method, String param) {
    IRXView realAuth = RXSdkUI.getInstance().realAuthUI(AppActivity.instance, true, new RXJSONCallback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        String log = jsonObject == null ? "null" : jsonObject.toString();
        Log.i("real auth success", log);
        MySDKUtils.callbackToJs(method, "success", jsonObject);
      }

      @Override
      public void onFailed(JSONObject jsonObject) {
        MySDKUtils.callbackToJs(method, "failed", jsonObject);
        Log.e("real auth failed", jsonObject.toString());
      }
    });
    realAuth.show();
  }

  private static void limitAge(String method, String param) {
    /**
     * 处理param参数
     */
    HashMap<String, String> valMap = MySDKUtils.getParam(param);
    // A missing title, content or button text is passed on as null.
    String title = valMap.get("title");
    String content = valMap.get("content");
    String btnWord = valMap.get("btn_word");
    /**
     * 调用SDK相关接口
     */
    RXSdkUI.getInstance().limitUI(AppActivity.instance, title, content, btnWord, new RXJSONCallback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        String log = jsonObject == null ? "null" : jsonObject.toString();
        Log.i("limit age success", log);
        MySDKUtils.callbackToJs(method, "success", jsonObject);
      }

      @Override
      public void onFailed(JSONObject jsonObject) {
        MySDKUtils.callbackToJs(method, "failed", jsonObject);
        Log.e("limit age failed", jsonObject.toString());
      }
    }).show();
  }

  private static void logout(String method, String param) {
    RuiXueSdk.logout(jsCallback(method));
  }

  private static void setLogoutCallback(String method, String param) {
    // Uses the same jsCallback as logout, so listener events reach JS under the method name
    // sdk_set_logout_callback.
    RuiXueSdk.setLogoutListener(jsCallback(method));
  }

  /**
   * Answers JS under method with the SDK's answer.
   */
  private static RXJSONCallback jsCallback(String method) {
    return new RXJSONCallback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        MySDKUtils.callbackToJs(method, "success", jsonObject);
      }

      @Override
      public void onFailed(JSONObject jsonObject) {
        MySDKUtils.callbackToJs(method, "failed", jsonObject);
      }
    };
  }

  private static void pay(String method, String param) {
    /**
     * 处理param参数
     */
    Map<String, String> role = new HashMap<>();
    Map<String, String> order = new HashMap<>();
    // Same split as setRoleInfo, but with six role keys: it includes server_id and excludes
    // role_power, balance and party. Every other key goes to order.
    for (Map.Entry<String, String> entry : MySDKUtils.getParam(param).entrySet()) {
      String k = entry.getKey();
      String v = entry.getValue();
      if (k.equals("role_id") || k.equals("role_level") ||
          k.equals("role_name") ||
          k.equals("vip_level") ||
          k.equals("server_id") || k.equals("server_name")) {
        role.put(k, v);
        continue;
      }
      order.put(k, v);
    }
    RuiXueSdk.pay(AppActivity.instance, role, order, jsCallback(method));
  }

  private static void showPrivacy(String method, String param) {
    HashMap<String, String> valMap = MySDKUtils.getParam(param);
    String key = valMap.get("key_def");
    ArrayList<String> protocolKeys = new ArrayList<>();
    int i = 0;
    while (true) {
      // Collects key_0, key_1 and so on up to the first gap. With none given, the two default keys
      // are used, and key_def falls back to the first collected key.
      String v = valMap.get("key_" + i);
      if (v != null) {
        protocolKeys.add(v);
      } else {
        break;
      }
      i++;
    }

    if (protocolKeys.size() == 0) {
      protocolKeys.add("00001");
      protocolKeys.add("00002");
    }
    if (key == null && protocolKeys.size() > 0) {
      key = protocolKeys.get(0);
    }
    IRXView view = RXSdkUI.getInstance().protocolView(AppActivity.instance, key, protocolKeys);
    view.show();
    // Answers success with the raw param right after showing the view, without waiting for the
    // user.
    MySDKUtils.callbackToJs(method, "success", param);
  }

  private static void exit(String method, String param) {
    // The callback is only queued for the GL thread, and finish is called on the activity right
    // after.
    MySDKUtils.callbackToJs(method, "success", param);
    AppActivity.instance.finish();
  }

  private static void setSubChannelId(String method, String param) {
    // The raw param is passed whole without getParam parsing, and no callback is sent.
    RuiXueSdk.setSubChannelId(param);
  }

  private static void showFloat(String method, String param) {
    // Answers success as soon as the float view is shown, echoing the param.
    RXSdkUI.getInstance().floatUI(AppActivity.instance).show();
    MySDKUtils.callbackToJs(method, "success", param);
  }
}
