package com.ixlenia.ready.features.contentviewers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixlenia.ready.api.youtube.YoutubePlayerActivity;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoActivity;
import com.ixlenia.ready.features.contentviewers.image.ImageActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.user.UserContributionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each kind of link the app knows, classified and opened from a feed in its own viewer */
@RunWith(RobolectricTestRunner.class)
public class ContentViewerTest {
    private final Activity feed = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachKindOfLinkOpensInItsViewer() {
        Object[][] links = {
                {"https://i.imgur.com/AbCd123.jpg", ContentType.DIRECT_IMAGE, ImageActivity.class.getName()},
                {"https://gfycat.com/TallBrightHeron", ContentType.GIFV, GifVideoActivity.class.getName()},
                {"https://streamable.com/x7k2q", ContentType.VIDEO, GifVideoActivity.class.getName()},
                {"https://v.redd.it/2hd8ynbq0sw21", ContentType.VIDEO, GifVideoActivity.class.getName()},
                {"https://www.youtube.com/watch?v=dQw4w9WgXcQ", ContentType.VIDEO_YOUTUBE, YoutubePlayerActivity.class.getName()},
                {"https://www.reddit.com/r/pics/comments/abc123/a_title/", ContentType.REDDIT_URL, SubmissionWithCommentsActivity.class.getName()},
                {"https://www.reddit.com/user/alice_k", ContentType.REDDIT_URL, UserContributionsActivity.class.getName()},
        };
        for (Object[] link : links) {
            String url = (String) link[0];
            ContentLink contentLink = ContentLink.fromUrl(url);
            assertEquals(url, link[1], contentLink.getContentType());
            new ReadyContentViewer.Builder(feed, contentLink).build().openContent();
            assertEquals(url, link[2], shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        }

        // A plain page goes to a browser (no Custom Tabs browser is installed here).
        ContentLink page = ContentLink.fromUrl("https://example.org/article");
        assertEquals(ContentType.URL, page.getContentType());
        new ReadyContentViewer.Builder(feed, page).build().openContent();
        Intent browser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/article", browser.getDataString());
    }
}
