/*
 * When run, passes the SubmissionWithCommentsFragment$33 instance given at construction to a
 * static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class Fragment33Runnable implements Runnable {
    private final SubmissionWithCommentsFragment$33 arg$1;

    public Fragment33Runnable(SubmissionWithCommentsFragment$33 owner) {
        this.arg$1 = owner;
    }

    public void run() {
        // Fragment33RunnableB captures the same owner but calls a different handler.
        SubmissionWithCommentsFragment$33._lambda$LCB9mk5fJmHQsWWYylxeagl7Q5o(this.arg$1);
    }
}
