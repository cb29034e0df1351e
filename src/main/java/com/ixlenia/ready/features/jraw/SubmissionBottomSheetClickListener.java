/*
 * Handles each action picked from a submission's bottom sheet by routing it to the fragment
 * reached through owner: its paginator repository for hide, unhide, save, unsave and mark-as-read,
 * its adapter for removing and reinserting rows, and its activity for Snackbars, dialogs and new
 * screens. The held view holder gets the visual updates, while votes and the reply or edit card go
 * through owner itself. Subreddit and browser opens share the fragment's lastActionTime to drop
 * quick repeated taps. Hide and unhide removals offer an Undo that reverses the call and reinserts
 * the item at its old index.
 */
package com.ixlenia.ready.features.jraw;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionBottomSheetBuilder;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.IntentUtils;
import com.ixlenia.utils.TimeUtils;

class SubmissionBottomSheetClickListener implements SubmissionBottomSheetBuilder.SubmissionBottomSheetItemListener {
    final PaginatorFragment$10 owner;
    /**
     * Row the sheet was opened for; save, mark-as-read, vote, reply and edit actions refresh its
     * views directly.
     */
    final SubmissionViewHolder holder;

    SubmissionBottomSheetClickListener(final PaginatorFragment$10 owner, final SubmissionViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * Undo for onUnhideClicked: hides the submission again for the current user and reinserts it
     * at its old index, so an item removed from position 4 returns to position 4.
     */
    private void hideAndReinsertItem(final SubmissionComposite submissionComposite, final int n, final View view) {
        this.owner.fragment.redditPaginatorDataRepository.hide(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        this.owner.fragment.getAdapter().addItem(submissionComposite, n);
    }

    /**
     * Undo for onFilterSubredditClicked: removes the subreddit name that was just added to the
     * content filter.
     */
    private void filterSubreddit(final SubmissionComposite submissionComposite, final View view) {
        ReadyPrefs.removeContentFilterSubreddit(this.owner.fragment.getContext(), submissionComposite.getSubredditName());
    }

    /**
     * Undo for onHideClicked: unhides the submission for the current user and reinserts it at the
     * index saved before removal.
     */
    private void unhideAndReinsertItem(final SubmissionComposite submissionComposite, final int n, final View view) {
        this.owner.fragment.redditPaginatorDataRepository.unhide(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        this.owner.fragment.getAdapter().addItem(submissionComposite, n);
    }

    @Override
    public void onAuthorClicked(SubmissionComposite submissionComposite) {
        owner.fragment.openUserContributions(submissionComposite);
    }

    @Override
    public void onSubredditClicked(SubmissionComposite submissionComposite) {
        // Ignore repeated taps within 750 ms
        if (TimeUtils.millisSince(this.owner.fragment.lastActionTime) < 750L) {
            return;
        }
        // Recording the time restarts the 750 ms window that onOpenInBrowserClicked also checks,
        // so a tap at 1000 ms blocks either action until 1750 ms, when 750 is no longer below 750.
        this.owner.fragment.lastActionTime = System.currentTimeMillis();
        // When a subreddit fragment already shows this subreddit, a notice appears instead of a
        // new screen; names compare ignoring case, so AskReddit matches askreddit.
        if (this.owner.fragment instanceof SubredditSubmissionsFragment && ((SubredditSubmissionsFragment)this.owner.fragment).getSubredditPresenter().getSubreddit().equalsIgnoreCase(submissionComposite.getSubredditName())) {
            SnackbarUtils.makeSnackbarForActivity(this.owner.fragment.getActivity(), "Already browsing /r/" + submissionComposite.getSubredditName(), -1).show();
            return;
        }
        this.owner.fragment.getActivity().startActivity(BrowseSubredditSubmissionsActivity.newIntent(this.owner.fragment.getActivity(), submissionComposite.getSubredditName()));
    }

    @Override
    public void onUpvoteClicked(SubmissionComposite submissionComposite) {
        this.owner.toggleUpvote(submissionComposite, this.holder);
    }

    @Override
    public void onDownvoteClicked(SubmissionComposite submissionComposite) {
        this.owner.toggleDownvote(submissionComposite, this.holder);
    }

    @Override
    public void onSaveClicked(SubmissionComposite submissionComposite) {
        // Subscribing starts the save without watching its result, and the holder's animation and
        // save button are refreshed right after.
        this.owner.fragment.redditPaginatorDataRepository.save(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        this.holder.playSaveAnimation(submissionComposite);
        this.holder.updateSaveButton(submissionComposite);
    }

    @Override
    public void onUnsaveClicked(SubmissionComposite submissionComposite) {
        this.owner.fragment.redditPaginatorDataRepository.unsave(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        this.holder.playSaveAnimation(submissionComposite);
        this.holder.updateSaveButton(submissionComposite);
    }

    @Override
    public void onMarkAsReadClicked(SubmissionComposite submissionComposite) {
        this.owner.fragment.redditPaginatorDataRepository.markAsRead(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        this.holder.updateContentAlpha(submissionComposite);
        final String username = ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity());
        // The submission is hidden on Reddit only when a last authenticated user exists,
        // ReadyUtils counts it as hidden and the hide-read preference is on. If any of the three
        // checks fails, the composite goes to saveThing instead.
        if (ReadyPrefs.hasLastAuthenticatedUser(this.owner.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.owner.fragment.getActivity(), submissionComposite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.owner.fragment.getActivity())) {
            this.owner.fragment.redditPaginatorDataRepository.hide(username, submissionComposite).subscribe();
            return;
        }
        this.owner.fragment.redditPaginatorDataRepository.saveThing(submissionComposite).subscribe();
    }

    @Override
    public void onHideClicked(SubmissionComposite submissionComposite) {
        this.owner.fragment.redditPaginatorDataRepository.hide(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        // Remove the item only when the list does not show hidden submissions
        if (!ReadyUtils.isHiddenContributionsFragment(this.owner.fragment)) {
            // The index is read before removal so Undo can restore the item at the same place. A
            // value of -1 means the adapter does not hold it, and then nothing is removed and no
            // Snackbar appears.
            final int dataItemPosition = this.owner.fragment.getAdapter().getDataItemPosition(submissionComposite);
            if (dataItemPosition != -1) {
                this.owner.fragment.getAdapter().removeItem(submissionComposite);
                // Snackbar duration 0 is LENGTH_LONG; the Undo action unhides the submission and
                // reinserts it at the saved index.
                final Snackbar setAction = SnackbarUtils.makeSnackbarForActivity(this.owner.fragment.getActivity(), "Submission Hidden", 0).setDuration(0).setAction("Undo", view -> unhideAndReinsertItem(submissionComposite, dataItemPosition, view));
                // In a subreddit listing, the Undo text takes that subreddit's colour.
                if (this.owner.fragment instanceof SubredditSubmissionsFragment) {
                    setAction.setActionTextColor(SubredditUtils.getSubredditColor(this.owner.fragment.getActivity(), ((SubredditSubmissionsFragment)this.owner.fragment).getSubredditPresenter().getSubreddit()));
                }
                setAction.show();
            }
        }
    }

    @Override
    public void onUnhideClicked(SubmissionComposite submissionComposite) {
        this.owner.fragment.redditPaginatorDataRepository.unhide(ReadyPrefs.getCurrentUsername(this.owner.fragment.getActivity()), submissionComposite).subscribe();
        // Remove the item only when the list shows hidden submissions
        if (ReadyUtils.isHiddenContributionsFragment(this.owner.fragment)) {
            // Mirror of onHideClicked: the item leaves only a hidden-submissions list, and Undo
            // hides it again at its old index.
            final int dataItemPosition = this.owner.fragment.getAdapter().getDataItemPosition(submissionComposite);
            if (dataItemPosition != -1) {
                this.owner.fragment.getAdapter().removeItem(submissionComposite);
                final Snackbar setAction = SnackbarUtils.makeSnackbarForActivity(this.owner.fragment.getActivity(), "Submission Unhid", 0).setDuration(0).setAction("Undo", view -> hideAndReinsertItem(submissionComposite, dataItemPosition, view));
                if (this.owner.fragment instanceof SubredditSubmissionsFragment) {
                    setAction.setActionTextColor(SubredditUtils.getSubredditColor(this.owner.fragment.getActivity(), ((SubredditSubmissionsFragment)this.owner.fragment).getSubredditPresenter().getSubreddit()));
                }
                setAction.show();
            }
        }
    }

    @Override
    public void onReplyClicked(SubmissionComposite submissionComposite) {
        // Scrolling stops before the reply card opens on this holder. Update mode is off, unlike
        // onEditClicked, which turns it on and prefills the selftext.
        this.owner.fragment.stopScrollingLegacy();
        this.owner.delegate.showSubmissionCard(submissionComposite, holder);
        this.holder.textContributionComponentViewHolder.setUpdateMode(false);
    }

    @Override
    public void onEditClicked(SubmissionComposite submissionComposite) {
        this.owner.delegate.showSubmissionCard(submissionComposite, holder);
        // Update mode is set first, and the editor then receives the submission's existing
        // selftext to edit.
        final EditText textContributionEditText = this.holder.textContributionComponentViewHolder.textContributionEditText;
        this.holder.textContributionComponentViewHolder.setUpdateMode(true);
        textContributionEditText.setText(submissionComposite.getSelftext());
    }

    @Override
    public void onShareClicked(SubmissionComposite submissionComposite) {
        MaterialDialogUtils.createSubmissionDialog(this.owner.fragment.getActivity(), submissionComposite).show();
    }

    @Override
    public void onOpenInBrowserClicked(SubmissionComposite submissionComposite) {
        // Ignore repeated taps within 750 ms
        if (TimeUtils.millisSince(this.owner.fragment.lastActionTime) < 750L) {
            return;
        }
        // Shares lastActionTime with onSubredditClicked, so a browser open also blocks a subreddit
        // open for 750 ms.
        this.owner.fragment.lastActionTime = System.currentTimeMillis();
        final Intent browserIntent = IntentUtils.createBrowserIntent(submissionComposite.getContentLink().getUrl());
        this.owner.fragment.getActivity().startActivity(browserIntent);
    }

    @Override
    public void onFilterSubredditClicked(SubmissionComposite submissionComposite) {
        // The filter takes effect at once; the Undo action calls filterSubreddit, which removes
        // the same name again.
        ReadyPrefs.addContentFilterSubreddit(this.owner.fragment.getContext(), submissionComposite.getSubredditName());
        SnackbarUtils.makeSnackbarForActivity(this.owner.fragment.getActivity(), "Subreddit Filtered", 0).setDuration(0).setAction("Undo", view -> filterSubreddit(submissionComposite, view)).show();
    }

    @Override
    public void onDebugContentClicked(SubmissionComposite submissionComposite) {
        // Deletes the stored content link from its repository and then detaches it, leaving the
        // composite with no content link.
        this.owner.fragment.contentLinkRepository.deleteContentLink(submissionComposite.getContentLink()).subscribe();
        submissionComposite.setContentLink(null);
    }
}
