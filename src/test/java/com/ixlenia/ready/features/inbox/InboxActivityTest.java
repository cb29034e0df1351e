/*
 * Runs the inbox screen after signing in, with the local site as the message source. The unread
 * test marks a new message read through its bottom sheet, then opens a comment reply and the
 * compose button and reads the started intents; the moderator test checks the subjects on two
 * tabs. row and sheet find a listed row and the open options sheet, throwing an AssertionError
 * when absent.
 */
package com.ixlenia.ready.features.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.inbox.sendmessage.SendMessageActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetDialogFragment;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The signed-in user's unread tab: a new message from the site is listed, its bottom sheet marks
 * it read at the site, a tapped comment reply opens the comment in its post, and the button opens
 * the message composer. The moderator tabs list the messages to the subreddits the user moderates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InboxActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void unreadTabListsMarksReadAndOpensCommentReplies() throws Exception {
        AppTestSupport.signIn(null);
        String subject = "Inbox test " + UUID.randomUUID();
        LocalSite.get().compose("alice_k", "seed_user", subject, "Hello there");
        String reply = "Reply " + UUID.randomUUID();
        // The reply goes to post t3_lk003; its returned id is later expected as the comment to
        // focus.
        String replyId = LocalSite.get().reply("alice_k", "t3_lk003", reply).get("id").asText();

        InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, InboxActivity.newIntentWithWhereValue(
                RuntimeEnvironment.getApplication(), InboxPaginatorWhereValues.UNREAD)).setup().get();
        RecyclerView list = activity.getCurrentFragment().getView().findViewById(R.id.recyclerview);
        // Both the message and the reply are searched for below, so the wait holds until at least
        // two rows are present.
        assertTrue(AppTestSupport.passUntil(120, () -> list.getChildCount() > 1));
        AppTestSupport.screenshot(activity, "inbox");

        View message = row(list, subject);
        message.findViewById(R.id.message_overflow_container).performClick();
        // One pass lets the bottom sheet be added; sheet accepts only a fragment for which isAdded
        // is true.
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(sheet(activity), "Mark Read").performClick();
        // The read mark is checked at the site, by the subject vanishing from seed_user's unread
        // listing.
        assertTrue(AppTestSupport.passUntil(120, () -> !LocalSite.get().inbox("seed_user", "unread").toString().contains(subject)));
        // Reopening the sheet on the same row shows its label flipped to Mark Unread, so the
        // screen's own state changed too.
        message.findViewById(R.id.message_overflow_container).performClick();
        AppTestSupport.pass(1);
        assertNotNull(AppTestSupport.clickableWithText(sheet(activity), "Mark Unread"));

        row(list, reply).findViewById(R.id.layout_container).performClick();
        // The reply opens its post for result; the submission id is the post's id without the t3_
        // prefix, lk003, and the focus id is the reply's id.
        Intent context = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SubmissionWithCommentsActivity.class.getName(), context.getComponent().getClassName());
        assertEquals("lk003", context.getStringExtra("bundle_key_comments_fragment_submission_id"));
        assertEquals(replyId, context.getStringExtra("bundle_key_comments_fragment_focus_comment_id"));

        activity.findViewById(R.id.floating_action_button).performClick();
        assertEquals(SendMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moderatorTabsListMessagesToTheModeratedSubreddit() throws Exception {
        AppTestSupport.signIn(null);
        InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, InboxActivity.newIntentWithWhereValue(
                RuntimeEnvironment.getApplication(), InboxPaginatorWhereValues.MODERATOR)).setup().get();
        // The seed's user moderates kitchen; the thread to it has one unread answer.
        assertEquals(Arrays.asList("A flair for vegetarian recipes?"), subjects(AppTestSupport.shownOnTab(activity, 5)));
        // Tab index 6 lists the answer, prefixed re:, to the thread shown on tab 5.
        assertEquals(Arrays.asList("re: A flair for vegetarian recipes?"), subjects(AppTestSupport.shownOnTab(activity, 6)));
    }

    /**
     * Each shown item is cast to MessageComposite, so any other type fails with a
     * ClassCastException; order is kept.
     */
    private static List<String> subjects(List<?> messages) {
        List<String> subjects = new ArrayList<>();
        for (Object message : messages) subjects.add(((MessageComposite) message).getSubject());
        return subjects;
    }

    /** The listed message whose title or body is the text */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.message_title_textview);
            TextView body = child.findViewById(R.id.message_body_textview);
            // The title must match exactly while the body is trimmed first; a child with no title
            // view is skipped, and the first match in child order is returned.
            if (title != null && (text.contentEquals(title.getText()) || body.getText().toString().trim().equals(text))) return child;
        }
        throw new AssertionError("No row " + text);
    }

    private static View sheet(InboxActivity activity) {
        // Fragments come from the current fragment's manager; only an added
        // OptionsBottomSheetDialogFragment counts, and its dialog window's decor view is returned
        // so its text can be searched.
        for (Fragment fragment : activity.getCurrentFragment().getFragmentManager().getFragments()) {
            if (fragment instanceof OptionsBottomSheetDialogFragment && fragment.isAdded()) {
                return ((OptionsBottomSheetDialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("No bottom sheet");
    }
}
