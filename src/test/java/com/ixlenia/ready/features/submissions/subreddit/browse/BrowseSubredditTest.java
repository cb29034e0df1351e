/*
 * Opens a single subreddit's screen and checks what it shows and does: its full post list, sidebar
 * search, subscribing from the menu, hiding read posts, the NSFW notice and a pinned announcement
 * from the remote database. Each test starts from a fresh database and opens its subreddit through
 * open, which waits for the feed to fill. Results are checked at the local site, in preferences or
 * in the intent the screen starts next. The pinned test writes a remote entry and disables it
 * again in finally.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.main.GeneralSettingsActivity;
import com.ixlenia.ready.features.submissions.subreddit.search.SearchSubredditSubmissionsActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A subreddit's own screen: its posts (with no ad to show), sidebar and search, subscribing, hiding read posts, the NSFW notice, the pinned announcement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseSubredditTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    /**
     * Opens the subreddit and waits for posts; the wait is not asserted, so an empty feed is
     * caught by the test's own checks.
     */
    private static BrowseSubredditSubmissionsActivity open(String subreddit) throws Exception {
        BrowseSubredditSubmissionsActivity activity = AppTestSupport.openSubreddit(subreddit);
        AppTestSupport.passUntil(60, () -> !feed(activity).isEmpty());
        return activity;
    }

    /**
     * The list held by the current paginator fragment's adapter, read afresh on each call.
     */
    private static List<?> feed(BrowseSubredditSubmissionsActivity activity) {
        return ((PaginatorFragment) activity.getCurrentFragment()).getAdapter().getDataset();
    }

    @Test
    public void showsTheSubredditsPostsAndSearchesFromItsSidebar() throws Exception {
        BrowseSubredditSubmissionsActivity activity = open("gardening");
        AppTestSupport.screenshot(activity, "browse");

        // Its own posts, and no empty ad slot: the ad asked for failed (there is no ad here) and its slot left
        assertEquals(LocalSite.get().subredditLinks(null, "gardening", null, null).size(), feed(activity).size());
        assertTrue(ReadyPrefs.getLastFailedAdLoadMillis(activity) > 0);
        for (Object item : feed(activity)) {
            assertEquals("gardening", ((SubmissionComposite) item).getSubredditName());
        }

        AppTestSupport.menu(activity, "Sidebar");
        AppTestSupport.screenshot(activity, "sidebar");
        // The sidebar is the drawer at the end edge.
        assertTrue(((HasDrawerLayout) activity).getDrawerLayout().isDrawerVisible(Gravity.END));
        EditText search = activity.findViewById(R.id.sidebar_search_edittext);
        search.setText("tomato");
        activity.findViewById(R.id.sidebar_search_icon_container).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSubredditSubmissionsActivity.class.getName(), next.getComponent().getClassName());
        // The query is only checked to appear somewhere in the extras of the started intent.
        assertTrue(next.getExtras().toString().contains("tomato"));
    }

    @Test
    public void subscribeAndUnsubscribeFromTheMenuReachTheSite() throws Exception {
        AppTestSupport.signIn(null);
        String user = LocalSite.get().getSeedUser();
        BrowseSubredditSubmissionsActivity activity = open("localnews");
        AppTestSupport.pass(15); // the drawer's refresh of the subscriptions, asked for at start, comes back first

        AppTestSupport.menu(activity, "Subscribe");
        // The wait's result is not checked; the assert below fails if the subscribe never reached
        // the site.
        AppTestSupport.passUntil(20, () -> LocalSite.get().about(user, "localnews").get("user_is_subscriber").asBoolean());
        assertTrue(LocalSite.get().about(user, "localnews").get("user_is_subscriber").asBoolean());

        AppTestSupport.menu(activity, "Unsubscribe");
        AppTestSupport.passUntil(20, () -> !LocalSite.get().about(user, "localnews").get("user_is_subscriber").asBoolean());
        assertFalse(LocalSite.get().about(user, "localnews").get("user_is_subscriber").asBoolean());
    }

    @Test
    public void hideReadTakesAReadPostOutOfTheFeed() throws Exception {
        BrowseSubredditSubmissionsActivity activity = open("gardening");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Tapping the comment count of the second post opens it, and that is what makes it read
        // for the Hide Read step.
        SubmissionComposite read = (SubmissionComposite) feed(activity).get(1);
        int shown = feed(activity).size();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.submission_card_comment_count_container).performClick();
        AppTestSupport.pass(10);

        AppTestSupport.menu(activity, "Hide Read");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Additional Hide Options", dialog.getTitleView().getText().toString());
        // Confirming the dialog with its defaults hides read posts.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.pass(1);

        // Exactly one post, the one that was opened, leaves the feed.
        assertEquals(shown - 1, feed(activity).size());
        assertFalse(feed(activity).contains(read));
    }

    @Test
    public void nsfwSubredditTellsThatItsContentIsFiltered() throws Exception {
        BrowseSubredditSubmissionsActivity activity = open("nightphotos");
        // Passes let the snackbar appear after the feed has loaded.
        AppTestSupport.pass(5);
        TextView text = activity.findViewById(R.id.snackbar_text);
        // This test never signs in, so the notice asks for a login.
        assertEquals("NSFW Content Is Filtered, Login First", text.getText().toString());

        // The snackbar's action leads to the general settings screen.
        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals(GeneralSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinnedAnnouncementLeadsTheFeedUntilHidden() throws Exception {
        // An entry in the shape the app reads: a post id, an enabled flag and an urgency.
        Map<String, Object> pinned = new HashMap<>();
        pinned.put("submission_id", "lk004");
        pinned.put("is_enabled", true);
        pinned.put("urgency", 3);
        RemoteDatabase.getPinnedSubmissionReference().setValue(Collections.singletonList(pinned));
        try {
            BrowseSubredditSubmissionsActivity activity = open("kitchen");
            SubmissionComposite first = (SubmissionComposite) feed(activity).get(0);
            // The pinned post is placed first in the feed.
            assertEquals("lk004", first.getId());

            RecyclerView list = activity.findViewById(R.id.recyclerview);
            View hide = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pinned_by_ready_header_hide_textview);
            hide.performClick();
            hide.performClick();
            AppTestSupport.pass(1);
            // After the taps the post leaves this feed, and its id is stored as hidden in
            // preferences.
            assertFalse(feed(activity).contains(first));
            assertTrue(ReadyPrefs.isPinnedSubmissionMessageHidden(activity, "lk004"));
        } finally {
            // The entry is disabled in finally, so later feeds don't show it even if an assertion
            // above failed.
            pinned.put("is_enabled", false);
            RemoteDatabase.getPinnedSubmissionReference().setValue(Collections.singletonList(pinned));
        }
    }
}
