/*
 * Runs the same deferred hide-or-save step as HideOrSaveNullCheckRunnable, but without a null
 * guard. run first updates the holder's content alpha with the captured composite. It then calls
 * hide for the captured username, or saveThing, on the owning fragment's paginator repository.
 * Both calls are subscribed to without observing their outcome, and every input is fixed at
 * construction.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

class HideOrSaveRunnable implements Runnable {
    final PaginatorFragment$10 owner;
    final SubmissionViewHolder holder;
    final SubmissionComposite composite;
    final boolean hide;
    final String username;

    HideOrSaveRunnable(final PaginatorFragment$10 owner, final SubmissionViewHolder submissionViewHolder, final SubmissionComposite submissionComposite, final boolean hide, final String username) {
        this.owner = owner;
        this.holder = submissionViewHolder;
        this.composite = submissionComposite;
        this.hide = hide;
        this.username = username;
    }

    @Override
    public void run() {
        this.holder.updateContentAlpha(this.composite);
        if (this.hide) {
            this.owner.fragment.redditPaginatorDataRepository.hide(this.username, this.composite).subscribe();
        } else {
            this.owner.fragment.redditPaginatorDataRepository.saveThing(this.composite).subscribe();
        }
    }
}
