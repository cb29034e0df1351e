package com.ixlenia.ready.features.submissions.subreddit.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Searching a subreddit (as its sidebar's search opens it), and choosing the search order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchSubredditTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void findsTheSubredditsMatchingPostsInTheChosenOrder() throws Exception {
        SearchSubredditSubmissionsActivity activity = Robolectric.buildActivity(SearchSubredditSubmissionsActivity.class,
                SearchSubredditSubmissionsActivity.newIntent(RuntimeEnvironment.getApplication(), "kitchen", "tomato")).setup().get();
        AppTestSupport.passUntil(60, () -> ids(activity).size() == 2);
        // Equally relevant titles, so the higher score first
        assertEquals("[lk006, lk008]", ids(activity).toString());

        activity.findViewById(R.id.toolbar_second_icon_container).performClick();
        AppTestSupport.choose("New");
        AppTestSupport.choose("All");
        assertTrue(AppTestSupport.passUntil(30, () -> ids(activity).get(0).equals("lk008")));
        assertEquals("[lk008, lk006]", ids(activity).toString());
    }

    private static List<String> ids(SearchSubredditSubmissionsActivity activity) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((PaginatorFragment) activity.getCurrentFragment()).getAdapter().getDataset()) {
            if (item instanceof SubmissionComposite) ids.add(((SubmissionComposite) item).getId());
        }
        return ids;
    }
}
