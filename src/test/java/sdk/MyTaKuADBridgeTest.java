/*
 * Robolectric tests of MyTaKuADBridge against the ad SDK classes, whose load answers later on the
 * main looper that PlayCalls.call idles and whose show plays start, end, reward and close at once.
 * Each test begins with log mode off, a cleared history and an init with app1, key1 and placement
 * ad1, so ATSDK.notReadyReason is null and loads succeed. Answers are compared as joined "method
 * result" strings, so their order is part of what is checked.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sdk.PlayCalls.answers;
import static sdk.PlayCalls.call;
import static sdk.PlayCalls.log;

import com.anythink.core.api.ATSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTaKuADBridgeTest {

  @Before
  public void start() throws Exception {
    Robolectric.buildActivity(AppActivity.class).setup();
    call("sdk.MyTaKuADBridge", "ad_set_log_mode", "false");
    call("sdk.MyTaKuADBridge", "ad_clear_info", "");
    call("sdk.MyTaKuADBridge", "ad_init", "id~;=;~app1~;~;~key~;=;~key1~;~;~ad~;=;~ad1");
  }

  private static List<JSONObject> js(String method, String param) throws Exception {
    return answers(call("sdk.MyTaKuADBridge", method, param));
  }

  /**
   * Each answer as "method result", in order.
   */
  private static String results(List<JSONObject> answers) {
    return answers.stream().map(a -> a.optString("method") + " " + a.optString("result"))
        .collect(Collectors.joining(", "));
  }

  @Test
  public void adInitGivesTheIdsAndThePersonalizedStatus() throws Exception {
    // The leading bare "true" segment turns personalized ads on; ATSDK logs the init and then
    // status 1, so the last two log lines are compared.
    js("ad_init", "true~;~;~id~;=;~app2~;~;~key~;=;~key2");
    List<String> log = log(ATSDK.TAG);
    assertEquals(List.of("init app2 key2", "personalized 1"), log.subList(log.size() - 2, log.size()));
  }

  @Test
  public void personalizedIsOnlyForATruePrefix() throws Exception {
    // A param that begins with true gives status 1, so "true,x" counts, while "false" and null
    // give 2.
    String[][] cases = {{"true", "1"}, {"true,x", "1"}, {"false", "2"}, {null, "2"}};
    for (String[] c : cases) {
      js("ad_personalized", c[0]);
      List<String> log = log(ATSDK.TAG);
      assertEquals("personalized " + c[1], log.get(log.size() - 1));
    }
  }

  @Test
  public void adLoadTellsTheLoadedAd() throws Exception {
    // ad_load sends no answer of its own; the result arrives as an ad_listener answer once the
    // looper runs the load.
    List<JSONObject> answers = js("ad_load", "force");
    assertEquals("ad_listener loaded", results(answers));
    assertEquals("ad1", answers.get(0).getJSONObject("param").getString("placement_id"));
  }

  @Test
  public void adLoadKeepsItsAdUnlessForced() throws Exception {
    js("ad_load", "force");
    // A new placement from init is only used by a forced load; a plain load keeps ad1.
    js("ad_init", "ad~;=;~ad2");
    assertEquals("ad1", js("ad_load", "").get(0).getJSONObject("param").getString("placement_id"));
    assertEquals("ad2", js("ad_load", "force").get(0).getJSONObject("param").getString("placement_id"));
  }

  @Test
  public void adLoadFailsWithoutAppIdAndKey() throws Exception {
    // Clearing the app id and key makes notReadyReason non-null, so the load fails with a reason
    // that mentions the app id.
    ATSDK.init(null, null, null);
    List<JSONObject> answers = js("ad_load", "force");
    assertEquals("ad_listener failed", results(answers));
    assertTrue(answers.get(0).getString("param").contains("app id"));
  }

  @Test
  public void adShowPlaysTheReadyAdAndLoadsTheNext() throws Exception {
    js("ad_load", "force");
    List<JSONObject> answers = js("ad_show", "");
    // The ready ad's four events follow the ad_show success at once, and the loaded answer for the
    // next ad comes after them.
    assertEquals("ad_show success, ad_listener play_start, ad_listener play_end, ad_listener reward, "
        + "ad_listener close, ad_listener loaded", results(answers));
    assertEquals("ad1", answers.get(0).getJSONObject("param").getString("placement_id"));
  }

  @Test
  public void adIsReadyFromLoadedUntilShown() throws Exception {
    js("ad_load", "force");
    assertEquals("ad_is_ready true", results(js("ad_is_ready", "")));
    // Called without PlayCalls, so the main looper is not idled; the test expects these answers to
    // appear in the list of the next js call, where ad_is_ready reads false and the second show
    // finds no ready ad.
    MyTaKuADBridge.callFromJs("ad_show", "");
    MyTaKuADBridge.callFromJs("ad_is_ready", "");
    assertTrue(results(js("ad_show", "")).contains("ad_is_ready false, ad_show ad_unready_reload"));
  }

  @Test
  public void adIsLoadingUntilTheLoadAnswers() throws Exception {
    MyTaKuADBridge.callFromJs("ad_load", "force");
    // The load is still pending on the looper when ad_is_loading runs, so it reads true, and
    // loaded follows once PlayCalls idles the looper.
    assertEquals("ad_is_loading true, ad_listener loaded", results(js("ad_is_loading", "")));
    assertEquals("ad_is_loading false", results(js("ad_is_loading", "")));
  }

  @Test
  public void logModeKeepsTheEventsForLoadInfo() throws Exception {
    js("ad_load", "force");
    // Log mode is turned on after the load, so the show's four events go into the history instead
    // of being sent as ad_listener answers.
    js("ad_set_log_mode", "true");
    assertEquals("ad_show success, ad_listener loaded", results(js("ad_show", "")));
    String history = js("ad_load_info", "").get(0).getString("result");
    // The history is a param string of event~;=;~json pairs that begins with a separator; the JSON
    // bodies are blanked to compare only the shape, and getParam reads the reward entry back.
    assertEquals("~;~;~play_start~;=;~{}~;~;~play_end~;=;~{}~;~;~reward~;=;~{}~;~;~close~;=;~{}",
        history.replaceAll("\\{[^}]*\\}", "{}"));
    assertEquals("ad1", new JSONObject(MySDKUtils.getParam(history).get("reward")).getString("placement_id"));
  }

  @Test
  public void clearInfoEmptiesTheHistory() throws Exception {
    js("ad_load", "force");
    js("ad_set_log_mode", "true");
    js("ad_show", "");
    assertEquals("ad_clear_info success", results(js("ad_clear_info", "")));
    // After clearing, ad_load_info answers an empty string.
    assertEquals("", js("ad_load_info", "").get(0).getString("result"));
  }
}
