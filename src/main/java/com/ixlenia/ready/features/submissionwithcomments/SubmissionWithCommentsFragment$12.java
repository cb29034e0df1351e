/*
 * Handles every tap and gesture on the submission row at the top of the comments screen, plus the
 * actions of that row's overflow bottom sheet, by forwarding them to the fragment, its
 * paginatorRepository and the row's view holder. Vote taps and double or triple taps go through
 * two toggle methods that pick the next vote direction from the current one. Requests are fired
 * with subscribe() and the views are updated straight away. Subreddit and browser opens share a
 * 750 ms throttle on the fragment's lastUserOpenTime. Hide and unhide remove the row and offer an
 * Undo that re-inserts it at its old index.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.content.Intent;
import android.transition.Explode;
import android.view.animation.AccelerateInterpolator;

import com.ixlenia.ready.features.comments.ContributionReplyHelper;
import com.ixlenia.ready.features.contentviewers.ReadyContentViewer;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditLinkUtils;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionBottomSheetBuilder;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsPaginatorPresenter;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.IntentUtils;
import com.ixlenia.utils.TimeUtils;

class SubmissionWithCommentsFragment$12 implements SubmissionsAdapterDelegate.SubmissionItemListener {

    /**
     * Every action reads or changes state through this fragment: its paginatorRepository, adapter,
     * presenter and lastUserOpenTime.
     */
    final SubmissionWithCommentsFragment fragment;

    SubmissionWithCommentsFragment$12(SubmissionWithCommentsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns with no effect if the submission is null, no user has authenticated, or the
     * submission is not votable. The new direction follows the current one: UPVOTE goes to
     * NO_VOTE, NO_VOTE goes to UPVOTE, and any other value, such as DOWNVOTE, goes straight to
     * UPVOTE.
     */
    final void toggleUpvote(SubmissionComposite submission, SubmissionViewHolder holder) {
        if (submission == null) {
            return;
        }
        if (!ReadyPrefs.hasLastAuthenticatedUser(fragment.getActivity())) {
            return;
        }
        if (!submission.isActuallyVotable()) {
            return;
        }

        VoteDirection voteDirection;
        switch (submission.getVoteDirection()) {
            case UPVOTE:
                voteDirection = VoteDirection.NO_VOTE;
                break;
            case NO_VOTE:
                voteDirection = VoteDirection.UPVOTE;
                break;
            default:
                voteDirection = VoteDirection.UPVOTE;
                break;
        }

        // The holder is told about the click before the vote request is created. The request is
        // fired with a bare subscribe(), so the row changes without waiting for the result.
        holder.onUpvoteClicked(submission);

        fragment.paginatorRepository.setVote(ReadyPrefs.getCurrentUsername(fragment.getActivity()), submission, voteDirection)
                .subscribe();

        // Alpha is refreshed and a delayed fragment update is scheduled as soon as the request
        // starts, for every vote that gets past the three checks.
        holder.updateContentAlpha(submission);
        fragment.scheduleDelayedUpdate();


    }

    /**
     * Mirrors toggleUpvote with the same three early returns: DOWNVOTE goes to NO_VOTE, and
     * NO_VOTE or any other value, such as UPVOTE, goes to DOWNVOTE.
     */
    final void toggleDownvote(SubmissionComposite submission, SubmissionViewHolder holder) {
        if (submission == null) {
            return;
        }
        if (!ReadyPrefs.hasLastAuthenticatedUser(fragment.getActivity())) {
            return;
        }
        if (!submission.isActuallyVotable()) {
            return;
        }

        VoteDirection voteDirection;
        switch (submission.getVoteDirection()) {
            case DOWNVOTE:
                voteDirection = VoteDirection.NO_VOTE;
                break;
            case NO_VOTE:
                voteDirection = VoteDirection.DOWNVOTE;
                break;
            default:
                voteDirection = VoteDirection.DOWNVOTE;
                break;
        }

        holder.onDownvoteClicked(submission);

        fragment.paginatorRepository.setVote(ReadyPrefs.getCurrentUsername(fragment.getActivity()), submission, voteDirection)
                .subscribe();

        holder.updateContentAlpha(submission);
        fragment.scheduleDelayedUpdate();


    }
    @Override
    public void onAuthorClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        fragment.openAuthorProfile(submission);
    }
    @Override
    public void onReplySubmitted(SubmissionComposite submission, SubmissionViewHolder holder, String commentText) {
        fragment.submitReply(submission, commentText);
    }
    /**
     * The adapter redraws this submission's row right after the edit helper returns, with the new
     * self text passed in from the row.
     */
    @Override
    public void onUpdateSubmitted(SubmissionComposite submission, SubmissionViewHolder holder, String selftext) {
        ContributionReplyHelper.submitSelftextEdit(fragment.getActivity(), fragment.paginatorRepository, submission, selftext);
        fragment.getAdapter().notifyItemChanged(submission);
    }
    @Override
    public void onSubredditClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        // Taps within 750 ms of the fragment's last accepted click are dropped. The timestamp only
        // moves when a tap gets through: with taps at 0, 500 and 800 ms, the first and last pass.
        // lastUserOpenTime is shared with the sheet's subreddit and link actions.
        if (TimeUtils.millisSince(fragment.lastUserOpenTime) < 750) {
            return;
        } else {
            fragment.lastUserOpenTime = System.currentTimeMillis();
        }

        // No new screen opens when the presenter already pages the same subreddit. Names are
        // compared ignoring case, so a post in "Android" matches a presenter on "android". The
        // throttle stamp above is still updated in that case.
        if (fragment.getPresenter() instanceof SubredditSubmissionsPaginatorPresenter
        && submission.getSubredditName().equalsIgnoreCase(((SubredditSubmissionsPaginatorPresenter) fragment.getPresenter()).getSubreddit())) {
            return;
        }

        // Started through the fragment here, whereas the sheet's subreddit action starts it
        // through the activity.
        Intent intent = BrowseSubredditSubmissionsActivity.newIntent(fragment.getActivity(), submission.getSubredditName());
        fragment.startActivity(intent);
    }
    @Override
    public void onCardClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        // On a spoiler, the tap records its id as viewed and rebinds the row's content type
        // instead of calling openContent.
        if (submission.isSpoilerOrFlairedAsSpoiler()) {
            ReadyPrefs.addViewedSpoilerContent(fragment.getActivity(), submission.getId());
            holder.bindContentType(submission);
        } else {
            openContent(submission, holder);
        }

        // The open time is stamped at once. The save and the alpha refresh run 500 ms later in the
        // posted runnable, using the holder captured here.
        submission.setLastOpenedContentTime();
        AndroidUtils.postDelayed(500, new Runnable() {
            @Override
            public void run() {
                fragment.paginatorRepository.saveThing(submission).subscribe();
                holder.updateContentAlpha(submission);
            }
        });
    }
    /**
     * Self posts reveal hidden self text in place and record spoilers as viewed. Other posts open
     * their content as in onCardClicked.
     */
    @Override
    public void onThumbnailClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        if (submission.isSelfPost()) {
            if (submission.isSpoilerOrFlairedAsSpoiler()) {
                ReadyPrefs.addViewedSpoilerContent(fragment.getActivity(), submission.getId());
            }

            // The reveal binding runs only while the self text is still hidden, so a repeat tap
            // only repeats the spoiler record and the delayed save.
            if (holder.isSelfTextHidden()) {
                holder.bindRevealedSelfPost(submission);
            }
        } else {
            openContent(submission, holder);
        }

        // Same stamp and 500 ms delayed save as in onCardClicked.
        submission.setLastOpenedContentTime();
        AndroidUtils.postDelayed(500, new Runnable() {
            @Override
            public void run() {
                fragment.paginatorRepository.saveThing(submission).subscribe();
                holder.updateContentAlpha(submission);
            }
        });

    }
    /**
     * Playback is handed to the fragment's playableContentHelper with this row's holder, 0L and
     * false.
     */
    public void onPlayContentClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        fragment.playableContentHelper.playContent(submission, holder, 0L, false);
    }
    @Override
    public void onCommentCountClicked(SubmissionComposite submission, SubmissionViewHolder holder) {

    }
    @Override
    public void onCommentsPreviewRequested(SubmissionComposite submission, SubmissionViewHolder holder) {

    }
    /**
     * The upvote button and a double tap both toggle the upvote. The downvote button and a triple
     * tap both toggle the downvote.
     */
    @Override
    public void onUpvoteClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        toggleUpvote(submission, holder);
    }

    @Override
    public void onDownvoteClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        toggleDownvote(submission, holder);
    }

    @Override
    public void onDoubleTapped(SubmissionComposite submission, SubmissionViewHolder holder) {
        toggleUpvote(submission, holder);
    }
    @Override
    public void onTripleTapped(SubmissionComposite submission, SubmissionViewHolder holder) {
        toggleDownvote(submission, holder);
    }
    /**
     * The requested state is the negation of isSaved(), so each tap toggles. The button and the
     * animation update right after the request is fired, without waiting for it.
     */
    @Override
    public void onSaveClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        fragment.paginatorRepository.setSave(ReadyPrefs.getCurrentUsername(fragment.getActivity()), submission, !submission.isSaved())
                .subscribe();

        holder.updateSaveButton(submission);
        holder.playSaveAnimation(submission);
    }
    @Override
    public void onReplyRequested(SubmissionComposite submission, SubmissionViewHolder holder) {
        fragment.openReplyComposer();
    }
    /**
     * Routes through onReplyRequested, so both open the same composer, which ignores the
     * submission argument.
     */
    @Override
    public void onReplyIconClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        onReplyRequested(submission, holder);
    }

    @Override
    public void onOverflowClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
        // The sheet acts on this row's submission, and its callbacks reuse this row's holder for
        // vote, save and edit updates.
        SubmissionBottomSheetBuilder submissionBottomSheetBuilder = new SubmissionBottomSheetBuilder(fragment.getActivity(), fragment.getFragmentManager(), submission);
        // Hide and unhide are left out here. The sheet's hide and unhide callbacks below still handle
        // both.
        submissionBottomSheetBuilder.excludeOption(SubmissionBottomSheetBuilder.Option.HIDE);
        submissionBottomSheetBuilder.excludeOption(SubmissionBottomSheetBuilder.Option.UNHIDE);
        submissionBottomSheetBuilder.setItemListener(new SubmissionBottomSheetBuilder.SubmissionBottomSheetItemListener() {
            @Override
            public void onAuthorClicked(SubmissionComposite actedOnSubmission) {
                fragment.openAuthorProfile(actedOnSubmission);
            }

            @Override
            public void onSubredditClicked(SubmissionComposite actedOnSubmission) {
                // Uses the same 750 ms throttle on fragment.lastUserOpenTime as the row's
                // subreddit tap, but without the row's check against the presenter's current
                // subreddit.
                if (TimeUtils.millisSince(fragment.lastUserOpenTime) < 750) {
                    return;
                } else {
                    fragment.lastUserOpenTime = System.currentTimeMillis();
                }

                Intent intent = BrowseSubredditSubmissionsActivity.newIntent(fragment.getActivity(), actedOnSubmission.getSubredditName());
                fragment.getActivity().startActivity(intent);
            }

            @Override
            public void onUpvoteClicked(SubmissionComposite actedOnSubmission) {
                // Sheet votes reuse the row's toggle methods and holder, so the same login and
                // votability checks apply.
                toggleUpvote(actedOnSubmission, holder);
            }

            @Override
            public void onDownvoteClicked(SubmissionComposite actedOnSubmission) {
                toggleDownvote(actedOnSubmission, holder);
            }

            @Override
            public void onSaveClicked(SubmissionComposite actedOnSubmission) {
                // Save and unsave are explicit here. The row's save button toggles.
                fragment.paginatorRepository.save(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission).subscribe();
                holder.updateSaveButton(actedOnSubmission);
                holder.playSaveAnimation(actedOnSubmission);
            }

            @Override
            public void onUnsaveClicked(SubmissionComposite actedOnSubmission) {
                // An explicit unsave, after which the holder redraws the button exactly as for
                // save.
                fragment.paginatorRepository.unsave(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission).subscribe();
                holder.updateSaveButton(actedOnSubmission);
                holder.playSaveAnimation(actedOnSubmission);
            }

            @Override
            public void onMarkAsReadClicked(SubmissionComposite actedOnSubmission) {
                // Only the request is sent here; no view of the row is redrawn.
                fragment.paginatorRepository.markAsRead(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission)
                        .subscribe();
            }

            @Override
            public void onHideClicked(SubmissionComposite actedOnSubmission) {
                fragment.paginatorRepository.hide(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission)
                        .subscribe();

                // If action was performed within the hidden contributions fragment,
                // then don't do any action since it's not necessary
                if (ReadyUtils.isHiddenContributionsFragment(fragment)) {
                    return;
                }

                // The position is read before removal so that Undo can put the submission back at
                // the same index: if it was removed from index 3, it is re-added at 3.
                int submissionPosition = fragment.getAdapter().getDataItemPosition(actedOnSubmission);
                if (submissionPosition == -1) {
                    return;
                }

                fragment.getAdapter().removeItem(actedOnSubmission);

                SnackbarUtils.makeSnackbarForActivity(fragment.getActivity(), "Submission Hidden", 0)
                        .setDuration(0)
                        .setAction("Undo", v -> {
                            // Undo clears the local hidden flag, sends unhide, and then re-inserts
                            // the row at its saved index.
                            actedOnSubmission.setHidden(false);
                            fragment.paginatorRepository.unhide(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission)
                                    .subscribe();
                            fragment.getAdapter().addItem(actedOnSubmission, submissionPosition);
                        })
                        .show();
            }

            @Override
            public void onUnhideClicked(SubmissionComposite actedOnSubmission) {
                // The local flag is cleared before the unhide request, as in onHideClicked's Undo.
                actedOnSubmission.setHidden(false);
                fragment.paginatorRepository.unhide(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission)
                        .subscribe();

                // Only within the hidden contributions fragment does the unhidden
                // submission need to be taken out of the list
                if (!ReadyUtils.isHiddenContributionsFragment(fragment)) {
                    return;
                }

                // As in onHideClicked, -1 leaves the list untouched.
                int submissionPosition = fragment.getAdapter().getDataItemPosition(actedOnSubmission);
                if (submissionPosition == -1) {
                    return;
                }

                fragment.getAdapter().removeItem(actedOnSubmission);

                SnackbarUtils.makeSnackbarForActivity(fragment.getActivity(), "Submission Unhid", 0)
                        .setDuration(0)
                        .setAction("Undo", v -> {
                            // Undo reverses the unhide: the flag is set back, hide is sent, and
                            // the row returns at its saved index.
                            actedOnSubmission.setHidden(true);
                            fragment.paginatorRepository.hide(ReadyPrefs.getCurrentUsername(fragment.getActivity()), actedOnSubmission)
                                    .subscribe();
                            fragment.getAdapter().addItem(actedOnSubmission, submissionPosition );
                        })
                        .show();
            }

            @Override
            public void onReplyClicked(SubmissionComposite actedOnSubmission) {
                fragment.openReplyComposer();
            }

            // The delegate is looked up by class in the adapter's delegate manager and cast to
            // SubmissionsAdapterDelegate. The card is shown before the text component is switched
            // to update mode and filled with the submission's current self text.
            @Override
            public void onEditClicked(SubmissionComposite actedOnSubmission) {
                ((SubmissionsAdapterDelegate) fragment.getAdapter().getAdapterDelegatesManager()
                        .getDelegate(SubmissionWithCommentsFragmentSubmissionsAdapterDelegate.class)).showSubmissionCard(actedOnSubmission, holder);
                holder.textContributionComponentViewHolder.setUpdateMode(true);
                holder.textContributionComponentViewHolder.textContributionEditText.setText(actedOnSubmission.getSelftext());
            }

            @Override
            public void onShareClicked(SubmissionComposite actedOnSubmission) {
                MaterialDialogUtils.createSubmissionDialog(fragment.getActivity(), actedOnSubmission).show();
            }

            @Override
            public void onOpenInBrowserClicked(SubmissionComposite actedOnSubmission) {

                if (TimeUtils.millisSince(fragment.lastUserOpenTime) < 750) {
                    return;
                } else {
                    fragment.lastUserOpenTime = System.currentTimeMillis();
                }

                // Builds a view intent for the content link's URL, after the same 750 ms throttle
                // that is shared with subreddit opens.
                Intent intent = IntentUtils.createViewUrlIntent(actedOnSubmission.getContentLink().getUrl());
                fragment.getActivity().startActivity(intent);
            }

            @Override
            public void onFilterSubredditClicked(SubmissionComposite actedOnSubmission) {
                // The subreddit name is added to the content filter prefs, and Undo removes that
                // same name; both use the fragment's context.
                ReadyPrefs.addContentFilterSubreddit(fragment.getContext(), actedOnSubmission.getSubredditName());
                SnackbarUtils.makeSnackbarForActivity(fragment.getActivity(), "Subreddit Filtered", 0)
                        .setDuration(0)
                        .setAction("Undo", v -> {
                            ReadyPrefs.removeContentFilterSubreddit(fragment.getContext(), actedOnSubmission.getSubredditName());
                        })
                        .show();
            }

            @Override
            public void onDebugContentClicked(SubmissionComposite actedOnSubmission) {
                // The content link is deleted through contentLinkRepository2, then cleared on the
                // in-memory submission without waiting for the delete.
                fragment.contentLinkRepository2.deleteContentLink(actedOnSubmission.getContentLink()).subscribe();
                actedOnSubmission.setContentLink(null);
            }
        });
        // Voting is also dropped from the sheet, joining hide and unhide; all four exclusions are
        // set before show().
        submissionBottomSheetBuilder.excludeOption(SubmissionBottomSheetBuilder.Option.UPVOTE);
        submissionBottomSheetBuilder.excludeOption(SubmissionBottomSheetBuilder.Option.DOWNVOTE);
        submissionBottomSheetBuilder.show();

    }

    public void openContent(SubmissionComposite submission, SubmissionViewHolder holder) {
        // Self posts return at once. Below, a link post whose reddit URL carries the same post id
        // as fragment.getSubmission() also returns, because it points at the submission already on
        // screen.
        if (submission.isSelfPost()) {
            return;
        }

        // Don't open content that links to the submission already being shown
        if (RedditLinkUtils.isRedditUrl(submission.getUrl())
        && fragment.getSubmission().getId().equals(RedditUtils.getPostIdFromUrl(submission.getUrl()))) {
            return;

        }

        // Explode transitions are built only when the layout reports isList(); otherwise both stay
        // null and the builder receives null transitions. The enter and exit explodes differ only
        // in the third argument, 25 versus 0.
        Explode enterExplode = null;
        Explode exitExplode = null;
        if (holder.getItemLayout().isList()) {
            enterExplode = AnimUtils.createExplode(holder.layoutContainer, 300, 25, new AccelerateInterpolator());
            exitExplode = AnimUtils.createExplode(holder.layoutContainer, 300, 0, new AccelerateInterpolator());
        }

        boolean noAnimation = false;
        // LIST and COMPACT_LIST set noAnimation, so for those layouts any explodes built above are
        // passed on together with noAnimation true.
        if (holder.getItemLayout() == ItemViewLayout.LIST
        || holder.getItemLayout() == ItemViewLayout.COMPACT_LIST) {
            noAnimation = true;
        }

        // The viewer is built from the submission's content link, with the fragment, request code
        // 1002, the holder, the subreddit's tint colour and image info read from the holder's
        // image view, and is then opened at once.
        new ReadyContentViewer.Builder(fragment.getContext(), submission.getContentLink())
                .setFragment(fragment)
                .setRequestCode(1002)
                .setSubmission(submission)
                .setViewHolder(holder)
                .setTintColor(SubredditUtils.getSubredditColor(fragment.getActivity(), submission.getSubredditName()))
                .setImageViewInfo(ImageViewInfo.fromImageView(holder.getImageView()))
                .setEnterTransition(enterExplode)
                .setExitTransition(exitExplode)
                .setNoAnimation(noAnimation)
                .build()
                .openContent();


    }
}
