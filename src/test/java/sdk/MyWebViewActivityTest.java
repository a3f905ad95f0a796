/*
 * Robolectric tests of MyWebViewActivity as reached from JS. open_webview on MySDKUtils must start
 * it with an intent, Robolectric only records that intent, so the test builds the activity from
 * it. The shadow WebView then shows the url and headers that were loaded.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.PlayCalls.call;

import android.content.Intent;
import android.webkit.WebView;

import com.gm.gnjh002.youcheng.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {

  /**
   * Opens the web view as JS does and gives the started activity.
   */
  private MyWebViewActivity open(String param) throws Exception {
    AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
    call("sdk.MySDKUtils", "open_webview", param);
    // getNextStartedActivity gives the intent the game activity asked to start, which carries the
    // url and Referer params.
    Intent intent = shadowOf(game).getNextStartedActivity();
    assertEquals(MyWebViewActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
  }

  private MyWebViewActivity open() throws Exception {
    return open("url~;=;~https://pay.example/order~;~;~Referer~;=;~game.example");
  }

  @Test
  public void openWebViewLoadsTheUrlWithTheReferer() throws Exception {
    ShadowWebView web = shadowOf((WebView) open().findViewById(R.id.MyWebView));
    assertEquals("https://pay.example/order", web.getLastLoadedUrl());
    assertEquals("http://game.example", web.getLastAdditionalHttpHeaders().get("Referer"));
  }

  @Test
  public void openWebViewWithoutARefererStillLoadsTheUrl() throws Exception {
    ShadowWebView web = shadowOf((WebView) open("url~;=;~https://pay.example/order").findViewById(R.id.MyWebView));
    assertEquals("https://pay.example/order", web.getLastLoadedUrl());
  }

  @Test
  public void otherSchemesOpenOutsideAndFinish() throws Exception {
    MyWebViewActivity activity = open();
    WebView view = activity.findViewById(R.id.MyWebView);
    // An https link is left to the WebView (false) and the activity keeps running.
    assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://pay.example/next"));
    assertFalse(activity.isFinishing());
    assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://pay?id=1"));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("weixin://pay?id=1", intent.getDataString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void closeButtonFinishes() throws Exception {
    MyWebViewActivity activity = open();
    activity.findViewById(R.id.MyWebViewCloseButton).performClick();
    assertTrue(activity.isFinishing());
  }
}
