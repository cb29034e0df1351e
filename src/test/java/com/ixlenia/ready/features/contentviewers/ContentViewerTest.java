/*
 * Checks where ReadyContentViewer sends each kind of link. It covers a tap on a video card in a
 * feed, then a table of links each matched to its ContentType and activity, then plain pages and
 * YouTube links under changed settings. Each openContent call starts one activity, which
 * shadowOf(...).getNextStartedActivity() takes off the queue. Every check must therefore directly
 * follow its own open, or it reads another link's Intent.
 */
package com.ixlenia.ready.features.contentviewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.api.youtube.YoutubePlayerActivity;
import com.ixlenia.ready.features.contentviewers.collection.CollectionActivity;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoActivity;
import com.ixlenia.ready.features.contentviewers.image.ImageActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.UrlOpeningMethod;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.user.UserContributionsActivity;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link opens in the viewer its kind calls for, or where the user's settings say. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewerTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts on an empty database.
        AppTestSupport.freshDatabase();
    }

    @Test
    public void tappingAVideoPostInAFeedOpensTheVideoViewer() throws Exception {
        // A direct mp4 link is posted to the feed so its card can be tapped.
        String id = LocalSite.get().submit("seed_user", "kitchen", "Clip of the week", "http://localhost/seed/clips/lantern.mp4", null).get("id").asText();
        Activity feed = AppTestSupport.openSubreddit("kitchen");
        AppTestSupport.cardWithoutAdSlot(feed, id).getContentTouchView().performClick();

        Intent viewer = shadowOf(feed).getNextStartedActivity();
        assertEquals(GifVideoActivity.class.getName(), viewer.getComponent().getClassName());
        // The ContentLink travels as a Parcelable extra under this key, and its URL survives the
        // round trip.
        assertEquals("http://localhost/seed/clips/lantern.mp4", ((ContentLink) viewer.getParcelableExtra("bundle_key_content_link")).getUrl());
    }

    @Test
    public void eachKindOfLinkOpensInItsViewerOrWhereTheSettingsSay() {
        // A bare Activity is enough as the caller; it only serves as the context activities are
        // started from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds a URL, its expected ContentType and the class name of the activity it
        // should open. The three REDDIT_URL rows differ only by path (a comments page, a
        // subreddit, a user) and must reach different screens.
        Object[][] links = {
                {"https://i.imgur.com/AbCd123.jpg", ContentType.DIRECT_IMAGE, ImageActivity.class.getName()},
                {"https://gfycat.com/TallBrightHeron", ContentType.GIFV, GifVideoActivity.class.getName()},
                {"https://v.redd.it/2hd8ynbq0sw21", ContentType.VIDEO, GifVideoActivity.class.getName()},
                {"https://imgur.com/a/Ab3Xy", ContentType.ALBUM, CollectionActivity.class.getName()},
                {"https://www.youtube.com/watch?v=dQw4w9WgXcQ", ContentType.VIDEO_YOUTUBE, YoutubePlayerActivity.class.getName()},
                {"https://www.reddit.com/r/pics/comments/abc123/a_title/", ContentType.REDDIT_URL, SubmissionWithCommentsActivity.class.getName()},
                {"https://www.reddit.com/r/pics/", ContentType.REDDIT_URL, BrowseSubredditSubmissionsActivity.class.getName()},
                {"https://www.reddit.com/user/alice_k", ContentType.REDDIT_URL, UserContributionsActivity.class.getName()},
        };
        for (Object[] link : links) {
            String url = (String) link[0];
            ContentLink contentLink = ContentLink.fromUrl(url);
            // The URL is the assertion message, so a failure names the row.
            assertEquals(url, link[1], contentLink.getContentType());
            new ReadyContentViewer.Builder(screen, contentLink).build().openContent();
            // If openContent started nothing, getNextStartedActivity returns null and getComponent
            // throws.
            assertEquals(url, link[2], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        // A plain page goes to a browser app (no Custom Tabs browser is installed here), or to the
        // in-app browser when the user picked it.
        ContentLink page = ContentLink.fromUrl("https://example.org/article");
        assertEquals(ContentType.URL, page.getContentType());
        new ReadyContentViewer.Builder(screen, page).build().openContent();
        assertView(shadowOf(screen).getNextStartedActivity(), "https://example.org/article");
        // After this the same page goes to WebViewActivity with the URL as a string extra, not as
        // Intent data.
        ReadyPrefs.setUrlOpeningMethod(screen, UrlOpeningMethod.INTERNAL_BROWSER);
        new ReadyContentViewer.Builder(screen, page).build().openContent();
        Intent inApp = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("https://example.org/article", inApp.getStringExtra("bundle_key_url"));

        // With "Use Internal YouTube Player" off, YouTube links go to whatever app views them.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("should_use_internal_youtube_player", false).commit();
        // Uses the short link form, which is still recognised as YouTube and handed on as a VIEW
        // intent.
        new ReadyContentViewer.Builder(screen, ContentLink.fromUrl("https://youtu.be/dQw4w9WgXcQ")).build().openContent();
        assertView(shadowOf(screen).getNextStartedActivity(), "https://youtu.be/dQw4w9WgXcQ");
    }

    /**
     * A VIEW intent with no component is implicit, so Android chooses the app that handles the
     * URL.
     */
    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertTrue(intent.getComponent() == null);
    }
}
