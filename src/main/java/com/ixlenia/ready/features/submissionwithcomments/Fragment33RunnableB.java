/*
 * When run, passes the SubmissionWithCommentsFragment$33 instance given at construction to a
 * static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class Fragment33RunnableB implements Runnable {
    private final SubmissionWithCommentsFragment$33 arg$1;

    public Fragment33RunnableB(SubmissionWithCommentsFragment$33 owner) {
        this.arg$1 = owner;
    }

    public void run() {
        // Fragment33Runnable captures the same owner but calls a different handler.
        SubmissionWithCommentsFragment$33._lambda$ux172QK5aTAWsnpB7Id2ESoyqXs(this.arg$1);
    }
}
