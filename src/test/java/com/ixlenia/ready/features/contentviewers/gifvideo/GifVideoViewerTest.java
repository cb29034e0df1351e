package com.ixlenia.ready.features.contentviewers.gifvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A GIF/video link plays in the viewer (a .gifv as its mp4), from where the feed's player
 * was; going back hands the position to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class GifVideoViewerTest {
    @ClassRule
    public static final AppTestSupport.LinkHosts linkHosts = new AppTestSupport.LinkHosts();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void videoPlaysFromItsStartTimeAndBackReturnsThePosition() throws Exception {
        String clip = "media/clips/" + System.nanoTime();
        // As a feed opens it: at the inline player's position, to close back into the feed's card.
        Activity viewer = Robolectric.buildActivity(GifVideoActivity.class, GifVideoActivity.createIntentWithOptions(RuntimeEnvironment.getApplication(),
                ContentLink.fromUrl(linkHosts.baseUrl() + clip + ".gifv"), 1500, Integer.MAX_VALUE, null, true)).setup().get();
        ContentViewerView player = viewer.findViewById(R.id.fragment_gifvideo_contentviewerview);

        assertTrue(AppTestSupport.passUntil(120, () -> linkHosts.getMediaRequests().contains("/" + clip + ".mp4")));
        assertEquals(linkHosts.baseUrl() + clip + ".mp4", player.getExoVideoView().getVideoPath());
        viewer.onBackPressed();
        AppTestSupport.pass(1);
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(1500, shadowOf(viewer).getResultIntent().getLongExtra("bundle_key_playable_content_start_time", -1));
        assertTrue(viewer.isFinishing());
    }
}
