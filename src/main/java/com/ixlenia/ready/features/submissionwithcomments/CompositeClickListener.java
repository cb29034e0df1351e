/*
 * Turns a view click into a call on a static handler of SubmissionWithCommentsFragment$12$3,
 * passing the owning instance, the SubmissionComposite captured at construction and the clicked
 * view.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.View;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class CompositeClickListener implements View.OnClickListener {
    private final SubmissionWithCommentsFragment$12$3 arg$1;
    private final SubmissionComposite arg$2;

    public CompositeClickListener(SubmissionWithCommentsFragment$12$3 owner, SubmissionComposite submissionComposite) {
        this.arg$1 = owner;
        this.arg$2 = submissionComposite;
    }

    public void onClick(View view) {
        // The composite comes from the field, not from the view, so each composite needs its own
        // listener instance.
        SubmissionWithCommentsFragment$12$3._lambda$rgPHT_FoS_LoAIDRqi65UgZZuUI(this.arg$1, this.arg$2, view);
    }
}
