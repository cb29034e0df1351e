/*
 * When run, passes the captured SubmissionWithCommentsFragment to a static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class SubmissionWithCommentsFragmentRunnableD implements Runnable {
    private final SubmissionWithCommentsFragment arg$1;

    public SubmissionWithCommentsFragmentRunnableD(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void run() {
        // This differs from the other fragment runnables only in the handler it calls.
        SubmissionWithCommentsFragment._lambda$nN3IC6JczeBB8pckNO6K5knlUck(this.arg$1);
    }
}
