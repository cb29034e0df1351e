/*
 * Opens WebViewActivity on a page and checks that the WebView loaded that URL and that the toolbar
 * title shows only the host. It then opens the toolbar's first menu and picks "Open In Browser",
 * which must start a VIEW intent for the same URL.
 */
package com.ixlenia.ready.features.contentviewers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page opens in the in-app browser, titled by its host; "Open In Browser" hands it on. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void pageLoadsInAppAndTheMenuOpensItInABrowser() throws Exception {
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.org/news/article")).setup().get();
        // One pass lets the posted load run before the WebView is checked.
        AppTestSupport.pass(1);
        WebView page = browser.findViewById(R.id.webView);
        assertEquals("https://example.org/news/article", shadowOf(page).getLastLoadedUrl());
        // The title keeps only the host; the path is dropped.
        assertEquals("example.org", ((CustomToolbar) browser.getToolbar()).getTitleTextView().getText().toString());

        // The first toolbar icon opens the menu, and choose then picks the item by its text.
        browser.findViewById(R.id.toolbar_first_icon_container).performClick();
        AppTestSupport.choose("Open In Browser");
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news/article", opened.getDataString());
    }
}
