/*
 * Turns a view click into a call on a static handler of SubmissionWithCommentsFragment$12$3,
 * passing the owner, a captured SubmissionComposite and int, and the clicked view.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.View;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class CompositeIndexClickListenerB implements View.OnClickListener {
    private final SubmissionWithCommentsFragment$12$3 arg$1;
    private final SubmissionComposite arg$2;
    private final int arg$3;

    public CompositeIndexClickListenerB(SubmissionWithCommentsFragment$12$3 owner, SubmissionComposite submissionComposite, int i) {
        this.arg$1 = owner;
        this.arg$2 = submissionComposite;
        this.arg$3 = i;
    }

    public void onClick(View view) {
        // CompositeIndexClickListenerA carries the same three values but calls a different
        // handler, so the two classes are not interchangeable.
        SubmissionWithCommentsFragment$12$3._lambda$hXWaOYuH4Mcna_q31QKkdnorEKs(this.arg$1, this.arg$2, this.arg$3, view);
    }
}
