/*
 * Turns a view click into a call on a static SubmissionWithCommentsFragment handler, passing the
 * captured fragment and the clicked view.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.View;

public final class FragmentClickListenerB implements View.OnClickListener {
    private final SubmissionWithCommentsFragment arg$1;

    public FragmentClickListenerB(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void onClick(View view) {
        // FragmentClickListener has the same shape but calls a different handler.
        SubmissionWithCommentsFragment._lambda$MPh4TbNP9Y_AoRN8ho50QEcjq6s(this.arg$1, view);
    }
}
