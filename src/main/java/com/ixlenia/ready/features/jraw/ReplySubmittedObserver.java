/*
 * Observes a reply submission stream of strings. Each emitted value shows a reply-submitted
 * message naming the captured composite's subreddit. A failure shows an error that offers to undo
 * creation of the captured reply action through the fragment's action repository. Completion does
 * nothing.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.comments.ContributionReplyHelper;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.observers.DisposableObserver;

class ReplySubmittedObserver extends DisposableObserver<String> {
    final PaginatorFragment$10 owner;
    final SubmissionComposite composite;
    final ContributionReplyAction action;

    ReplySubmittedObserver(final PaginatorFragment$10 owner, final SubmissionComposite composite, final ContributionReplyAction action) {
        this.owner = owner;
        this.composite = composite;
        this.action = action;
    }

    /**
     * The emitted string is not read; the message uses only the subreddit name taken from the
     * captured composite.
     */
    public void onReplySubmitted(final String s) {
        ContributionReplyHelper.showReplySubmittedMessage(this.owner.fragment.getActivity(), this.composite.getSubredditName());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
        ContributionReplyHelper.showReplySubmissionErrorWithOptionToUndoActionCreation(this.owner.fragment.getActivity(), this.action, this.owner.fragment.actionRepository, this.composite.getSubredditName());
    }

    @Override
    public void onNext(final String s) {
        onReplySubmitted(s);
    }
}
