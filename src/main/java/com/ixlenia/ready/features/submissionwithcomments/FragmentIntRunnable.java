/*
 * When run, hands the captured fragment and an int fixed at construction to a static handler of
 * SubmissionWithCommentsFragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class FragmentIntRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;
    private final int arg$2;

    public FragmentIntRunnable(SubmissionWithCommentsFragment fragment, int i) {
        this.arg$1 = fragment;
        this.arg$2 = i;
    }

    public void run() {
        // The int is stored by value, so later changes to the caller's variable do not reach the
        // handler.
        SubmissionWithCommentsFragment._lambda$aqtVpoDm_dHe7dunI3vbVoaEfWU(this.arg$1, this.arg$2);
    }
}
