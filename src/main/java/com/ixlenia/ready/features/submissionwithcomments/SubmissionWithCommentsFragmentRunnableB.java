/*
 * When run, passes the captured SubmissionWithCommentsFragment to a static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class SubmissionWithCommentsFragmentRunnableB implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;

    public SubmissionWithCommentsFragmentRunnableB(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void run() {
        // This differs from the other fragment runnables only in the handler it calls.
        SubmissionWithCommentsFragment._lambda$84iDGpr1cZVFhL5muvGcu1I_VnQ(this.arg$1);
    }
}
