package com.ixlenia.ready.features.contentviewers.contentviewerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * On Wi-Fi, the video post a feed settles on plays inline and the video posts after it
 * are cached ahead. (The player plays nothing real here; what it is given and what the cache
 * holds are checked.) Its posts go to localnews, which no other test posts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InlineMediaTest {
    @ClassRule
    public static final AppTestSupport.LinkHosts linkHosts = new AppTestSupport.LinkHosts();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void settledVideoPlaysInlineAndTheNextOneIsCachedAhead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        String streamable = LocalSite.get().submit("seed_user", "localnews", "Harbour clip", "https://streamable.com/x7k2q", null).get("id").asText();
        String next = linkHosts.baseUrl() + "media/clips/" + System.nanoTime() + ".mp4";
        LocalSite.get().submit("seed_user", "localnews", "Fog clip", next, null);

        Activity feed = AppTestSupport.openSubreddit("localnews");
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        int position = AppTestSupport.passUntilListed(list, streamable);
        AppTestSupport.pass(1);
        // The user scrolls the post to the middle of the screen and stops there.
        View item = list.getLayoutManager().findViewByPosition(position);
        list.smoothScrollBy(0, item.getTop() + item.getHeight() / 2 - list.getHeight() / 2);
        SubmissionViewHolder holder = (SubmissionViewHolder) list.findViewHolderForAdapterPosition(position);
        assertTrue(AppTestSupport.passUntil(120, () -> holder.contentViewerView.getExoVideoView().getVideoPath() != null
                && ExoVideoCache.isCached(context, next)));

        // The stand-in's ready mobile mp4 is the variation tried first.
        assertEquals(linkHosts.baseUrl() + "media/streamable/video/mp4-mobile/x7k2q.mp4", holder.contentViewerView.getExoVideoView().getVideoPath());
    }
}
