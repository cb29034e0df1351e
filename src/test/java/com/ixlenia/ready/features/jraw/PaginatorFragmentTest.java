/*
 * Tests the menu and paging of a subreddit feed. open loads the subreddit and waits for posts;
 * sort taps the sort icon and picks each choice in turn. atSite lists the site's own order for a
 * sort so the shown feed can be compared with it. The tests cover sorting, scrolling to the next
 * page and refreshing back to one page, and switching theme and item layout.
 */
package com.ixlenia.ready.features.jraw;

import static com.ixlenia.ready.AppTestSupport.shownPostIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ItemViewLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.paginators.Sorting;
import net.dean.jraw.paginators.TimePeriod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The menu of any list: sort, refresh, theme and item layout; and its pages as the user scrolls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaginatorFragmentTest {
    /**
     * Set by open and read by fragment, sort and the tests; open must run before them.
     */
    private BrowseSubredditSubmissionsActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    private void open(String subreddit) throws Exception {
        activity = AppTestSupport.openSubreddit(subreddit);
        // Waits until the feed shows at least one post, so later changes are compared against a
        // loaded list.
        AppTestSupport.passUntil(60, () -> !shownPostIds(activity).isEmpty());
    }

    private PaginatorFragment fragment() {
        return (PaginatorFragment) activity.getCurrentFragment();
    }

    /**
     * Taps the second toolbar icon, the sort control, then picks each choice in order, e.g. "Top"
     * then "All" for top of all time.
     */
    private void sort(String... choices) throws Exception {
        activity.findViewById(R.id.toolbar_second_icon_container).performClick();
        for (String choice : choices) AppTestSupport.choose(choice);
    }

    /** The subreddit's posts in the site's order. */
    private static List<String> atSite(String subreddit, Sorting sorting, TimePeriod period) {
        List<String> ids = new ArrayList<>();
        // Reads each post's id from its data object, in the order the site returns it.
        for (JsonNode post : LocalSite.get().subredditLinks(null, subreddit, sorting, period)) ids.add(post.get("data").get("id").asText());
        return ids;
    }

    @Test
    public void sortChoicesReorderTheFeed() throws Exception {
        open("gardening");

        sort("New");
        // The feed must match the site's NEW order exactly, not just contain the same posts.
        assertTrue(AppTestSupport.passUntil(30, () -> shownPostIds(activity).equals(atSite("gardening", Sorting.NEW, null))));

        sort("Top", "All");
        assertTrue(AppTestSupport.passUntil(30, () -> shownPostIds(activity).equals(atSite("gardening", Sorting.TOP, TimePeriod.ALL))));
        // Checks that the top order actually differs from the new order, so the previous assertion
        // can't pass by accident.
        assertNotEquals(atSite("gardening", Sorting.NEW, null), shownPostIds(activity));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshTheFirst() throws Exception {
        open("all");
        // Pages of eleven (the seed's NSFW post among them is filtered out): the first page is
        // long enough not to ask for the next by itself.
        fragment().getPresenter().getQuery().setLimit(11);
        AppTestSupport.menu(activity, "Refresh");
        // With a limit of 11 and one NSFW post filtered out, the first page shows 11 posts or
        // fewer, so the test accepts any size up to 11.
        assertTrue(AppTestSupport.passUntil(45, () -> shownPostIds(activity).size() <= 11));
        List<String> firstPage = shownPostIds(activity);

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // A scroll far past any list length lands at the end, which is what makes the feed ask for
        // the next page.
        list.scrollBy(0, 100000); // down to the end of the list
        assertTrue(AppTestSupport.passUntil(45, () -> shownPostIds(activity).size() > firstPage.size()));
        // The next page is appended: the first page must stay as the unchanged prefix of the
        // longer list.
        assertEquals(firstPage, shownPostIds(activity).subList(0, firstPage.size()));
        // Comparing the size with the size of a set of the same ids proves no post appears twice
        // across pages.
        assertEquals(shownPostIds(activity).size(), new HashSet<>(shownPostIds(activity)).size());

        AppTestSupport.menu(activity, "Refresh");
        // Refresh must drop the extra pages and show exactly the first page again, in the same
        // order.
        assertTrue(AppTestSupport.passUntil(45, () -> shownPostIds(activity).size() == firstPage.size()));
        assertEquals(firstPage, shownPostIds(activity));
    }

    @Test
    public void themeAndItemLayoutChoicesRestyleTheFeed() throws Exception {
        open("kitchen");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View frame = activity.findViewById(R.id.content_framelayout);
        // The content frame's light background color is kept to prove the dark theme changed it.
        int lightBackground = ((ColorDrawable) frame.getBackground()).getColor();

        AppTestSupport.menu(activity, "Theme");
        AppTestSupport.choose("Dark");
        AppTestSupport.pass(2);
        assertEquals(ReadyThemeManager.ReadyTheme.DARK, ReadyPrefs.getReadyTheme(activity));
        // The frame must take the theme manager's background color and store the dark theme in
        // preferences.
        assertEquals(ReadyThemeManager.getContentFrameBackgroundColor(), ((ColorDrawable) frame.getBackground()).getColor());
        assertNotEquals(lightBackground, ((ColorDrawable) frame.getBackground()).getColor());

        AppTestSupport.menu(activity, "Item Layout");
        AppTestSupport.choose("List");
        AppTestSupport.pass(2);
        // After choosing List, the first row's holder must report the list layout.
        assertEquals(ItemViewLayout.LIST, ((SubmissionViewHolder) list.findViewHolderForAdapterPosition(0)).getItemLayout());
    }
}
