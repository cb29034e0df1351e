/*
 * When run, passes the SubmissionWithCommentsPagerActivity captured at construction to a static
 * handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class PagerActivityRunnableB implements Runnable {
    private final SubmissionWithCommentsPagerActivity arg$1;

    public PagerActivityRunnableB(SubmissionWithCommentsPagerActivity submissionWithCommentsPagerActivity) {
        this.arg$1 = submissionWithCommentsPagerActivity;
    }

    public void run() {
        // PagerActivityRunnable captures the same activity but calls a different handler.
        SubmissionWithCommentsPagerActivity._lambda$oQhbZMV5L6QqiS_4Wx_sA1MX_5E(this.arg$1);
    }
}
