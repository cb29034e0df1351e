/*
 * When run, passes the SubmissionWithCommentsFragment$33$2 instance given at construction to a
 * static handler on that same class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class Fragment33InnerRunnable implements Runnable {
    private final SubmissionWithCommentsFragment$33$2 arg$1;

    public Fragment33InnerRunnable(SubmissionWithCommentsFragment$33$2 owner) {
        this.arg$1 = owner;
    }

    public void run() {
        SubmissionWithCommentsFragment$33$2._lambda$lu5zawvG7w08SFJd0k1X6_r0CbI(this.arg$1);
    }
}
