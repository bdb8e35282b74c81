/*
 * Starts ChangeLogActivity and checks three things: the title carries the version, the WebView
 * loads the change-log page with a time-based id, and the WebViewClient loads followed links in
 * the same view.
 */
package com.prilera.platescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ChangeLogActivityTest {

    @Test
    public void showsVersionAndLoadsTheChangeLogPage() {
        long before = System.currentTimeMillis();
        ChangeLogActivity activity = Robolectric.buildActivity(ChangeLogActivity.class).setup().get();

        assertEquals("Plate Scan v.1.0", activity.getTitle().toString());
        WebView log = (WebView) activity.findViewById(R.id.log_text);
        ShadowWebView web = shadowOf(log);
        String prefix = "http://apps.example/site/wp-content/plugins/apk-ctrl/apks/com.prilera.platescanner/changelog.html?id=";
        assertTrue(web.getLastLoadedUrl().startsWith(prefix));
        // The id after the prefix has to be a millisecond time taken between the start of this
        // test and now.
        long id = Long.parseLong(web.getLastLoadedUrl().substring(prefix.length()));
        assertTrue(id >= before && id <= System.currentTimeMillis());

        // A true return means the client took the link over itself, and the shadow shows the link
        // was loaded into the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(log, "http://apps.example/next.html"));
        assertEquals("http://apps.example/next.html", web.getLastLoadedUrl());
    }
}
