package com.ixlenia.ready.features.contentviewers.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 48: an album opens with a page for each of its images, animated ones in the video viewer. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    @ClassRule
    public static final AppTestSupport.LinkHosts linkHosts = new AppTestSupport.LinkHosts();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void albumShowsAPagePerImage() throws Exception {
        CollectionActivity album = Robolectric.buildActivity(CollectionActivity.class, CollectionActivity.createIntent(
                RuntimeEnvironment.getApplication(), ContentLink.fromUrl("https://imgur.com/a/Ab3Xy"), null)).setup().get();
        assertTrue(AppTestSupport.passUntil(120, () -> album.getViewPager().getAdapter().getCount() == 2));
        assertEquals("1 / 2", album.getTitle().toString());
        assertTrue(album.getCurrentFragment() instanceof ImageFragment);
        ImageView firstImage = album.getCurrentFragment().getView().findViewById(R.id.fragment_image_imageview);
        assertTrue(AppTestSupport.passUntil(120, () -> firstImage.getDrawable() != null));
        assertEquals(View.GONE, album.findViewById(R.id.progress_bar).getVisibility());

        album.getViewPager().setCurrentItem(1);
        AppTestSupport.pass(1);
        assertEquals("2 / 2", album.getTitle().toString());
        assertTrue(album.getCurrentFragment() instanceof GifVideoFragment);
    }
}
