/*
 * Opens the full-screen image activity on a link served by the class-wide link host and checks
 * that the image arrived: the view holds a drawable, the progress bar is gone and the host logged
 * a request for the image's path. Each test starts from a fresh database.
 */
package com.ixlenia.ready.features.contentviewers.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An image link opens full screen, its image fetched from the host and shown. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    @ClassRule
    public static final AppTestSupport.LinkHosts linkHosts = new AppTestSupport.LinkHosts();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void imageIsFetchedAndShown() throws Exception {
        ContentLink image = ContentLink.fromUrl(linkHosts.baseUrl() + "media/pics/harbour.jpg");
        Activity viewer = Robolectric.buildActivity(ImageActivity.class, ImageActivity.createIntent(RuntimeEnvironment.getApplication(), image)).setup().get();
        ImageView shown = viewer.findViewById(R.id.fragment_image_imageview);

        // The drawable is set only after the fetch has run, so this waits under passUntil's limit
        // of 120 and asserts that it came true in time; the progress bar and request checks below
        // rely on this wait having ended.
        assertTrue(AppTestSupport.passUntil(120, () -> shown.getDrawable() != null));
        assertEquals(View.GONE, viewer.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(linkHosts.getMediaRequests().contains("/media/pics/harbour.jpg"));
    }
}
