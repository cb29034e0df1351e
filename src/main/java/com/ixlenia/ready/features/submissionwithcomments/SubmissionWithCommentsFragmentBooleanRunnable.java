/*
 * When run, hands the captured fragment and a boolean fixed at construction to a static handler of
 * SubmissionWithCommentsFragment.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class SubmissionWithCommentsFragmentBooleanRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;
    private final boolean arg$2;

    public SubmissionWithCommentsFragmentBooleanRunnable(SubmissionWithCommentsFragment fragment, boolean flag) {
        this.arg$1 = fragment;
        this.arg$2 = flag;
    }

    public void run() {
        // The flag is fixed per instance, so each value the caller needs takes its own runnable.
        SubmissionWithCommentsFragment._lambda$1OrJSucvG_k4_NMcXKN03ev8F30(this.arg$1, this.arg$2);
    }
}
