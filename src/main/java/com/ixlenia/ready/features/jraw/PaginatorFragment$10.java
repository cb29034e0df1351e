/*
 * Turns every gesture the submission rows report into an action: opening content, comments, a
 * subreddit or the author's posts, voting, saving, replying, editing selftext, and showing the
 * overflow sheet. Each handler works through the owning PaginatorFragment, mainly through two
 * parts of it. One is its shared lastActionTime stamp, which lets several handlers drop taps that
 * arrive within 750 ms of the last accepted one. The other is its redditPaginatorDataRepository,
 * which the network requests go through. Opening content or comments records open times on the
 * composite. After that, the submission is either hidden on the server or saved locally, depending
 * on three conditions about the user and the hide-read preference.
 */
package com.ixlenia.ready.features.jraw;

import android.app.ActivityOptions;
import android.transition.Explode;
import android.view.animation.AccelerateInterpolator;

import com.ixlenia.ready.adapter.adapterdelegates.AdapterDelegate;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.ContributionReplyHelper;
import com.ixlenia.ready.features.contentviewers.ReadyContentViewer;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionBottomSheetBuilder;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsPaginatorPresenter;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.TimeUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

class PaginatorFragment$10 implements SubmissionsAdapterDelegate.SubmissionItemListener {
    /**
     * Owning fragment; its activity, adapter, presenter, repository and throttle timestamp are all
     * reached through this reference.
     */
    final PaginatorFragment fragment;
    /**
     * Delegate that created this listener; it is used only to show the reply card for a row.
     */
    final SubmissionsAdapterDelegate delegate;

    PaginatorFragment$10(PaginatorFragment fragment, SubmissionsAdapterDelegate delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    /**
     * Restores the short explode exit transition (220 ms, no start delay) centred on the row's
     * container, the same values the list-layout content opening uses.
     */
    private void applyExitTransition(SubmissionViewHolder viewHolder) {
        this.fragment.getActivity().getWindow().setExitTransition(AnimUtils.createExplode(viewHolder.layoutContainer, 220, 0, new AccelerateInterpolator()));
    }

    @Override
    public void onAuthorClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        this.fragment.openUserContributions(composite);
    }

    @Override
    public void onReplySubmitted(SubmissionComposite composite, SubmissionViewHolder viewHolder, String commentMarkdownText) {
        if (composite == null) {
            return;
        }
        // The reply uses the signed-in username, the submission's full name as the parent, and the
        // raw markdown. The observer is given both the composite and the action.
        ContributionReplyAction action = new ContributionReplyAction(ReadyPrefs.getCurrentUsername(this.fragment.getActivity()), composite.getFullName(), commentMarkdownText);
        this.fragment.redditPaginatorDataRepository.submitReply(action).subscribeWith(new ReplySubmittedObserver(this, composite, action));
    }

    @Override
    public void onUpdateSubmitted(SubmissionComposite composite, SubmissionViewHolder viewHolder, String selftext) {
        ContributionReplyHelper.submitSelftextEdit(this.fragment.getActivity(), this.fragment.redditPaginatorDataRepository, composite, selftext);
        // The row is redrawn right after the edit is handed off, without waiting for its result.
        this.fragment.getAdapter().notifyItemChanged(composite);
    }

    @Override
    public void onSubredditClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        // Ignore clicks arriving within 750 ms of the previous action
        if (TimeUtils.millisSince(this.fragment.lastActionTime) < 750) {
            return;
        }
        // The stamp is set before the null check, so even a click with a null composite starts a
        // new 750 ms window.
        this.fragment.lastActionTime = System.currentTimeMillis();
        if (composite != null) {
            // The subreddit screen opens only when the list is not already that subreddit: either
            // the presenter is not a subreddit presenter, or its subreddit name differs ignoring
            // case. For example, tapping a post from "Android" while browsing "android" does
            // nothing.
            if (!(this.fragment.getPresenter() instanceof SubredditSubmissionsPaginatorPresenter) || !composite.getSubredditName().equalsIgnoreCase(((SubredditSubmissionsPaginatorPresenter) this.fragment.getPresenter()).getSubreddit())) {
                // Turns off the default activity animation so that only the scene transition below
                // plays.
                this.fragment.getActivity().overridePendingTransition(0, 0);
                // This navigation uses a longer explode (400 ms, 100 ms delay) than the 220 ms one
                // restored later.
                this.fragment.getActivity().getWindow().setExitTransition(AnimUtils.createExplode(viewHolder.layoutContainer, 400, 100, new AccelerateInterpolator()));
                // Switch back to the shorter exit transition once the subreddit screen has opened
                AndroidUtils.postDelayed(1000, () -> applyExitTransition(viewHolder));
                // Request code 1001 is used for the subreddit screen; the content viewer below
                // uses 1002.
                this.fragment.startActivityForResult(BrowseSubredditSubmissionsActivity.newIntent(this.fragment.getActivity(), composite.getSubredditName()), 1001, ActivityOptions.makeSceneTransitionAnimation(this.fragment.getActivity()).toBundle());
            }
        }
    }

    @Override
    public void onCardClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        // A tap on the card behaves exactly like a tap on the thumbnail.
        onThumbnailClicked(composite, viewHolder);
    }

    @Override
    public void onThumbnailClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        if (composite == null) {
            return;
        }
        // For self posts, a tap first reveals hidden selftext; only a tap on already revealed text
        // opens the comments screen.
        if (composite.isSelfPost()) {
            if (composite.isSpoilerOrFlairedAsSpoiler()) {
                // Spoilers are recorded as viewed by submission id before anything is shown.
                ReadyPrefs.addViewedSpoilerContent(this.fragment.getActivity(), composite.getId());
            }
            if (viewHolder.isSelfTextHidden()) {
                // Revealing the text is not throttled and does not move lastActionTime.
                viewHolder.bindRevealedSelfPost(composite);
            } else {
                if (TimeUtils.millisSince(this.fragment.lastActionTime) < 750) {
                    return;
                }
                this.fragment.lastActionTime = System.currentTimeMillis();
                this.fragment.openSubmissionWithComments(composite, viewHolder, null);
            }
        } else if (TimeUtils.millisSince(this.fragment.lastActionTime) >= 750) {
            this.fragment.lastActionTime = System.currentTimeMillis();
            // The row's image view is kept on the fragment as the shared element for the content
            // transition.
            this.fragment.sharedElementView = viewHolder.getImageView();
            ItemViewLayout layout = viewHolder.getItemLayout();
            // animate stays false, and both transitions stay null, unless the list-expand
            // preference is on and the layout is a list.
            boolean animate = false;
            Explode enterTransition = null;
            Explode exitTransition = null;
            if (ReadyPrefs.shouldShowListExpandAnimWhenOpeningContent(this.fragment.getContext()) && layout.isList()) {
                animate = true;
                enterTransition = AnimUtils.createExplode(viewHolder.layoutContainer, 300, 5, new AccelerateInterpolator());
                exitTransition = AnimUtils.createExplode(viewHolder.layoutContainer, 220, 0, new AccelerateInterpolator());
            }
            // Opens the link with request code 1002. The animate flag is passed to setNoAnimation,
            // so it is true exactly when explode transitions are supplied.
            new ReadyContentViewer.Builder(this.fragment.getContext(), composite.getContentLink()).setFragment(this.fragment).setRequestCode(1002).setSubmission(composite).setViewHolder(viewHolder).setSubredditName(ReadyUtils.getDisplaySubredditName(this.fragment.getActivity(), composite.getSubredditName())).setImageViewInfo(ImageViewInfo.fromImageView(viewHolder.getImageView())).setEnterTransition(enterTransition).setExitTransition(exitTransition).setNoAnimation(animate).build().openContent();
            if (composite.isSpoilerOrFlairedAsSpoiler()) {
                ReadyPrefs.addViewedSpoilerContent(this.fragment.getActivity(), composite.getId());
                // After a spoiler is recorded as viewed, the row's content type is rebound from
                // the composite.
                viewHolder.bindContentType(composite);
            }
        } else {
            return;
        }
        // Reached only after a self post was revealed or opened, or a link post was opened. The
        // content open time is always set, and self posts also count as having their comments
        // opened.
        composite.setLastOpenedContentTime();
        if (composite.isSelfPost()) {
            composite.setLastOpenedCommentsTime();
        }
        String currentUser = ReadyPrefs.getCurrentUsername(this.fragment.getActivity());
        // Hiding needs all three: an authenticated user, ReadyUtils judging the submission hidden,
        // and the hide-read-on-Reddit preference.
        boolean shouldHideThing = ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.fragment.getActivity(), composite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.fragment.getActivity());
        // Hiding or saving is deferred by 500 ms until after the open starts; the username is
        // captured now and passed in.
        AndroidUtils.postDelayed(500, new HideOrSaveNullCheckRunnable(this, composite, viewHolder, shouldHideThing, currentUser));
    }

    public void onPlayContentClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        if (composite != null) {
            if (composite.isSpoilerOrFlairedAsSpoiler()) {
                ReadyPrefs.addViewedSpoilerContent(this.fragment.getActivity(), composite.getId());
                viewHolder.bindContentType(composite);
            }
            // Spoilers are marked viewed and the row rebound before playback starts at offset 0.
            this.fragment.getPlayableContentHelper().playContent(composite, viewHolder, 0, false);
        }
    }

    @Override
    public void onCommentCountClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        // Stays null unless the in-memory lookup returns comments; null sends the request to the
        // presenter instead.
        List<CommentListItem> comments = null;
        // The event is logged and the click recorded before the null check, so they are counted
        // even when composite is null.
        Analytics.logEvent(this.fragment.getActivity(), "comment_count_clicked");
        ReadyPrefs.recordCommentCountClicked(this.fragment.getContext());
        if (composite != null) {
            CommentSort commentSort;
            SubmissionDataQuery submissionDataQuery;
            // When the preview card is already showing, the tap collapses it instead, so this
            // button toggles the preview.
            if (ViewUtils.isVisible(viewHolder.commentCardContainer)) {
                AdapterDelegate delegate = this.fragment.getAdapter().getAdapterDelegatesManager().getDelegate(SubmissionsAdapterDelegate.class);
                // If no SubmissionsAdapterDelegate is registered, the tap does nothing.
                if (delegate == null) {
                    return;
                }
                ((SubmissionsAdapterDelegate) delegate).collapseCommentsPreview(viewHolder, composite);
                return;
            }
            // The preview size comes from preferences and gains one when the subreddit has
            // automatic special comments. For example, a preference of 5 becomes 6.
            int commentsToPreview = ReadyPrefs.getNumberOfCommentsToPreview(this.fragment.getActivity());
            if (ReadyUtils.getAutomaticSpecialCommentCount(this.fragment.getActivity(), composite.getSubredditName()) > 0) {
                commentsToPreview++;
            }
            SubmissionDataQueryResponse submissionWithCommentsMemorySync;
            // Both branches build the same query, so whether the composite already holds comments
            // does not change the lookup.
            if (composite.getComments() != null) {
                commentSort = composite.getSuggestedCommentSort();
                if (commentSort == null) {
                    // If no sort is suggested, TOP is used.
                    commentSort = CommentSort.TOP;
                }
                submissionDataQuery = new SubmissionDataQuery();
                submissionDataQuery.setSubmissionId(composite.getId());
                submissionDataQuery.setCommentSort(commentSort);
                submissionDataQuery.setCommentAmount(commentsToPreview);
                // Max depth is the square root, truncated: 6 comments give depth 2, 9 give 3, 1
                // gives 1, and 0 gives 0.
                submissionDataQuery.setMaxDepth((int) Math.sqrt((double) commentsToPreview));
                // A synchronous memory-only lookup; a null response leaves comments null.
                submissionWithCommentsMemorySync = this.fragment.redditPaginatorDataRepository.getSubmissionWithCommentsMemorySync(submissionDataQuery);
                if (submissionWithCommentsMemorySync != null) {
                    comments = submissionWithCommentsMemorySync.getComments();
                }
            } else {
                commentSort = composite.getSuggestedCommentSort();
                if (commentSort == null) {
                    commentSort = CommentSort.TOP;
                }
                submissionDataQuery = new SubmissionDataQuery();
                submissionDataQuery.setSubmissionId(composite.getId());
                submissionDataQuery.setCommentSort(commentSort);
                submissionDataQuery.setCommentAmount(commentsToPreview);
                submissionDataQuery.setMaxDepth((int) Math.sqrt((double) commentsToPreview));
                submissionWithCommentsMemorySync = this.fragment.redditPaginatorDataRepository.getSubmissionWithCommentsMemorySync(submissionDataQuery);
                if (submissionWithCommentsMemorySync != null) {
                    comments = submissionWithCommentsMemorySync.getComments();
                }
            }
            if (comments != null) {
                this.fragment.showComments(composite, comments, viewHolder);
            } else {
                // With nothing cached, the presenter is asked to load the preview with the same
                // comment count.
                this.fragment.getPresenter().onSubmissionAction(composite, viewHolder, commentsToPreview);
            }
            // Unlike the thumbnail path, the open time, alpha refresh and hide/save here all
            // happen at once, with no 500 ms delay.
            composite.setLastOpenedCommentsTime();
            viewHolder.updateContentAlpha(composite);
            String currentUser = ReadyPrefs.getCurrentUsername(this.fragment.getActivity());
            boolean shouldHideThing = ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.fragment.getActivity(), composite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.fragment.getActivity());
            // The same three conditions as elsewhere pick between hiding on the server and saving
            // the thing locally.
            if (shouldHideThing) {
                this.fragment.redditPaginatorDataRepository.hide(currentUser, composite).subscribe();
            } else {
                this.fragment.redditPaginatorDataRepository.saveThing(composite).subscribe();
            }
        }
    }

    @Override
    public void onCommentsPreviewRequested(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        if (composite != null) {
            // The same 750 ms throttle as the thumbnail path; a throttled tap records nothing.
            if (TimeUtils.millisSince(this.fragment.lastActionTime) < 750) {
                return;
            }
            this.fragment.lastActionTime = System.currentTimeMillis();
            this.fragment.openSubmissionWithComments(composite, viewHolder, null);
            // For self posts, opening comments also counts as opening the content, the mirror of
            // the thumbnail path.
            composite.setLastOpenedCommentsTime();
            if (composite.isSelfPost()) {
                composite.setLastOpenedContentTime();
            }
            String currentUser = ReadyPrefs.getCurrentUsername(this.fragment.getActivity());
            boolean shouldHideThing = ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.fragment.getActivity(), composite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.fragment.getActivity());
            // Hide or save is deferred by 500 ms through a different runnable from the thumbnail
            // path, with the holder passed before the composite.
            AndroidUtils.postDelayed(500, new HideOrSaveRunnable(this, viewHolder, composite, shouldHideThing, currentUser));
        }
    }

    @Override
    public void onUpvoteClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        toggleUpvote(composite, viewHolder);
    }

    @Override
    public void onDownvoteClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        toggleDownvote(composite, viewHolder);
    }

    @Override
    public void onDoubleTapped(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        // A double tap goes through the same upvote toggle as the button.
        toggleUpvote(composite, viewHolder);
    }

    @Override
    public void onTripleTapped(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        // A triple tap goes through the same downvote toggle as the button.
        toggleDownvote(composite, viewHolder);
    }

    @Override
    public void onSaveClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        // The current saved state picks unsave or save; the observer is given only this listener.
        if (composite.isSaved()) {
            this.fragment.redditPaginatorDataRepository.unsave(ReadyPrefs.getCurrentUsername(this.fragment.getActivity()), composite).subscribeWith(new ReattemptTipErrorObserver(this));
        } else {
            this.fragment.redditPaginatorDataRepository.save(ReadyPrefs.getCurrentUsername(this.fragment.getActivity()), composite).subscribeWith(new ReattemptTipErrorObserver(this));
        }
        // The button and animation update right away, without waiting for the request.
        viewHolder.updateSaveButton(composite);
        viewHolder.playSaveAnimation(composite);
    }

    /**
     * Upvotes when there is no vote or a downvote, and clears the vote when already upvoted.
     * Nothing happens when the composite is null, no user is authenticated, or the submission is
     * not votable.
     */
    final void toggleUpvote(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        if (composite != null && ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && composite.isActuallyVotable()) {
            // UPVOTE is the default for any direction that the switch does not list.
            VoteDirection voteDirection = VoteDirection.UPVOTE;
            switch (composite.getVoteDirection()) {
                case UPVOTE:
                    voteDirection = VoteDirection.NO_VOTE;
                    break;
                case NO_VOTE:
                    voteDirection = VoteDirection.UPVOTE;
                    break;
                case DOWNVOTE:
                    voteDirection = VoteDirection.UPVOTE;
                    break;
            }
            // The row is updated before the vote request is sent.
            viewHolder.onUpvoteClicked(composite);
            this.fragment.redditPaginatorDataRepository.setVote(ReadyPrefs.getCurrentUsername(this.fragment.getActivity()), composite, voteDirection).subscribeWith(new ReattemptTipErrorObserver(this));
            viewHolder.updateContentAlpha(composite);
            String currentUser = ReadyPrefs.getCurrentUsername(this.fragment.getActivity());
            // Hides on the server when all three conditions hold.
            if (ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.fragment.getActivity(), composite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.fragment.getActivity())) {
                this.fragment.redditPaginatorDataRepository.hide(currentUser, composite).subscribe();
            }
        }
    }

    /**
     * The mirror of toggleUpvote: downvotes from an upvote or no vote, and clears the vote when
     * already downvoted.
     */
    final void toggleDownvote(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        if (composite != null && ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && composite.isActuallyVotable()) {
            VoteDirection voteDirection = VoteDirection.DOWNVOTE;
            switch (composite.getVoteDirection()) {
                case UPVOTE:
                    voteDirection = VoteDirection.DOWNVOTE;
                    break;
                case NO_VOTE:
                    voteDirection = VoteDirection.DOWNVOTE;
                    break;
                case DOWNVOTE:
                    voteDirection = VoteDirection.NO_VOTE;
                    break;
            }
            viewHolder.onDownvoteClicked(composite);
            this.fragment.redditPaginatorDataRepository.setVote(ReadyPrefs.getCurrentUsername(this.fragment.getActivity()), composite, voteDirection).subscribeWith(new ReattemptTipErrorObserver(this));
            viewHolder.updateContentAlpha(composite);
            String currentUser = ReadyPrefs.getCurrentUsername(this.fragment.getActivity());
            if (ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.fragment.getActivity(), composite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.fragment.getActivity())) {
                this.fragment.redditPaginatorDataRepository.hide(currentUser, composite).subscribe();
            } else {
                // When hiding does not apply, the thing is saved locally.
                this.fragment.redditPaginatorDataRepository.saveThing(composite).subscribe();
            }
        }
    }

    @Override
    public void onReplyRequested(SubmissionComposite model, SubmissionViewHolder viewHolder) {
        // Shows the reply card for this row through the delegate.
        this.delegate.showSubmissionCard(model, viewHolder);
    }

    @Override
    public void onReplyIconClicked(SubmissionComposite model, SubmissionViewHolder viewHolder) {
        // The reply icon opens the same reply card.
        onReplyRequested(model, viewHolder);
    }

    @Override
    public void onOverflowClicked(SubmissionComposite composite, SubmissionViewHolder viewHolder) {
        if (composite != null) {
            SubmissionBottomSheetBuilder builder = new SubmissionBottomSheetBuilder(this.fragment.getActivity(), this.fragment.getFragmentManager(), composite);
            // The sheet's clicks go to a listener that wraps this listener together with the row's
            // holder.
            builder.setItemListener(new SubmissionBottomSheetClickListener(this, viewHolder));
            // Vote options are left out of the sheet in every layout except the compact list.
            if (ReadyPrefs.getItemViewLayout(this.fragment.getActivity()) != ItemViewLayout.COMPACT_LIST) {
                builder.excludeOption(SubmissionBottomSheetBuilder.Option.UPVOTE);
                builder.excludeOption(SubmissionBottomSheetBuilder.Option.DOWNVOTE);
            }
            builder.show();
        }
    }
}
