/*
 * Shows the app's change log: the title is the fixed prefix plus the version number from BasicApp,
 * and a WebView loads a remote HTML page.
 */
package com.prilera.platescanner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Date;

public class ChangeLogActivity extends AppCompatActivity {
    public String app_version = "";
    public String app_title = "Plate Scan v.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_log);

        app_version = BasicApp.getVersionNumber(getApplicationContext());
        setTitle(app_title + app_version);

        WebView log = (WebView) this.findViewById(R.id.log_text);

        String url = "http://apps.example/site/wp-content/plugins/apk-ctrl/apks/com.prilera.platescanner/changelog.html?id=";
        // Appending the current time in milliseconds gives each load a distinct URL, so a page
        // cached under an earlier URL is not matched.
        url += new Date().getTime();
        log.loadUrl(url);
        log.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Loads every followed link inside this same WebView and returns true to report that the load
     * is already handled.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }
}
