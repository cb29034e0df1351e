/*
 * Turns a view click into a call on a static SubmissionWithCommentsFragment handler, passing the
 * captured fragment and the clicked view.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    private final SubmissionWithCommentsFragment arg$1;

    public FragmentClickListener(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void onClick(View view) {
        // FragmentClickListenerB has the same shape but calls a different handler.
        SubmissionWithCommentsFragment._lambda$DTRuF3lPgLU5ZKpILezVQ4vpXbQ(this.arg$1, view);
    }
}
