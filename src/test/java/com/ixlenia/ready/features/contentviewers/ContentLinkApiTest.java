/*
 * Resolves media links into files served by the LinkHosts rule and checks the path the player ends
 * up with, or the list of variations. Three tests open GifVideoActivity, either directly or from a
 * feed card, and poll with passUntil until the player has a path, the clip shows, or a request is
 * logged. The fourth test calls populateContentLinkVariations directly. Expected paths are built
 * from linkHosts.baseUrl(), so they hold wherever the host is listening.
 */
package com.ixlenia.ready.features.contentviewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.observers.TestObserver;

import java.util.HashSet;
import java.util.Set;

import net.dean.jraw.LocalSite;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Media links resolved to the files their hosts (the local stand-in) offer, and played from them. */
@RunWith(RobolectricTestRunner.class)
public class ContentLinkApiTest {
    /**
     * As a ClassRule the host starts once for the whole class, not once per test.
     */
    @ClassRule
    public static final AppTestSupport.LinkHosts linkHosts = new AppTestSupport.LinkHosts();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void gifOpenedInTheViewerPlaysAsItsGfycatVideo() throws Exception {
        Activity viewer = Robolectric.buildActivity(GifVideoActivity.class, GifVideoActivity.createIntent(
                RuntimeEnvironment.getApplication(), ContentLink.fromUrl("https://i.example.org/heron.gif"))).setup().get();
        ContentViewerView player = viewer.findViewById(R.id.fragment_gifvideo_contentviewerview);

        // The asserted file name does not appear in the gif link, so the path can only come from
        // the host's lookup for that gif.
        assertTrue(AppTestSupport.passUntil(120, () -> player.getExoVideoView().getVideoPath() != null));
        assertEquals(linkHosts.baseUrl() + "media/gfycat/TallBrightHeron-mobile.mp4", player.getExoVideoView().getVideoPath());
    }

    @Test
    public void gfycatLinkPlaysFromTheGfycatMediaHost() throws Exception {
        Activity viewer = Robolectric.buildActivity(GifVideoActivity.class, GifVideoActivity.createIntent(
                RuntimeEnvironment.getApplication(), ContentLink.fromUrl("https://gfycat.com/CalmGreyOtter"))).setup().get();
        ContentViewerView player = viewer.findViewById(R.id.fragment_gifvideo_contentviewerview);

        // Waiting on the host's request log shows the file was actually fetched from the media
        // host; the next line checks the player's path as well.
        assertTrue(AppTestSupport.passUntil(120, () -> linkHosts.getMediaRequests().contains("/media/gfycat/CalmGreyOtter-mobile.mp4")));
        assertEquals(linkHosts.baseUrl() + "media/gfycat/CalmGreyOtter-mobile.mp4", player.getExoVideoView().getVideoPath());
    }

    @Test
    public void streamablePostOpenedFromItsCardPlaysItsResolvedMp4() throws Exception {
        // submit returns the new post as JSON, and its id is used to find the card in the feed.
        String id = LocalSite.get().submit("seed_user", "kitchen", "Pier clip", "https://streamable.com/x7k2q", null).get("id").asText();
        Activity feed = AppTestSupport.openSubreddit("kitchen");
        AppTestSupport.cardWithoutAdSlot(feed, id).getContentTouchView().performClick();
        // The click only queues an Intent; building the activity from it runs the viewer exactly
        // as the click would.
        Activity viewer = Robolectric.buildActivity(GifVideoActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        ContentViewerView player = viewer.findViewById(R.id.fragment_gifvideo_contentviewerview);

        // The player's view shows once the clip has started.
        AppTestSupport.passUntil(120, () -> player.getExoVideoView().getVisibility() == View.VISIBLE);
        // The poll above is not asserted, so if the clip never resolves, this path check is what
        // fails.
        assertEquals(linkHosts.baseUrl() + "media/streamable/video/mp4-mobile/x7k2q.mp4", player.getExoVideoView().getVideoPath());
    }

    @Test
    public void streamableLinkGetsItsReadyVideoFilesAndThumbnails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentLinkApi api = new ContentLinkApi(context, null, new StreamableApi(context, new OkHttpClient()),
                new ContentLinkRepository(ReadySQLiteOpenHelper.getInstance(context), PreferenceManager.getDefaultSharedPreferences(context)));

        // The link goes in with no variations; the resolved copy carries the list checked below.
        TestObserver<ContentLink> resolved = api.populateContentLinkVariations(ContentLink.fromUrl("https://streamable.com/x7k2q")).test();
        AppTestSupport.passUntil(120, () -> resolved.valueCount() > 0);

        resolved.assertNoErrors();
        Set<String> variations = new HashSet<>();
        for (ContentLink variation : resolved.values().get(0).getVariations()) {
            // Replacing the base URL with "/" makes the expected set independent of the host's
            // port. The original link does not contain the base URL, so it stays as it is.
            variations.add(variation.getFormattedUrl().replace(linkHosts.baseUrl(), "/"));
        }
        // The webm file is still processing, so it is not offered.
        assertEquals(new HashSet<>(java.util.Arrays.asList("https://streamable.com/x7k2q", "/media/streamable/video/mp4/x7k2q.mp4",
                "/media/streamable/video/mp4-mobile/x7k2q.mp4", "/media/streamable/thumbs/x7k2q.jpg",
                "/media/streamable/thumbs/x7k2q.jpg?width=640", "/media/streamable/thumbs/x7k2q.jpg?width=320")), variations);
    }
}
