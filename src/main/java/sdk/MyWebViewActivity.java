/*
 * Shows a web page in a WebView, taking the target from the static url and referer fields, which
 * must be set before the activity starts. Links with http or https stay inside the view, while any
 * other scheme is handed to the system as an ACTION_VIEW intent and the activity closes. A close
 * button also finishes the activity.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.gm.gnjh002.youcheng.R;

import java.util.HashMap;

import org.json.JSONObject;

public class MyWebViewActivity extends Activity {
    public static String url, referer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView view = findViewById(R.id.MyWebView);
        view.setWebViewClient(new WebViewClient());
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself; if no activity
                // can take the intent, the exception is swallowed and false lets the WebView try
                // the link.
                boolean isHandled = false;
                try {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        MyWebViewActivity.this.startActivity(in);
                        MyWebViewActivity.this.finish();
                        isHandled = true;
                    }
                } catch (Exception e) {
                }
                return isHandled;
            }
        });

        String release = Build.VERSION.RELEASE;
        // On releases 4.4.3 and 4.4.4 the page is reached through a small script redirect loaded
        // with referer as base URL instead of an explicit header; JSONObject.quote turns url into
        // an escaped JavaScript string literal.
        if ("4.4.3".equals(release) || "4.4.4".equals(release)) {
            String html = "<script>window.location.href=" + JSONObject.quote(url) + ";</script>";
            view.loadDataWithBaseURL(referer, html, "text/html", "utf-8", null);
        } else {
            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            // This header is sent with the first request only, not with later navigation.
            extraHeaders.put("Referer", referer);
            view.loadUrl(url, extraHeaders);
        }
        Button closeButton = findViewById(R.id.MyWebViewCloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.this.finish();
            }
        });
    }
}
