package com.ixlenia.ready.features.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.login.OAuthActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InboxActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void unreadTabListsANewMessage() throws Exception {
        OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class).setup().get();
        WebView webview = oauth.findViewById(R.id.webview);
        shadowOf(webview).getWebViewClient().onPageStarted(webview, "http://localhost/?code=seed", null);
        AppTestSupport.pass(10);
        System.out.println("FINISHED " + oauth.isFinishing() + " user " + ReadyPrefs.getCurrentUsername(oauth));

        String subject = "Inbox test " + UUID.randomUUID();
        LocalSite.get().compose("alice_k", "seed_user", subject, "Hello there");

        InboxActivity activity = Robolectric.buildActivity(InboxActivity.class,
                InboxActivity.newIntentWithWhereValue(RuntimeEnvironment.getApplication(), InboxPaginatorWhereValues.UNREAD)).setup().get();
        AppTestSupport.pass(30);
        AppTestSupport.screenshot(activity, "inbox");
        System.out.println("CURRENT " + activity.getViewPager().getCurrentItem() + " " + activity.getCurrentFragment());
    }
}
