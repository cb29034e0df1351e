package com.ixlenia.ready.features.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void signInFromTheDrawer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.pass(3);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT);
        AppTestSupport.pass(1);
        TextView title = main.findViewById(R.id.drawer_header_title_textview);
        System.out.println("TITLE " + title.getText());
        main.findViewById(R.id.drawer_header_container).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

        OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, request).setup().get();
        AppTestSupport.pass(1);
        WebView page = oauth.findViewById(R.id.webview);
        Uri asked = Uri.parse(shadowOf(page).getLastLoadedUrl());
        System.out.println("ASKED " + asked);
        shadowOf(page).getWebViewClient().onPageStarted(page, asked.getQueryParameter("redirect_uri")
                + "?state=" + asked.getQueryParameter("state") + "&code=granted", null);
        AppTestSupport.pass(2);
        System.out.println("FIN " + oauth.isFinishing() + " " + shadowOf(oauth).getResultCode());
        shadowOf(main).receiveResult(request, shadowOf(oauth).getResultCode(), null);
        AppTestSupport.pass(12);
        AppTestSupport.screenshot(main, "drawer_signed_in");
        assertEquals("seed_user", ReadyPrefs.getCurrentUsername(main));
        assertEquals("seed_user", title.getText().toString());
    }
}
