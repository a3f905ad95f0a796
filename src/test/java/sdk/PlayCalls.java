package sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its host: builds AppActivity from the manifest (MyApplication
 * first), then plays the calls from JS in the file that -Dcalls names, one a line (class, method,
 * param), and prints each script the engine got. Run: mvn -q test -Dtest=PlayCalls -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCalls {
  private static PermissionsRequest answered;

  @Test
  public void play() throws Exception {
    Robolectric.buildActivity(AppActivity.class).setup();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      String[] call = line.trim().split("\\s+", 3);
      System.out.println("> " + line);
      call(call[0], call[1], call.length > 2 ? call[2] : "").forEach(System.out::println);
    }
  }

  /**
   * Calls a bridge the way the engine does, runs the main looper, answers a permission request as
   * a user who refuses it, and gives the scripts the engine got meanwhile.
   */
  static List<String> call(String bridge, String method, String param) throws Exception {
    int before = log(Cocos2dxJavascriptJavaBridge.TAG).size();
    Class.forName(bridge.replace('/', '.')).getMethod("callFromJs", String.class, String.class)
        .invoke(null, method, param);
    shadowOf(Looper.getMainLooper()).idle();
    PermissionsRequest request = shadowOf(AppActivity.instance).getLastRequestedPermission();
    if (request != null && request != answered) {
      answered = request;
      int[] results = new int[request.requestedPermissions.length];
      Arrays.fill(results, PackageManager.PERMISSION_DENIED);
      AppActivity.instance.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
      shadowOf(Looper.getMainLooper()).idle();
    }
    List<String> scripts = log(Cocos2dxJavascriptJavaBridge.TAG);
    return scripts.subList(before, scripts.size());
  }

  /**
   * The answers in window.sdkCB('...') scripts, as the game's JS reads them.
   */
  static List<JSONObject> answers(List<String> scripts) throws JSONException {
    List<JSONObject> answers = new ArrayList<>();
    for (String script : scripts) {
      String quoted = script.substring("window.sdkCB('".length(), script.length() - "')".length());
      answers.add(new JSONObject(quoted.replaceAll("\\\\(.)", "$1")));
    }
    return answers;
  }

  static List<String> log(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }
}
