/*
 * When run, passes the SubmissionWithCommentsActivity captured at construction to a static handler
 * of that activity class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class SubmissionWithCommentsActivityRunnable implements Runnable {
    private final SubmissionWithCommentsActivity arg$1;

    public SubmissionWithCommentsActivityRunnable(SubmissionWithCommentsActivity activity) {
        this.arg$1 = activity;
    }

    public void run() {
        SubmissionWithCommentsActivity._lambda$phv8clrahgltotCfEBs3w7DKDj8(this.arg$1);
    }
}
