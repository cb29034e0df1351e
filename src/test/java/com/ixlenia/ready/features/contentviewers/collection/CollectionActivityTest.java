/*
 * Opens CollectionActivity for a two-image album served by LinkHosts. It checks the page count,
 * the "n / total" title, which fragment each page uses, and that the first image loads. The second
 * test reaches the same album from a comment: it posts a reply whose body is a markdown link,
 * opens the post, scrolls to that comment's row and taps the link. The Intent the tap starts is
 * then built into a real CollectionActivity.
 */
package com.ixlenia.ready.features.contentviewers.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;

import java.util.UUID;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An album opens with a page for each of its images, animated ones in the video viewer;
 * also from a comment's link preview.
 */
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
        // The adapter only reaches 2 once the album has been fetched, so this polls for up to 120
        // passes.
        assertTrue(AppTestSupport.passUntil(120, () -> album.getViewPager().getAdapter().getCount() == 2));
        assertEquals("1 / 2", album.getTitle().toString());
        // The first image is still and opens in ImageFragment, while the second is animated and
        // uses GifVideoFragment.
        assertTrue(album.getCurrentFragment() instanceof ImageFragment);
        ImageView firstImage = album.getCurrentFragment().getView().findViewById(R.id.fragment_image_imageview);
        assertTrue(AppTestSupport.passUntil(120, () -> firstImage.getDrawable() != null));
        // The progress bar is hidden once the first image has been drawn.
        assertEquals(View.GONE, album.findViewById(R.id.progress_bar).getVisibility());

        album.getViewPager().setCurrentItem(1);
        AppTestSupport.pass(1);
        // The title follows the current page, updating after one pass.
        assertEquals("2 / 2", album.getTitle().toString());
        assertTrue(album.getCurrentFragment() instanceof GifVideoFragment);
    }

    @Test
    public void albumFromACommentsLinkPreviewShowsItsPages() throws Exception {
        // The UUID keeps the row text unique among comments already on the post. The "[" starts a
        // markdown link whose target is added on the next line.
        String text = "[All the steps " + UUID.randomUUID();
        LocalSite.get().reply("alice_k", "t3_lk006", text + "](https://imgur.com/a/Ab3Xy)");
        Activity post = Robolectric.buildActivity(SubmissionWithCommentsActivity.class,
                SubmissionWithCommentsActivity.createIntent(RuntimeEnvironment.getApplication(), "lk006", "kitchen")).setup().get();
        RecyclerView list = post.findViewById(R.id.fragment_comments_recycler_view);
        // Loading the post and its comments can take longer, hence 300 passes.
        assertTrue(AppTestSupport.passUntil(300, () -> AppTestSupport.commentRow(list, text) >= 0));
        // Scrolling first lays the row out. findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.scrollToPosition(AppTestSupport.commentRow(list, text));
        AppTestSupport.pass(1);
        View comment = list.findViewHolderForAdapterPosition(AppTestSupport.commentRow(list, text)).itemView;
        // The link is found by the text it shows inside the comment's view.
        AppTestSupport.clickableWithText(comment, "https://imgur.com/a/Ab3Xy").performClick();

        CollectionActivity album = Robolectric.buildActivity(CollectionActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        // Opening from a comment must load the same two pages as opening directly.
        assertTrue(AppTestSupport.passUntil(120, () -> album.getViewPager().getAdapter().getCount() == 2));
    }
}
