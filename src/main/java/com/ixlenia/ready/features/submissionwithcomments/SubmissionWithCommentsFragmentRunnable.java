/*
 * When run, passes the captured SubmissionWithCommentsFragment to a static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class SubmissionWithCommentsFragmentRunnable implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;

    public SubmissionWithCommentsFragmentRunnable(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void run() {
        // The B, C and D runnables capture the same fragment, but each calls its own handler.
        SubmissionWithCommentsFragment._lambda$04aaoYpQ33IfWcnx9UP1olWU794(this.arg$1);
    }
}
