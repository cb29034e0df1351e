package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

/**
 * Refreshes the holder's content alpha, then either hides the submission under the given name or
 * stores it through the fragment's repository.
 */
class HideOrSaveNullCheckRunnable implements Runnable {
    final PaginatorFragment$10 owner;
    final SubmissionComposite composite;
    final SubmissionViewHolder holder;
    final boolean hide;
    final String name;

    HideOrSaveNullCheckRunnable(final PaginatorFragment$10 paginatorFragment$10, final SubmissionComposite submissionComposite, final SubmissionViewHolder submissionViewHolder,
                                final boolean b, final String s) {
        this.owner = paginatorFragment$10;
        this.composite = submissionComposite;
        this.holder = submissionViewHolder;
        this.hide = b;
        this.name = s;
    }

    @Override
    public void run() {
        // A null composite ends the run before the holder is touched, so nothing is hidden or
        // saved.
        if (this.composite == null) {
            return;
        }
        this.holder.updateContentAlpha(this.composite);
        if (this.hide) {
            this.owner.fragment.redditPaginatorDataRepository.hide(this.name, this.composite).subscribe();
        } else {
            this.owner.fragment.redditPaginatorDataRepository.saveThing(this.composite).subscribe();
        }
    }
}
