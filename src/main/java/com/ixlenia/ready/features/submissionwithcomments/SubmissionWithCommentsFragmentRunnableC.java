/*
 * When run, passes the captured SubmissionWithCommentsFragment to a static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class SubmissionWithCommentsFragmentRunnableC implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;

    public SubmissionWithCommentsFragmentRunnableC(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void run() {
        // This differs from the other fragment runnables only in the handler it calls.
        SubmissionWithCommentsFragment._lambda$A4Dhxm9QNlfSDJzNpThFSXZt3EM(this.arg$1);
    }
}
