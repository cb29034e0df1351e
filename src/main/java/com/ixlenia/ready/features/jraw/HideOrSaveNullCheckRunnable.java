/*
 * Runs a deferred hide-or-save step for one submission row: it refreshes the row's content
 * transparency, then either hides the submission for the captured username or passes it to
 * saveThing, both through the paginator repository of the fragment reached via owner. All fields
 * are final and set in the constructor, so the run uses the composite and choice captured then. A
 * null composite makes the run do nothing.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

class HideOrSaveNullCheckRunnable implements Runnable {
    final PaginatorFragment$10 owner;
    final SubmissionComposite composite;
    final SubmissionViewHolder holder;
    final boolean hide;
    final String username;

    HideOrSaveNullCheckRunnable(final PaginatorFragment$10 owner, final SubmissionComposite submissionComposite, final SubmissionViewHolder submissionViewHolder,
                                final boolean hide, final String username) {
        this.owner = owner;
        this.composite = submissionComposite;
        this.holder = submissionViewHolder;
        this.hide = hide;
        this.username = username;
    }

    @Override
    public void run() {
        if (this.composite == null) {
            return;
        }
        this.holder.updateContentAlpha(this.composite);
        if (this.hide) {
            // subscribe() with no arguments starts the request without handling its emitted
            // result.
            this.owner.fragment.redditPaginatorDataRepository.hide(this.username, this.composite).subscribe();
        } else {
            this.owner.fragment.redditPaginatorDataRepository.saveThing(this.composite).subscribe();
        }
    }
}
