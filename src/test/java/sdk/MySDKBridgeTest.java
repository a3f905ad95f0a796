/*
 * Robolectric tests that drive MySDKBridge through PlayCalls the way the JS engine does. Each test
 * starts a fresh AppActivity, sends a method name with a param string of key~;=;~value pairs
 * joined by ~;~;~, and checks the window.sdkCB answers decoded to JSON, along with what RuiXueSdk
 * wrote to the log under RXLogger.TAG. PlayCalls refuses each new permission request, so the tests
 * see the denied path. RuiXueSdk keeps static state (account, logout listener, paying flag), so
 * some tests set it up first, such as logging in before logout.
 */
package sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.PlayCalls.answers;
import static sdk.PlayCalls.call;
import static sdk.PlayCalls.log;

import android.Manifest;

import com.ruixue.RuiXueSdk;
import com.ruixue.logger.RXLogger;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MySDKBridgeTest {
  private AppActivity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  /**
   * Every answer the call produced, in the order the engine got its scripts; an empty list means
   * the method sent nothing back to JS.
   */
  private static List<JSONObject> all(String method, String param) throws Exception {
    return answers(call("sdk.MySDKBridge", method, param));
  }

  /**
   * The one answer to a call, checked to be for its method and to have the result.
   */
  private static JSONObject js(String method, String param, String result) throws Exception {
    List<JSONObject> answers = all(method, param);
    assertEquals(1, answers.size());
    // Method and result are compared as one string so a failure shows both, e.g. expected
    // "sdk_init success" but was "sdk_init failed".
    assertEquals(method + " " + result, answers.get(0).getString("method") + " " + answers.get(0).getString("result"));
    return answers.get(0);
  }

  /**
   * Holds every log line since the activity started, so a contains check can also match a line
   * left by an earlier call in the same test.
   */
  private static String sdkLog() {
    return String.join("\n", log(RXLogger.TAG));
  }

  @Test
  public void sdkInitAnswersWithTheIdsAndBaseUrls() throws Exception {
    JSONObject param = js("sdk_init", "cp_id~;=;~c1~;~;~product_id~;=;~p1~;~;~channel_id~;=;~ch1", "success")
        .getJSONObject("param");
    assertEquals("c1 p1 ch1 https://sdk.example", param.getString("cp_id") + " " + param.getString("product_id")
        + " " + param.getString("channel_id") + " " + param.getJSONArray("base_url").getString(0));
  }

  @Test
  public void sdkInitAsksForThePhoneStateOnceAndGoesOnAfterTheAnswer() throws Exception {
    // The bridge asks for READ_PHONE_STATE under 1996; PlayCalls refuses it, and init still
    // answers success.
    js("sdk_init", "per_mission~;=;~true", "success");
    PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    assertEquals(1996, asked.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
    js("sdk_init", "per_mission~;=;~true", "success");
    // The same request object after the second sdk_init means no new request was made.
    assertSame(asked, shadowOf(activity).getLastRequestedPermission());
  }

  @Test
  public void baseUrlIsAppendedUnlessItIsTheFirst() throws Exception {
    js("sdk_init", "base_url~;=;~https://sdk.example", "success");
    int size = MySDKBridge.base_url.size();
    js("sdk_init", "base_url~;=;~https://b.example", "success");
    assertEquals(size + 1, MySDKBridge.base_url.size());
    assertEquals("https://sdk.example", MySDKBridge.base_url.get(0));
    assertEquals("https://b.example", MySDKBridge.base_url.get(size));
  }

  @Test
  public void agreementsAndLoginMethodsStopAtTheFirstGap() throws Exception {
    // There is no agreement_title_2, so the pairs with index 3 are dropped and the log shows only
    // t0 and t1.
    js("sdk_init", "agreement_title_0~;=;~t0~;~;~agreement_word_0~;=;~w0~;~;~agreement_title_1~;=;~t1~;~;~"
        + "agreement_word_1~;=;~w1~;~;~agreement_title_3~;=;~t3~;~;~agreement_word_3~;=;~w3", "success");
    assertTrue(sdkLog().contains(" agreements={t0=w0, t1=w1} "));
    // A title without its word gives no pair at index 0, and the test expects the two default
    // agreements keyed 00001 and 00002.
    js("sdk_init", "agreement_title_0~;=;~t0", "success");
    assertTrue(sdkLog().contains(" agreements={00001=《用户协议》, 00002=《隐私政策》} "));
    // There is no login_method_2, so guest at index 3 is not offered.
    js("sdk_login", "login_method_0~;=;~account~;~;~login_method_1~;=;~phone~;~;~login_method_3~;=;~guest", "success");
    assertTrue(sdkLog().contains("show loginUI methods=[account, phone] "));
  }

  @Test
  public void setRoleInfoSplitsTheRoleFromItsExtras() throws Exception {
    // The known role_id and server_name stay at the top level while the unknown guild key goes
    // into extras, and neither set appears in the other.
    JSONObject role = js("sdk_set_role_info", "role_id~;=;~r1~;~;~server_name~;=;~s1~;~;~guild~;=;~Owls", "success")
        .getJSONObject("param");
    assertEquals("r1 s1 Owls", role.getString("role_id") + " " + role.getString("server_name") + " "
        + role.getJSONObject("extras").getString("guild"));
    assertFalse(role.has("guild") || role.getJSONObject("extras").has("role_id"));
  }

  @Test
  public void setSubChannelIdGoesToTheSdk() throws Exception {
    // Nothing is answered to JS; the id only reaches RuiXueSdk.setSubChannelId, which logs it.
    assertTrue(all("sdk_set_sub_channel_id", "sub9").isEmpty());
    assertTrue(sdkLog().contains("sub channel sub9"));
  }

  @Test
  public void loginGivesTheMethodWithItsWechatExtras() throws Exception {
    // The wechat appid comes from the wx_app_id given to the earlier sdk_init, so the order of the
    // two calls matters.
    js("sdk_init", "wx_app_id~;=;~wx9", "success");
    JSONObject user = js("sdk_login", "login_method_0~;=;~wechat", "success").getJSONObject("param");
    assertEquals("wechat wx9", user.getString("method") + " " + user.getJSONObject("ext").getString("appid"));
  }

  @Test
  public void oneKeyLoginShowsTheModelWithQuickphoneExtras() throws Exception {
    // As with wechat, alikey comes from the ali_key passed to sdk_init before the login.
    js("sdk_init", "ali_key~;=;~ali7", "success");
    JSONObject user = js("sdk_login", "one_key_login~;=;~1~;~;~login_method_0~;=;~quickphone", "success")
        .getJSONObject("param");
    assertEquals("ali7", user.getJSONObject("ext").getString("alikey"));
    assertTrue(sdkLog().contains("show showLoginUI "));
  }

  @Test
  public void dismissClosesTheLoginView() throws Exception {
    // dismiss closes the login view, so an sdk_login with no params opens it first; dismiss itself
    // answers nothing.
    js("sdk_login", "", "success");
    assertTrue(all("dismiss", "").isEmpty());
    assertTrue(sdkLog().contains("dismiss loginUI "));
  }

  @Test
  public void logoutTellsTheLogoutCallback() throws Exception {
    // RuiXueSdk.logout fails without an account, so a phone login supplies the user whose method
    // comes back in both answers.
    js("sdk_login", "login_method_0~;=;~phone", "success");
    assertTrue(all("sdk_set_logout_callback", "").isEmpty());
    List<JSONObject> answers = all("sdk_logout", "");
    assertEquals(2, answers.size());
    for (JSONObject answer : answers) {
      assertEquals("success phone", answer.getString("result") + " " + answer.getJSONObject("param").getString("method"));
    }
    // RuiXueSdk.logout answers its own callback before the logout listener, so the sdk_logout
    // answer comes first.
    assertEquals("sdk_set_logout_callback", answers.get(1).getString("method"));
  }

  @Test
  public void logoutWithoutAnAccountFails() throws Exception {
    // The first logout clears any account an earlier call may have left, whatever its result, so
    // the second has no account and must fail.
    all("sdk_logout", "");
    js("sdk_logout", "", "failed");
  }

  @Test
  public void payIsUnpaidUnlessTheSdkPays() throws Exception {
    String order = "role_id~;=;~r1~;~;~server_id~;=;~s1~;~;~product~;=;~gems~;~;~amount~;=;~6";
    // RuiXueSdk.pay answers failed until setPaying(true); the finally block turns it off again
    // even when an assertion fails.
    js("sdk_pay", order, "failed");
    RuiXueSdk.setPaying(true);
    try {
      JSONObject paid = js("sdk_pay", order, "success").getJSONObject("param");
      assertEquals("gems 6 r1 s1", paid.getString("product") + " " + paid.getString("amount") + " "
          + paid.getJSONObject("role").getString("role_id") + " " + paid.getJSONObject("role").getString("server_id"));
      // The order fields stay at the top level and the role fields go under role, with no overlap.
      assertFalse(paid.has("role_id") || paid.getJSONObject("role").has("product"));
    } finally {
      RuiXueSdk.setPaying(false);
    }
  }

  @Test
  public void showPrivacyShowsTheFirstKeyOrTheDefaults() throws Exception {
    // The param string itself comes back as the answer, and the log shows k0 both as the list and
    // as the page shown; with no keys, 00001 and 00002 are used and 00001 is shown.
    assertEquals("key_0~;=;~k0", js("sdk_show_privacy", "key_0~;=;~k0", "success").getString("param"));
    assertTrue(sdkLog().contains("show protocolView [k0] showing k0"));
    js("sdk_show_privacy", "", "success");
    assertTrue(sdkLog().contains("show protocolView [00001, 00002] showing 00001"));
  }

  @Test
  public void exitAnswersAndFinishesTheGame() throws Exception {
    js("sdk_exit", "", "success");
    // isFinishing shows that sdk_exit called finish on the game activity.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void showFloatShowsTheFloatingView() throws Exception {
    js("sdk_show_float", "", "success");
    assertTrue(sdkLog().contains("show floatUI"));
  }

  @Test
  public void testApiAnswersTheTimeAndEchoes() throws Exception {
    long before = System.currentTimeMillis();
    JSONObject answer = all("test_api", "ping").get(0);
    // The result is a millisecond clock value no earlier than the time read before the call, and
    // the param is echoed back.
    assertTrue(Long.parseLong(answer.getString("result")) >= before);
    assertEquals("ping", answer.getString("param"));
  }

  @Test
  public void realAuthAnswersTheView() throws Exception {
    assertTrue(js("real_auth", "", "success").getJSONObject("param").getBoolean("force"));
  }

  @Test
  public void limitAgeAnswersItsWords() throws Exception {
    JSONObject limit = js("limit_age", "title~;=;~T~;~;~content~;=;~C~;~;~btn_word~;=;~OK", "success")
        .getJSONObject("param");
    assertEquals("T C OK", limit.getString("title") + " " + limit.getString("content") + " " + limit.getString("btn_word"));
  }

  @Test
  public void forgetPasswordBreaksOnASyncedPasswordOutsideFourToTwelve() throws Exception {
    // sync_accounts stores bob's password and answers nothing; forget_password then fails for 3
    // and 13 characters and succeeds for 4, the edges around four to twelve.
    String[][] cases = {{"abc", "failed"}, {"abcd", "success"}, {"abcdefghijklm", "failed"}};
    for (String[] c : cases) {
      assertTrue(all("sync_accounts", "username~;=;~bob~;~;~password~;=;~" + c[0]).isEmpty());
      js("forget_password", "username~;=;~bob", c[1]);
    }
  }

  @Test
  public void dataTrackNeedsThePlayerId() throws Exception {
    // RuiXueSdk.dataTrack returns false until initialize has succeeded, so sdk_init runs first
    // even with no params.
    js("sdk_init", "", "success");
    js("data_track", "{\"event\":\"lv\",\"properties\":{\"player_id\":\"p1\",\"level\":2}}", "success");
    // Without player_id in properties, the bridge answers failed with a param that starts with
    // "parse JSONException:".
    assertTrue(js("data_track", "{\"event\":\"lv\",\"properties\":{\"level\":2}}", "failed")
        .getString("param").startsWith("parse JSONException:"));
  }

  @Test
  public void helperCenterAnswers() throws Exception {
    js("helper_center", "game_user_id~;=;~u1", "success");
  }

  @Test
  public void chatServiceAnswers() throws Exception {
    js("chat_service", "game_user_id~;=;~u1", "success");
  }
}
