/*
 * Robolectric tests of MySDKUtils as JS calls it through PlayCalls: start-up wiring of
 * MyApplication and AppActivity, device calls checked through Robolectric's shadows of the
 * vibrator and clipboard, answers read from window.sdkCB scripts, and the param parser getParam
 * called directly.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.PlayCalls.answers;
import static sdk.PlayCalls.call;
import static sdk.PlayCalls.log;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;

import com.ruixue.logger.RXLogger;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySDKUtilsTest {
  private AppActivity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  /**
   * Only the first answer of the call is read.
   */
  private static JSONObject js(String method, String param) throws Exception {
    return answers(call("sdk.MySDKUtils", method, param)).get(0);
  }

  @Test
  public void appStartsAndHandsTheActivityOn() {
    // The activity's application must be the MyApplication kept in instance, and the log must show
    // the activity passed on as context.
    assertSame(activity.getApplication(), MyApplication.instance);
    assertSame(activity, AppActivity.instance);
    assertTrue(log(RXLogger.TAG).contains("log context " + activity));
  }

  @Test
  public void vibrateForTheGivenMilliseconds() throws Exception {
    call("sdk.MySDKUtils", "vibrate", "250");
    // The param string "250" is parsed to the duration the shadow vibrator records.
    assertEquals(250, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
  }

  @Test
  public void copyTextFillsTheClipboard() throws Exception {
    assertEquals("success", js("copy_text", "code 7QX").getString("result"));
    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("code 7QX", cm.getPrimaryClip().getItemAt(0).getText());
  }

  @Test
  public void pasteTextGivesTheFirstClipOrFailsWithTheParam() throws Exception {
    // With no clip, and then with a URI-only clip that has no text, paste answers failed and
    // echoes the param; with two text items, only the first is given.
    JSONObject answer = js("paste_text", "none");
    assertEquals("failed none", answer.getString("result") + " " + answer.getString("param"));
    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    cm.setPrimaryClip(ClipData.newRawUri("label", Uri.parse("content://media/1")));
    answer = js("paste_text", "none");
    assertEquals("failed none", answer.getString("result") + " " + answer.getString("param"));
    ClipData clip = ClipData.newPlainText("label", "first");
    clip.addItem(new ClipData.Item("second"));
    cm.setPrimaryClip(clip);
    answer = js("paste_text", "none");
    assertEquals("success first", answer.getString("result") + " " + answer.getString("param"));
  }

  @Test
  public void gameVersionIsAnswered() throws Exception {
    assertEquals(MySDKUtils.GAME_VERSION, js("game_version", "").getString("param"));
  }

  @Test
  public void unknownMethodFails() throws Exception {
    // A method the bridge does not know answers failed with the param "no method.".
    JSONObject answer = js("fly", "");
    assertEquals("failed no method.", answer.getString("result") + " " + answer.getString("param"));
  }

  @Test
  public void getParamKeepsWellFormedTrimmedPairs() {
    Map<String, String> expected = new HashMap<>();
    expected.put("a", "3");
    expected.put("b", "2");
    // Traced: " a ~;=;~ 1" trims to a=1, and the later a~;=;~3 overwrites it; c has an empty value
    // and d has no separator, so both are dropped; e~;=;~x~;=;~y has two separators and is dropped
    // too; b=2 stays.
    assertEquals(expected, MySDKUtils.getParam(" a ~;=;~ 1~;~;~b~;=;~2~;~;~c~;=;~~;~;~d~;~;~e~;=;~x~;=;~y~;~;~a~;=;~3"));
    // A null string gives an empty map rather than an exception.
    assertTrue(MySDKUtils.getParam(null).isEmpty());
  }
}
