package com.ixlenia.ready.features.submissionwithcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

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
        AppTestSupport.passUntil(90, () -> firstPostRow(feed) != null);
        SubmissionViewHolder row = firstPostRow(feed);
        SubmissionComposite post = (SubmissionComposite) ((GenericAdapter) feed.getAdapter()).getDataItem(row.getAdapterPosition());
        (row.selfPostContainer != null && row.selfPostContainer.isShown() ? row.selfPostContainer : row.contentContainer).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubmissionWithCommentsActivity.class.getName(), opened.getComponent().getClassName());
        SubmissionWithCommentsActivity page = Robolectric.buildActivity(SubmissionWithCommentsActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.fragment_comments_recycler_view);
        // (a long title flows on into a second text view)
        assertTrue(AppTestSupport.passUntil(60, () -> findText(list, post.getTitle().substring(0, 12)) != null));
    }

    @Test
    public void moreRowLoadsTheRestAndSortReorders() throws Exception {
        SubmissionWithCommentsActivity activity = Robolectric.buildActivity(SubmissionWithCommentsActivity.class,
                SubmissionWithCommentsActivity.createIntent(RuntimeEnvironment.getApplication(), "lk002", "gardening")).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_comments_recycler_view);
        AppTestSupport.passUntil(60, () -> findText(list, "Those look great!") != null);
        AppTestSupport.screenshot(activity, "comments");
        assertNotNull(findText(list, "My first tomato harvest of the year"));
        assertTrue(row(list, "Those look great!") < row(list, "What fertilizer do you use?"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(list, "Load 3 More").performClick();
        AppTestSupport.passUntil(30, () -> row(list, "About two metres, staked.") >= 0);
        int parent = row(list, "How tall did the plants get?");
        assertEquals(parent + 1, row(list, "About two metres, staked."));
        assertEquals(0, comment(list, parent).getDepth());
        assertEquals(1, comment(list, parent + 1).getDepth());
        assertTrue(row(list, "Bookmarking this for next spring.") > row(list, "What fertilizer do you use?"));

        CustomToolbar toolbar = AppTestSupport.findView(activity.getWindow().getDecorView(), CustomToolbar.class);
        toolbar.findViewById(R.id.toolbar_second_icon_container).performClick();
        AppTestSupport.choose("New");
        AppTestSupport.passUntil(60, () -> row(list, "What fertilizer do you use?") < row(list, "Those look great!"));
        assertTrue(row(list, "What fertilizer do you use?") < row(list, "Jealous. My plants got blight."));
        assertTrue(row(list, "Jealous. My plants got blight.") < row(list, "Those look great!"));
    }

    /** The list row of the comment with the body, or -1 */
    static int row(RecyclerView list, String body) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (comment(list, i) != null && body.equals(comment(list, i).getCommentComposite().getBody())) {
                return i;
            }
        }
        return -1;
    }

    static CommentCommentListItem comment(RecyclerView list, int row) {
        Object item = ((GenericAdapter) list.getAdapter()).getDataItem(row);
        return item instanceof CommentCommentListItem ? (CommentCommentListItem) item : null;
    }

    private static SubmissionViewHolder firstPostRow(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = feed.getChildViewHolder(feed.getChildAt(i));
            if (holder instanceof SubmissionViewHolder) {
                return (SubmissionViewHolder) holder;
            }
        }
        return null;
    }

    static TextView findText(View view, String text) {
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
