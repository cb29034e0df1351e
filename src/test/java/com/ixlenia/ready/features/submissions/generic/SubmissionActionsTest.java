/*
 * Exercises what a signed-in user can do to a post in a subreddit feed: the card's buttons, a
 * touch sequence and the overflow options sheet. Each result is checked at the local site the app
 * talks to, or in the app's own state. Every test starts from a fresh database, signs in and opens
 * the kitchen subreddit; gardening is opened where a post the user can edit is needed. Site checks
 * poll with passUntil because the requests finish asynchronously. Saved and hidden state is reset
 * in a finally block.
 */
package com.ixlenia.ready.features.submissions.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.utils.PreferenceUtils;

import java.util.Collections;
import java.util.UUID;

import net.dean.jraw.LocalSite;
import net.dean.jraw.paginators.Sorting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** What a signed-in user does to a post in a feed, from its buttons and from its options sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubmissionActionsTest {
    /**
     * Feed screen under test; a test may replace it by opening another subreddit, and the helpers
     * below act on whichever one is current.
     */
    private BrowseSubredditSubmissionsActivity activity;
    /**
     * The site's seed user, the account signed in, used to query and reset that user's data.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        AppTestSupport.signIn(null);
        user = LocalSite.get().getSeedUser();
        activity = AppTestSupport.openSubreddit("kitchen");
    }

    /** The post as the feed lists it, or null. */
    private SubmissionComposite post(String id) {
        // Scans the current fragment's adapter, so a post that has left the feed yields null.
        for (Object post : ((PaginatorFragment) activity.getCurrentFragment()).getAdapter().getDataset()) {
            if (post instanceof SubmissionComposite && ((SubmissionComposite) post).getId().equals(id)) return (SubmissionComposite) post;
        }
        return null;
    }

    /**
     * Opens a card's overflow sheet and taps the named option in it; the pass lets the sheet
     * appear first.
     */
    private void options(String id, String option) throws Exception {
        AppTestSupport.card(activity, id).itemView.findViewById(R.id.submission_card_overflow_container).performClick();
        AppTestSupport.pass(1);
        AppTestSupport.tapInDialog(option);
    }

    @Test
    public void postButtonsVoteAndReply() throws Exception {
        // Reads the current vote first, so the test checks for a change either way instead of
        // assuming the post starts unvoted; a null likes value counts as false.
        boolean wasUpvoted = AppTestSupport.atSite("t3_lk009").get("likes").asBoolean(false);
        AppTestSupport.card(activity, "lk009").itemView.findViewById(R.id.submission_card_upvote_container).performClick();
        assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite("t3_lk009").get("likes").asBoolean(false) != wasUpvoted));

        String reply = "Agreed " + UUID.randomUUID();
        AppTestSupport.card(activity, "lk009").itemView.findViewById(R.id.main_card_cardview).performClick(); // opens the reply box under the post
        // The card is looked up again after the tap, and the reply box is taken from its item
        // view.
        View box = AppTestSupport.card(activity, "lk009").itemView;
        ((EditText) box.findViewById(R.id.text_contribution_edittext)).setText(reply);
        box.findViewById(R.id.text_contribution_submit_imageview_container).performClick();
        assertTrue(AppTestSupport.passUntil(20, () -> {
            // Finds the reply among the user's newest comments and also checks that it was posted
            // under lk009.
            for (JsonNode comment : LocalSite.get().userContributions(user, user, "comments", Sorting.NEW, null)) {
                if (comment.get("data").get("body").asText().equals(reply)) return comment.get("data").get("link_id").asText().equals("t3_lk009");
            }
            return false;
        }));
    }

    @Test
    public void tapFollowedByACancelledGestureDoesNotDownvoteWithMultitapGestures() throws Exception {
        // The card is set up when the feed is built, so the subreddit is opened again after the
        // preference is set.
        PreferenceUtils.setBooleanPref(activity, "should_enable_multitap_gestures_submissions", true);
        activity = AppTestSupport.openSubreddit("kitchen");
        View card = AppTestSupport.card(activity, "lk008").itemView.findViewById(R.id.main_card_cardview);
        long now = SystemClock.uptimeMillis();
        // A tap, then 100ms later a second press that is cancelled: a double tap that never
        // completes.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 120, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        AppTestSupport.pass(5);

        // A null likes value means no vote at all, so neither the tap nor the cancelled second
        // touch cast a downvote.
        assertEquals(NullNode.getInstance(), AppTestSupport.atSite("t3_lk008").get("likes"));
    }

    @Test
    public void authorEditsTheirTextPostButNotAnArchivedOne() throws Exception {
        // The sheet for lk010 offers Share but not Edit, because that post is archived.
        AppTestSupport.card(activity, "lk010").itemView.findViewById(R.id.submission_card_overflow_container).performClick();
        AppTestSupport.pass(1);
        View archivedSheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppTestSupport.clickableWithText(archivedSheet, "Share"));
        assertNull(AppTestSupport.clickableWithText(archivedSheet, "Edit"));

        activity = AppTestSupport.openSubreddit("gardening");
        String text = "Less water " + UUID.randomUUID();
        options("lk003", "Edit");
        View card = AppTestSupport.card(activity, "lk003").itemView;
        EditText box = card.findViewById(R.id.text_contribution_edittext);
        // The edit box starts filled with the post's current text as the site holds it.
        assertEquals(AppTestSupport.atSite("t3_lk003").get("selftext").asText(), box.getText().toString());
        box.setText(text);
        card.findViewById(R.id.text_contribution_submit_imageview_container).performClick();
        assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite("t3_lk003").get("selftext").asText().equals(text)));
        // The feed's own copy of the post is updated too, not only the site.
        assertEquals(text, post("lk003").getSelftext());
    }

    @Test
    public void optionsSheetSavesHidesSharesOpensAndFilters() throws Exception {
        // Save and Hide change the post on the site, so the finally block undoes both even when an
        // assertion fails.
        try {
            options("lk007", "Save");
            assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite("t3_lk007").get("saved").asBoolean()));

            options("lk007", "Hide");
            assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite("t3_lk007").get("hidden").asBoolean()));
            // A hidden post leaves the feed.
            assertEquals(null, post("lk007"));
        } finally {
            LocalSite.get().save(user, "t3_lk007", false);
            LocalSite.get().hide(user, Collections.singletonList("t3_lk007"), false);
        }

        options("lk009", "Open In Browser");
        // Open In Browser starts a VIEW intent whose link names the post.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("lk009"));

        options("lk009", "Share");
        AppTestSupport.tapInDialog("Share Link");
        // Share Link starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        options("lk009", "Mark As Read");
        // Checked on the feed's post object right after the tap, with no wait.
        assertTrue(post("lk009").isRead());

        options("lk009", "Filter Subreddit");
        // Filtering from a post adds that post's subreddit, here kitchen, to the global subreddit
        // filters.
        assertTrue(ReadyPrefs.getGlobalContentFiltersSubreddits(activity).contains("kitchen"));
    }
}
