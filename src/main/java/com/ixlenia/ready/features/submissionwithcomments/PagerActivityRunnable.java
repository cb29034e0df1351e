/*
 * When run, passes the SubmissionWithCommentsPagerActivity captured at construction to a static
 * handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class PagerActivityRunnable implements Runnable {
    private final SubmissionWithCommentsPagerActivity arg$1;

    public PagerActivityRunnable(SubmissionWithCommentsPagerActivity activity) {
        this.arg$1 = activity;
    }

    public void run() {
        SubmissionWithCommentsPagerActivity._lambda$U8YUIKX_6KjT8UU1hDHffFIMT9A(this.arg$1);
    }
}
