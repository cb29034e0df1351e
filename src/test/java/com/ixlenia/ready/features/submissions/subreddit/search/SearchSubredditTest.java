/*
 * Opens the subreddit search screen for "tomato" in "kitchen" and checks that the post ids it
 * shows match, in order, what LocalSite returns for the same search. It checks the default
 * relevance order first, then the order after picking New over All time from the toolbar's sort
 * menu. atSite asks LocalSite directly, so the expected lists come from the same data the screen
 * loads. The closing inequality makes the test fail if both orders are equal, since the second
 * wait would then pass without any change on screen.
 */
package com.ixlenia.ready.features.submissions.subreddit.search;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.paginators.TimePeriod;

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
        // Comparing the lists checks the order of the ids as well as which ids appear.
        assertTrue(AppTestSupport.passUntil(60, () -> AppTestSupport.shownPostIds(activity).equals(atSite("RELEVANCE"))));
        // At least two posts are needed for a change of order to be seen at all.
        assertTrue(AppTestSupport.shownPostIds(activity).size() > 1);

        // The second toolbar icon opens the sort menu; New is picked first and then All as its
        // time period, matching TimePeriod.ALL in atSite.
        activity.findViewById(R.id.toolbar_second_icon_container).performClick();
        AppTestSupport.choose("New");
        AppTestSupport.choose("All");
        assertTrue(AppTestSupport.passUntil(30, () -> AppTestSupport.shownPostIds(activity).equals(atSite("NEW"))));
        assertNotEquals(atSite("RELEVANCE"), atSite("NEW"));
    }

    /** The site's answer to the same search. */
    private static List<String> atSite(String sort) {
        List<String> ids = new ArrayList<>();
        // Each result holds its id under "data", and the ids are kept in the site's order so the
        // comparison with the screen is order-sensitive.
        for (JsonNode post : LocalSite.get().search(null, "tomato", "kitchen", sort, TimePeriod.ALL)) ids.add(post.get("data").get("id").asText());
        return ids;
    }
}
