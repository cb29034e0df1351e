/*
 * Shows snackbar feedback on the result of a reply, edit or delete, and sends edits to a text
 * post. The failure messages tell the user that a retry is scheduled in the background. The
 * reply-failure message offers an undo that removes the queued action through the
 * ActionRepository. The edit flow updates the local submission right after starting the network
 * call.
 */
package com.ixlenia.ready.features.comments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.model.MarkdownToHtmlException;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.utils.SubredditUtils;

public class ContributionReplyHelper {

    /**
     * Unlike the error messages, this one uses LENGTH_SHORT and does not check activity for null.
     */
    public static void showReplySubmittedMessage(Activity activity, String subredditName) {
        SnackbarUtils.makeSnackbarForActivity(activity, "Reply Submitted", Snackbar.LENGTH_SHORT)
                .setActionTextColor(SubredditUtils.getSubredditColor(activity, subredditName))
                .show();
    }

    /**
     * The Range suppression covers the raw 6000 millisecond duration, which is not one of
     * Snackbar's named length constants.
     */
    @SuppressLint("Range")
    public static void showReplySubmissionErrorWithOptionToUndoActionCreation(Activity activity, final ContributionReplyAction contributionReplyAction, final ActionRepository actionRepository, String subredditName) {
        // With a null activity nothing is shown and nothing is removed.
        if (activity == null) {
            return;
        }

        SnackbarUtils.makeSnackbarForActivity(activity, "Reply failed, automatic retry in background scheduled", 6000)
                .setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo removes the queued reply action. subscribe() starts the removal
                        // without a result handler.
                        actionRepository.removeAction(contributionReplyAction).subscribe();
                    }
                })
                .setActionTextColor(SubredditUtils.getSubredditColor(activity, subredditName))
                .show();
    }

    public static void showReplyEditErrorMessage(Activity activity, String subredditName) {
        if (activity == null) {
            return;
        }

        // Same 6000 ms duration as the reply error but with no action, so nothing can be undone
        // from this message.
        SnackbarUtils.makeSnackbarForActivity(activity, "Edit failed, automatic retry in background scheduled", 6000)
                .show();
    }

    /**
     * Sends the text post's new body and shows it on the post at once, without waiting for the
     * site, as an edited comment is shown.
     */
    public static void submitSelftextEdit(Activity activity, RedditPaginatorDataRepository repository, SubmissionComposite submission, String text) {
        // Success is ignored, and only an error shows a message. The local updates below run right
        // after subscribing and are not reverted on error, so the post shows the new text even if
        // the edit fails.
        repository.submitEdit(ReadyPrefs.getCurrentUsername(activity), submission.getFullName(), text)
                .subscribe(response -> {}, error -> showReplyEditErrorMessage(activity, submission.getSubredditName()));
        submission.setSelftext(text);
        try {
            // The HTML copy is rebuilt from the new markdown so the rendered body matches. If
            // conversion throws, the raw text is stored as the HTML instead.
            submission.setSelftextHtml(ReadyUtils.markdownToHtml(text));
        } catch (MarkdownToHtmlException e) {
            submission.setSelftextHtml(text);
        }
    }

    public static void showReplyDeleteErrorMessage(Activity activity, String subredditName) {
        if (activity == null) {
            return;
        }

        // Same as the edit error, with a delete message and no undo.
        SnackbarUtils.makeSnackbarForActivity(activity, "Delete failed, automatic retry in background scheduled", 6000)
                .show();
    }
}
