/*
 * When run, hands a SubmissionWithCommentsFragment$3 instance and a boolean to a static handler of
 * that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class Fragment3BooleanRunnable implements Runnable {
    private final SubmissionWithCommentsFragment$3 arg$1;
    private final boolean arg$2;

    public Fragment3BooleanRunnable(SubmissionWithCommentsFragment$3 owner, boolean flag) {
        this.arg$1 = owner;
        this.arg$2 = flag;
    }

    public void run() {
        // The flag is fixed at construction, so each different value needs its own instance.
        SubmissionWithCommentsFragment$3._lambda$xWc9ao61rPtbia6uFkvvT9SGiwA(this.arg$1, this.arg$2);
    }
}
