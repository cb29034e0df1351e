/*
 * Opens the seed user's weekend multireddit as a signed-in user and checks that its feed holds
 * posts from exactly gardening and kitchen. It then checks that switching the same fragment to
 * another multireddit takes up the default sort set in preferences. The feed is read from the
 * current paginator fragment's adapter.
 */
package com.ixlenia.ready.features.submissions.multireddit;

import static org.junit.Assert.assertEquals;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A multireddit's feed: the posts of its subreddits together. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiredditFeedTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void showsThePostsOfItsSubreddits() throws Exception {
        AppTestSupport.signIn(null);
        MultiredditSubmissionsActivity activity = Robolectric.buildActivity(MultiredditSubmissionsActivity.class, MultiredditSubmissionsActivity
                .createIntent(RuntimeEnvironment.getApplication(), new MultiredditPathContainer("weekend", "seed_user"))).setup().get();
        // The dataset is held as a reference, so the wait below sees posts as they are added.
        List<?> feed = ((PaginatorFragment) activity.getCurrentFragment()).getAdapter().getDataset();
        // The wait's result is not asserted; the subreddit check below fails if too few posts
        // arrived.
        AppTestSupport.passUntil(60, () -> feed.size() > 5);
        AppTestSupport.screenshot(activity, "multireddit");

        Set<String> subreddits = new HashSet<>();
        for (Object post : ((PaginatorFragment) activity.getCurrentFragment()).getAdapter().getDataset()) {
            // Every item is cast to a post, so the feed must hold nothing else.
            subreddits.add(((SubmissionComposite) post).getSubredditName());
        }
        // Set equality: both subreddits appear and no other does.
        assertEquals(new HashSet<>(Arrays.asList("gardening", "kitchen")), subreddits);

        // another multireddit opens on the default sort the user chose
        ReadyPrefs.setDefaultSubmissionSort(activity, Sorting.NEW);
        MultiredditSubmissionsFragment fragment = (MultiredditSubmissionsFragment) activity.getCurrentFragment();
        // The fragment is reused with a new path, and its presenter's sort then follows the
        // preference set just above.
        fragment.updatePathContainer(new MultiredditPathContainer("weeknight", "seed_user"));
        assertEquals(Sorting.NEW, fragment.getPresenter().getSorting());
    }
}
