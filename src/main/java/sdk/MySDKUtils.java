/*
 * Connects the game's JavaScript and Java in both directions. callFromJs dispatches a few device
 * utilities on the UI thread. callbackToJs answers JS by evaluating window.sdkCB('<json>') on the
 * GL thread, where the JSON holds method, result and param. getParam decodes the flat string
 * format used by the handlers here and in MySDKBridge: pairs are joined by PARAM_SPLIT, and each
 * key and value by ATTR_SPLIT.
 */
package sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.HashMap;
import java.util.Vector;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MySDKUtils {
  public static final String GAME_VERSION = "1.30.0.126";

  public static final String PARAM_SPLIT = "~;~;~";  //键值对之间的分隔符
  public static final String ATTR_SPLIT = "~;=;~";  //键与值之间的分隔符

  /**
   * Holds pending scripts from the String overload of callbackToJs. It is a Vector so the UI and
   * GL threads can add and remove concurrently. Any GL runnable drains every queued script in
   * order, so later runnables may find the queue empty.
   */
  private static final Vector<String> cbList = new Vector<>();

  /**
   * js有回调，通过js回调代码执行结果
   * 执行结果用callbackToJs，以保持js调用通知编写风格一致
   */
  public static void callFromJs(String method, String param) {
    AppActivity.instance.runOnUiThread(new Runnable() {  //UI主线程
      public void run() {
        if (method.equals("vibrate")) {
          vibrate(method, param);
        } else if (method.equals("copy_text")) {
          copyText(method, param);
        } else if (method.equals("paste_text")) {
          pasteText(method, param);
        } else if (method.equals("open_webview")) {
          openWebView(method, param);
        } else if (method.equals("game_version")) {
          callbackToJs(method, "success", GAME_VERSION);
        } else {
          // Unlike MySDKBridge.callFromJs, an unknown name here is answered with failed.
          callbackToJs(method, "failed", "no method.");
        }
      }
    });
  }

  public static void callbackToJs(String method, String result, String param) {
    HashMap<String, String> obj = new HashMap<String, String>();
    obj.put("method", method);
    obj.put("result", result);
    obj.put("param", param);
    // 转义后作为JS单引号字符串传入
    String json = new JSONObject(obj).toString().replace("\\", "\\\\").replace("'", "\\'");
    String script = "window.sdkCB('" + json + "')";
    cbList.add(script);
    AppActivity.instance.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        while (cbList.size() > 0) {
          Cocos2dxJavascriptJavaBridge.evalString(cbList.remove(0));
        }
      }
    });
  }

  /**
   * Evaluates directly on the GL thread without the queue, and nests param as a JSON object rather
   * than a string; a null param leaves the param key out.
   */
  public static void callbackToJs(String method, String result, JSONObject param) {
    AppActivity.instance.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        HashMap<String, Object> obj = new HashMap<String, Object>();
        obj.put("method", method);
        obj.put("result", result);
        JSONObject object = new JSONObject(obj);
        if (param != null) {
          try {
            object.put("param", param);
          } catch (JSONException e) {
            throw new RuntimeException(e);
          }
        }
        // 转义后作为JS单引号字符串传入
        String json = object.toString().replace("\\", "\\\\").replace("'", "\\'");
        String script = "window.sdkCB('" + json + "')";
        Cocos2dxJavascriptJavaBridge.evalString(script);
      }
    });
  }

  private static void copyText(String method, String param) {
    ClipboardManager cm = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
    cm.setPrimaryClip(ClipData.newPlainText("label", param));
    callbackToJs(method, "success", param);
  }

  public static HashMap<String, String> getParam(String param) {
    HashMap<String, String> valMap = new HashMap<String, String>();
    // Example: "url~;=;~A~;~;~Referer~;=;~B" gives {url=A, Referer=B}. String.split treats the
    // separators as regular expressions, and they contain no special characters. Pieces without
    // exactly one ATTR_SPLIT are dropped, including a pair with an empty value, since split drops
    // trailing empty strings. A repeated key keeps its last value, keys and values are trimmed,
    // and a null param gives an empty map.
    if (param != null) {
      String[] cmds = param.split(PARAM_SPLIT);
      for (int i = 0; i < cmds.length; i++) {
        String[] arr = cmds[i].split(ATTR_SPLIT);
        if (arr.length == 2) {
          valMap.put(arr[0].trim(), arr[1].trim());
        }
      }
    }
    return valMap;
  }

  private static void openWebView(String method, String param) {
    HashMap<String, String> valMap = getParam(param);
    String url = valMap.get("url");
    String referer = valMap.get("Referer");
    if (referer != null && !referer.startsWith("http://")) {
      referer = "http://" + referer;
    }
    // The values reach the activity through its static fields, which are set here before it is
    // started; no callback is sent to JS.
    MyWebViewActivity.url = url;
    MyWebViewActivity.referer = referer;
    Intent intent = new Intent(AppActivity.instance, MyWebViewActivity.class);
    AppActivity.instance.startActivity(intent);
  }

  private static void pasteText(String method, String param) {
    ClipboardManager cm = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
    // On success, returns the first clip item's text. An empty clipboard or a non-text item
    // answers failed with the original param.
    if (cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0
        && cm.getPrimaryClip().getItemAt(0).getText() != null) {
      callbackToJs(method, "success", cm.getPrimaryClip().getItemAt(0).getText().toString());
    } else {
      callbackToJs(method, "failed", param);
    }
  }

  private static void vibrate(String method, String param) {
    Vibrator vib = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
    if (vib != null) {
      // The param is the duration in milliseconds; Integer.parseInt throws NumberFormatException
      // on non-numeric input, and in that case no callback is sent.
      vib.vibrate(Integer.parseInt(param));
      callbackToJs(method, "success", param);
    } else {
      callbackToJs(method, "failed", param);
    }
  }
}
