/*
 * Exercises the comments page against LocalSite: opening it from a feed row, a text post's body on
 * its card and page, and loading a "more" row and changing the comment sort. It also covers voting
 * on, saving, replying to, copying, editing and deleting a comment, editing the post, opening the
 * post's content, replying from the bottom bar, and tapping links in a comment body. Most tests
 * start from open(), which waits until a given comment shows and refreshing has stopped. Checks
 * then read the site's record through atSite by full name (t1_ for comments and t3_ for posts, as
 * used here). Rows are found by their text through commentRow, holder, comment and findText, so
 * assertions follow what is on screen rather than fixed positions.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import static com.ixlenia.ready.AppTestSupport.atSite;
import static com.ixlenia.ready.AppTestSupport.commentRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.contentviewers.image.ImageActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.UUID;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The comments page: a post and its comment tree from the site stand-in */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubmissionWithCommentsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void feedRowOpensItsCommentsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        // Waits until any attached row is bound as a post; the first such child is used, wherever
        // it sits.
        AppTestSupport.passUntil(300, () -> firstPostRow(feed) != null);
        SubmissionViewHolder row = firstPostRow(feed);
        // The post's model is read through the row's adapter position so that its title can be
        // looked for on the page.
        SubmissionComposite post = (SubmissionComposite) ((GenericAdapter) feed.getAdapter()).getDataItem(row.getAdapterPosition());
        (row.selfPostContainer != null && row.selfPostContainer.isShown() ? row.selfPostContainer : row.contentContainer).performClick();

        // The click only records the request to start the comments activity; the test then builds
        // that activity from the recorded intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubmissionWithCommentsActivity.class.getName(), opened.getComponent().getClassName());
        SubmissionWithCommentsActivity page = Robolectric.buildActivity(SubmissionWithCommentsActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.fragment_comments_recycler_view);
        // (a long title flows on into a second text view)
        assertTrue(AppTestSupport.passUntil(300, () -> findText(list, post.getTitle().substring(0, 12)) != null));
    }

    @Test
    public void textPostShowsItsBodyOnItsCardAndItsPage() throws Exception {
        // The random suffix makes the body unique, so findText cannot match a post left by an
        // earlier run.
        String body = "Soak the beans <b>overnight</b> " + UUID.randomUUID();
        // submit returns the new post's JSON, and its id is used to find the post's card in the
        // feed.
        String id = LocalSite.get().submit("seed_user", "kitchen", "Bean soaking", null, body).get("id").asText();
        Activity feed = AppTestSupport.openSubreddit("kitchen");
        SubmissionViewHolder card = AppTestSupport.cardWithoutAdSlot(feed, id);
        assertTrue(card.selfPostContainer.isShown());
        assertNotNull(findText(card.selfPostContainer, body));

        // Clicking the body starts the comments page; the intent is taken from the feed activity's
        // shadow.
        card.selfPostContainer.performClick();
        SubmissionWithCommentsActivity page = Robolectric.buildActivity(SubmissionWithCommentsActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.fragment_comments_recycler_view);
        assertTrue(AppTestSupport.passUntil(300, () -> findText(list, body) != null));
    }

    @Test
    public void moreRowLoadsTheRestAndSortReorders() throws Exception {
        SubmissionWithCommentsActivity activity = open("lk002", "gardening", "Those look great!");
        RecyclerView list = activity.findViewById(R.id.fragment_comments_recycler_view);
        AppTestSupport.screenshot(activity, "comments");
        assertNotNull(findText(list, "My first tomato harvest of the year"));
        // Under the default sort this comment is listed above the fertilizer one.
        assertTrue(commentRow(list, "Those look great!") < commentRow(list, "What fertilizer"));

        // Scrolling to the last row gets the load-more row laid out, and pass(1) lets the layout
        // run before the row is searched for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.pass(1);
        // The 3 in the label is part of the match, so it depends on how many comments the site
        // holds back for lk002.
        AppTestSupport.clickableWithText(list, "Load 3 More").performClick();
        AppTestSupport.passUntil(300, () -> commentRow(list, "About two metres, staked.") >= 0);
        // The loaded reply must sit directly below its parent and one level deeper: the parent has
        // depth 0 and the reply depth 1.
        int parent = commentRow(list, "How tall did the plants get?");
        assertEquals(parent + 1, commentRow(list, "About two metres, staked."));
        assertEquals(0, comment(list, parent).getDepth());
        assertEquals(1, comment(list, parent + 1).getDepth());
        // A loaded top-level comment is placed after the comments already shown.
        assertTrue(commentRow(list, "Bookmarking this for next spring.") > commentRow(list, "What fertilizer"));

        CustomToolbar toolbar = AppTestSupport.findView(activity.getWindow().getDecorView(), CustomToolbar.class);
        toolbar.findViewById(R.id.toolbar_second_icon_container).performClick();
        AppTestSupport.choose("New");
        // The wait requires the fertilizer row to exist and to come before "Those look great!"; a
        // missing second row gives -1, so the comparison cannot pass by accident.
        AppTestSupport.passUntil(300, () -> commentRow(list, "What fertilizer") >= 0 && commentRow(list, "What fertilizer") < commentRow(list, "Those look great!"));
        // Under New the seeded comments run: fertilizer, then "Jealous.", then "Those look
        // great!".
        assertTrue(commentRow(list, "What fertilizer") < commentRow(list, "Jealous."));
        assertTrue(commentRow(list, "Jealous.") < commentRow(list, "Those look great!"));
    }

    @Test
    public void commentActionsReachTheSite() throws Exception {
        // Voting, saving, replying and editing all act as the signed-in user.
        AppTestSupport.signIn(null);
        SubmissionWithCommentsActivity activity = open("lk003", "gardening", "Probably too much water");
        RecyclerView list = activity.findViewById(R.id.fragment_comments_recycler_view);
        // The state is read before the actions, so the wait checks for a change rather than fixed
        // values and does not depend on the seeded vote and save flags.
        JsonNode before = atSite("t1_cm020");

        // A long press opens the row's options bar; holder is looked up anew each time, since the
        // row's view holder can be rebound as the list changes.
        holder(list, "Probably too much water").commentContainer.performLongClick();
        holder(list, "Probably too much water").commentOptionsComponentViewHolder.commentOptionsUpvoteImageView.performClick();
        // Gives the upvote's work a chance to run before the options bar is opened again for Save.
        AppTestSupport.pass(1);
        holder(list, "Probably too much water").commentContainer.performLongClick();
        holder(list, "Probably too much water").commentOptionsComponentViewHolder.commentOptionsSaveImageView.performClick();
        // Both the vote and the saved flag must have flipped on the site.
        assertTrue(AppTestSupport.passUntil(300, () -> atSite("t1_cm020").path("likes").asBoolean() != before.path("likes").asBoolean()
                && atSite("t1_cm020").path("saved").asBoolean() != before.path("saved").asBoolean()));

        String text = "Try a terracotta pot " + UUID.randomUUID();
        holder(list, "Probably too much water").commentContainer.performLongClick();
        CommentCommentListItemViewHolder parent = holder(list, "Probably too much water");
        parent.commentOptionsComponentViewHolder.commentOptionsReplyImageView.performClick();
        // the keyboard opens on the placeholder field, and what is typed there shows in the reply
        parent.textContributionComponentViewHolder.fakeEditText.append("T");
        assertEquals("T", parent.textContributionComponentViewHolder.textContributionEditText.getText().toString());
        // The real editor's text is then replaced with the unique reply before it is submitted.
        parent.textContributionComponentViewHolder.textContributionEditText.setText(text);
        parent.textContributionComponentViewHolder.textContributionSubmitImageView.performClick();
        AppTestSupport.passUntil(300, () -> commentRow(list, text) >= 0);
        // The posted reply appears directly below the comment it answers.
        assertEquals(commentRow(list, "Probably too much water") + 1, commentRow(list, text));
        assertEquals(1, comment(list, commentRow(list, text)).getDepth());
        // The reply's full name is what the site stores it under, so the site's parent_id and body
        // are checked against it.
        String replyName = comment(list, commentRow(list, text)).getCommentComposite().getFullName();
        assertEquals("t1_cm020", atSite(replyName).path("parent_id").asText());
        assertEquals(text, atSite(replyName).path("body").asText());

        holder(list, text).commentContainer.performLongClick();
        holder(list, text).commentOptionsComponentViewHolder.commentOptionsOverflowImageView.performClick();
        // Copy Text is taken from the overflow sheet, and the clipboard's first item must hold the
        // reply's exact text.
        chooseInSheet("Copy Text");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // No long press comes before this overflow tap, so it uses the options bar that was opened
        // before Copy Text.
        holder(list, text).commentOptionsComponentViewHolder.commentOptionsOverflowImageView.performClick();
        chooseInSheet("Edit");
        holder(list, text).textContributionComponentViewHolder.textContributionEditText.setText(text + " (edited)");
        holder(list, text).textContributionComponentViewHolder.textContributionSubmitImageView.performClick();
        // The edit only counts once the site's stored body has changed.
        assertTrue(AppTestSupport.passUntil(300, () -> atSite(replyName).path("body").asText().equals(text + " (edited)")));

        // the author edits their text post from the post row's options sheet
        SubmissionViewHolder post = (SubmissionViewHolder) list.findViewHolderForAdapterPosition(0);
        // Row 0 is the post; its overflow sheet offers Edit.
        post.overflowIconContainer.performClick();
        chooseInSheet("Edit");
        // The editor opens holding the post's current selftext as the site has it.
        assertEquals(atSite("t3_lk003").path("selftext").asText(), post.textContributionComponentViewHolder.textContributionEditText.getText().toString());
        post.textContributionComponentViewHolder.textContributionEditText.setText(text + " (post)");
        // The post's editor is submitted through its container, not through the image view used
        // for comments.
        post.textContributionComponentViewHolder.textContributionSubmitImageViewContainer.performClick();
        assertTrue(AppTestSupport.passUntil(300, () -> atSite("t3_lk003").path("selftext").asText().equals(text + " (post)")));

        holder(list, text).commentContainer.performLongClick();
        holder(list, text).commentOptionsComponentViewHolder.commentOptionsOverflowImageView.performClick();
        chooseInSheet("Delete");
        // Deletion is checked on the site, where the body becomes "[deleted]", and in the list,
        // where a row with that text appears.
        assertTrue(AppTestSupport.passUntil(300, () -> atSite(replyName).path("body").asText().equals("[deleted]")));
        assertTrue(AppTestSupport.passUntil(300, () -> holder(list, "[deleted]") != null));
    }

    @Test
    public void postRowOpensItsContentAndVotes() throws Exception {
        AppTestSupport.signIn(null);
        SubmissionWithCommentsActivity activity = open("lk002", "gardening", "Those look great!");
        RecyclerView list = activity.findViewById(R.id.fragment_comments_recycler_view);
        SubmissionViewHolder post = (SubmissionViewHolder) list.findViewHolderForAdapterPosition(0);
        // Vote state is read before the click, so the check is for a change and not for a fixed
        // value.
        JsonNode before = atSite("t3_lk002");

        post.upvoteIconContainer.performClick();
        assertTrue(AppTestSupport.passUntil(300, () -> atSite("t3_lk002").path("likes").asBoolean() != before.path("likes").asBoolean()));

        // Tapping the post's content opens ImageActivity with the seeded image URL inside the
        // ContentLink extra.
        post.getContentTouchView().performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://localhost/seed/img/tomatoes.jpg", ((ContentLink) viewer.getParcelableExtra("bundle_key_content_link")).getUrl());

        // a reply to the post from the bottom bar
        String text = "Lovely colour " + UUID.randomUUID();
        // The bottom bar posts a top-level reply to the post.
        View bar = activity.findViewById(R.id.comment_bottom_bar_container);
        bar.performClick();
        ((TextView) bar.findViewById(R.id.text_contribution_edittext)).setText(text);
        bar.findViewById(R.id.comment_bottom_bar_submit_container).performClick();
        AppTestSupport.passUntil(300, () -> commentRow(list, text) >= 0);
        // The new reply lands at row 1, right after the post in row 0, and on the site its parent
        // is the post t3_lk002.
        assertEquals(1, commentRow(list, text));
        assertEquals("t3_lk002", atSite(comment(list, 1).getCommentComposite().getFullName()).path("parent_id").asText());
    }

    @Test
    public void linksInACommentBodyOpenTheirViewers() throws Exception {
        // The comment with two markdown links is added before the page opens, so it loads along
        // with the seeded comments.
        LocalSite.get().reply("seed_user", "t3_lk003", "Repotted: [my fern](https://example.com/pics/fern.png), tips in [/r/houseplants](https://www.reddit.com/r/houseplants)");
        SubmissionWithCommentsActivity activity = open("lk003", "gardening", "Repotted:");
        // The body view's first child is the TextView holding the rendered links.
        TextView body = (TextView) holder(activity.findViewById(R.id.fragment_comments_recycler_view), "Repotted:").commentBodyHtmlContentView.getChildAt(0);

        // The image link starts ImageActivity, and the subreddit link starts that subreddit's feed
        // with its name as an extra.
        tapText(body, "my fern");
        assertEquals(ImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapText(body, "/r/houseplants");
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseSubredditSubmissionsActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("houseplants", feed.getStringExtra("bundle_key_subreddit_name"));
    }

    /** A finger's tap on the first letter of the text's words */
    private static void tapText(TextView view, String words) throws InterruptedException {
        Layout layout = view.getLayout();
        // Adding 1 moves the tap one character into the words, so it falls inside the link rather
        // than on its edge.
        int at = view.getText().toString().indexOf(words) + 1;
        float x = layout.getPrimaryHorizontal(at) + view.getTotalPaddingLeft();
        // Two pixels above the baseline keeps the point within the line's glyphs; the padding
        // turns layout coordinates into view coordinates.
        float y = layout.getLineBaseline(layout.getLineForOffset(at)) - 2 + view.getTotalPaddingTop();
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.pass(1);
    }

    /** Opens the post's comments page by its own intent once the site's tree with the comment shows */
    static SubmissionWithCommentsActivity open(String postId, String subreddit, String comment) throws InterruptedException {
        // The page is built from its own createIntent with the post id and subreddit, not from a
        // feed click.
        SubmissionWithCommentsActivity activity = Robolectric.buildActivity(SubmissionWithCommentsActivity.class,
                SubmissionWithCommentsActivity.createIntent(RuntimeEnvironment.getApplication(), postId, subreddit)).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_comments_recycler_view);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        // Waiting for refreshing to stop as well keeps later lookups from meeting a reload that
        // rebinds the rows.
        AppTestSupport.passUntil(300, () -> holder(list, comment) != null && !refresh.isRefreshing());
        return activity;
    }

    private static void chooseInSheet(String option) throws InterruptedException {
        // Lets the sheet open before the option is looked for by its text.
        AppTestSupport.pass(1);
        AppTestSupport.tapInDialog(option);
    }

    private static CommentCommentListItemViewHolder holder(RecyclerView list, String body) {
        // Returns null when no row has the text, or when the row is not laid out, since
        // findViewHolderForAdapterPosition then gives null.
        int row = commentRow(list, body);
        return row < 0 ? null : (CommentCommentListItemViewHolder) list.findViewHolderForAdapterPosition(row);
    }

    private static CommentCommentListItem comment(RecyclerView list, int row) {
        // Returns null for rows that are not comments, such as the post at row 0.
        Object item = ((GenericAdapter) list.getAdapter()).getDataItem(row);
        return item instanceof CommentCommentListItem ? (CommentCommentListItem) item : null;
    }

    private static SubmissionViewHolder firstPostRow(RecyclerView feed) {
        // Only attached children are scanned, so the result is null until a post row is laid out
        // and bound.
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = feed.getChildViewHolder(feed.getChildAt(i));
            if (holder instanceof SubmissionViewHolder) {
                return (SubmissionViewHolder) holder;
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text contains the
     * string. A substring match lets a title split across two views be found by its start.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
