package com.ixlenia.ready.features.jraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentsPreviewAdapter;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;

import java.util.UUID;

import net.dean.jraw.LocalSite;
import net.dean.jraw.paginators.Sorting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The comments a post's comment count opens under it in the feed, and what the user does to them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentPreviewTest {
    private BrowseSubredditSubmissionsActivity activity;
    private RecyclerView preview;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        AppTestSupport.signIn(null);
        activity = Robolectric.buildActivity(BrowseSubredditSubmissionsActivity.class,
                BrowseSubredditSubmissionsActivity.newIntent(RuntimeEnvironment.getApplication(), "gardening")).setup().get();
        RecyclerView feed = activity.findViewById(R.id.recyclerview);
        int position = AppTestSupport.passUntilListed(feed, "lk002");
        SubmissionViewHolder post = (SubmissionViewHolder) feed.findViewHolderForAdapterPosition(position);
        post.itemView.findViewById(R.id.submission_card_comment_count_container).performClick();
        AppTestSupport.passUntil(30, () -> post.commentPreviewRecyclerView != null
                && post.commentPreviewRecyclerView.getAdapter() != null && post.commentPreviewRecyclerView.getAdapter().getItemCount() > 0);
        preview = post.commentPreviewRecyclerView;
        AppTestSupport.screenshot(activity, "comment_preview");
    }

    private View firstComment() {
        return preview.findViewHolderForAdapterPosition(0).itemView;
    }

    private String firstCommentName() {
        return ((CommentCommentListItem) ((CommentsPreviewAdapter) preview.getAdapter()).getDataItem(0)).getCommentComposite().getFullName();
    }

    @Test
    public void tappingAPreviewedCommentOpensItInThePost() throws Exception {
        assertTrue(preview.isShown());
        AppTestSupport.tap(firstComment().findViewById(R.id.comment_container));
        assertEquals(SubmissionWithCommentsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void votingAndReplyingOnAPreviewedCommentReachTheComment() throws Exception {
        String user = LocalSite.get().getSeedUser();
        String comment = firstCommentName();
        JsonNode postBefore = LocalSite.get().info(user, "t3_lk002").get(0).get("data").get("likes");

        firstComment().findViewById(R.id.comment_container).performLongClick(); // shows the comment's options
        AppTestSupport.pass(1);
        firstComment().findViewById(R.id.comment_options_upvote_imageview).performClick();
        assertTrue(AppTestSupport.passUntil(20, () -> LocalSite.get().info(user, comment).get(0).get("data").get("likes").asBoolean(false)));
        assertEquals(postBefore, LocalSite.get().info(user, "t3_lk002").get(0).get("data").get("likes"));

        String reply = "Thanks " + UUID.randomUUID();
        firstComment().findViewById(R.id.comment_container).performLongClick();
        AppTestSupport.pass(1);
        firstComment().findViewById(R.id.comment_options_reply_imageview).performClick();
        AppTestSupport.pass(1);
        ((EditText) firstComment().findViewById(R.id.text_contribution_edittext)).setText(reply);
        firstComment().findViewById(R.id.text_contribution_submit_imageview).performClick();
        assertTrue(AppTestSupport.passUntil(20, () -> {
            for (JsonNode mine : LocalSite.get().userContributions(user, user, "comments", Sorting.NEW, null)) {
                if (mine.get("data").get("body").asText().equals(reply)) return mine.get("data").get("parent_id").asText().equals(comment);
            }
            return false;
        }));
    }
}
