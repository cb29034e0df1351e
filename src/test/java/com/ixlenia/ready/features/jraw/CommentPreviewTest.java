/*
 * Tests the comment preview that opens under a feed post when its comment count is tapped.
 * openPreview opens the subreddit, taps the count and stores the activity and the preview list in
 * fields. The comment and commentAt helpers read rows from that list, so openPreview must run
 * first. The tests check that a tap on a comment opens the full post. They also check that a vote
 * and a reply reach the chosen comment and not the post, and that the user's own comment can be
 * saved and edited. Each check reads the local site's copy of the thing, and the edit test
 * restores the saved flag and the body afterwards.
 */
package com.ixlenia.ready.features.jraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentsPreviewAdapter;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;

import java.util.UUID;

import net.dean.jraw.LocalSite;
import net.dean.jraw.paginators.Sorting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The comments a post's comment count opens under it in the feed, and what the user does to them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentPreviewTest {
    /**
     * Both fields are filled by openPreview and read by every helper below; they stay null until
     * it runs.
     */
    private BrowseSubredditSubmissionsActivity activity;
    private RecyclerView preview;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        AppTestSupport.signIn(null);
    }

    /** Opens the subreddit and the comments preview under the post by tapping its comment count. */
    private void openPreview(String subreddit, String postId) throws Exception {
        activity = AppTestSupport.openSubreddit(subreddit);
        SubmissionViewHolder post = AppTestSupport.card(activity, postId);
        post.itemView.findViewById(R.id.submission_card_comment_count_container).performClick();
        // Waits until the post's preview list exists, has an adapter and has at least one item;
        // the result is not asserted, so a preview that never fills shows up later as a failing
        // lookup.
        AppTestSupport.passUntil(30, () -> post.commentPreviewRecyclerView != null
                && post.commentPreviewRecyclerView.getAdapter() != null && post.commentPreviewRecyclerView.getAdapter().getItemCount() > 0);
        preview = post.commentPreviewRecyclerView;
    }

    /**
     * Returns the row view at an adapter position; findViewHolderForAdapterPosition gives null for
     * a row not currently laid out, so only visible positions work.
     */
    private View comment(int position) {
        return preview.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the comment model behind a position from the preview adapter, which assumes that
     * position holds a comment item.
     */
    private CommentComposite commentAt(int position) {
        return ((CommentCommentListItem) ((CommentsPreviewAdapter) preview.getAdapter()).getDataItem(position)).getCommentComposite();
    }

    /**
     * A long press on the comment container opens its option row; one round is passed so the
     * buttons are shown before they are clicked.
     */
    private void openOptions(int position) throws Exception {
        comment(position).findViewById(R.id.comment_container).performLongClick();
        AppTestSupport.pass(1);
    }

    @Test
    public void tappingAPreviewedCommentOpensItInThePost() throws Exception {
        openPreview("gardening", "lk002");
        assertTrue(preview.isShown());
        AppTestSupport.tap(comment(0).findViewById(R.id.comment_container));
        // The tap must start the full post activity rather than act inside the preview.
        assertEquals(SubmissionWithCommentsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void votingAndReplyingOnAPreviewedCommentReachTheComment() throws Exception {
        openPreview("gardening", "lk002");
        String user = LocalSite.get().getSeedUser();
        String comment = commentAt(0).getFullName();
        // The post's likes value is kept so the test can prove the comment vote did not change the
        // post.
        JsonNode postBefore = AppTestSupport.atSite("t3_lk002").get("likes");
        // A JSON null likes value reads as false through asBoolean(false), so an unvoted comment
        // counts as not upvoted.
        boolean wasUpvoted = AppTestSupport.atSite(comment).get("likes").asBoolean(false);

        openOptions(0);
        comment(0).findViewById(R.id.comment_options_upvote_imageview).performClick();
        // The upvote toggles the vote, so the test waits for the site's value to differ from the
        // one read before, whichever way it started.
        assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite(comment).get("likes").asBoolean(false) != wasUpvoted));
        assertEquals(postBefore, AppTestSupport.atSite("t3_lk002").get("likes"));

        String reply = "Thanks " + UUID.randomUUID();
        openOptions(0);
        comment(0).findViewById(R.id.comment_options_reply_imageview).performClick();
        AppTestSupport.pass(1);
        ((EditText) comment(0).findViewById(R.id.text_contribution_edittext)).setText(reply);
        comment(0).findViewById(R.id.text_contribution_submit_imageview).performClick();
        assertTrue(AppTestSupport.passUntil(20, () -> {
            // Looks through the user's own comments, newest first, for the reply text; the first
            // match decides the test by whether its parent is the previewed comment.
            for (JsonNode mine : LocalSite.get().userContributions(user, user, "comments", Sorting.NEW, null)) {
                if (mine.get("data").get("body").asText().equals(reply)) return mine.get("data").get("parent_id").asText().equals(comment);
            }
            return false;
        }));
    }

    @Test
    public void ownPreviewedCommentIsSavedAndEdited() throws Exception {
        openPreview("kitchen", "lk006");
        String user = LocalSite.get().getSeedUser();
        int own = 0;
        while (!commentAt(own).getAuthor().equals(user)) own++;
        String name = commentAt(own).getFullName();
        String body = commentAt(own).getBody();
        // The saved state and the post's saved value are read first so the checks work whether the
        // comment starts saved or not.
        boolean wasSaved = AppTestSupport.atSite(name).get("saved").asBoolean();
        JsonNode postSaved = AppTestSupport.atSite("t3_lk006").get("saved");
        try {
            openOptions(own);
            ImageView save = comment(own).findViewById(R.id.comment_options_save_imageview);
            save.performClick();
            // Right after the click the icon is tinted at once: the save color when it becomes
            // saved, white when it was saved and is now unsaved.
            assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, wasSaved ? R.color.md_white_1000 : R.color.save), PorterDuff.Mode.SRC_ATOP),
                    save.getColorFilter());
            // The site must flip the comment's saved flag, and the next assertion checks that the
            // post's flag stays as it was.
            assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite(name).get("saved").asBoolean() != wasSaved));
            assertEquals(postSaved, AppTestSupport.atSite("t3_lk006").get("saved"));

            String edited = "Edited " + UUID.randomUUID();
            openOptions(own);
            comment(own).findViewById(R.id.comment_options_overflow_imageview).performClick();
            AppTestSupport.pass(1);
            // Edit is reached through the overflow button's dialog, after which the comment row
            // shows an edit field in place.
            AppTestSupport.tapInDialog("Edit");
            ((EditText) comment(own).findViewById(R.id.text_contribution_edittext)).setText(edited);
            comment(own).findViewById(R.id.text_contribution_submit_imageview).performClick();
            assertTrue(AppTestSupport.passUntil(20, () -> AppTestSupport.atSite(name).get("body").asText().equals(edited)));
        } finally {
            LocalSite.get().save(user, name, wasSaved);
            LocalSite.get().edit(user, name, body);
        }
    }
}
