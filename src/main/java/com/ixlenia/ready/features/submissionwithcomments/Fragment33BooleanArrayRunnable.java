/*
 * When run, hands a SubmissionWithCommentsFragment$33 instance and a boolean array to a static
 * handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class Fragment33BooleanArrayRunnable implements Runnable {
    private final SubmissionWithCommentsFragment$33 arg$1;
    private final boolean[] arg$2;

    public Fragment33BooleanArrayRunnable(SubmissionWithCommentsFragment$33 owner, boolean[] flags) {
        this.arg$1 = owner;
        this.arg$2 = flags;
    }

    public void run() {
        // The array is held by reference, so any element the handler writes is seen by every
        // holder of the same array.
        SubmissionWithCommentsFragment$33._lambda$BQDNFHNKSfAIAB1JkHxDMlzEUZY(this.arg$1, this.arg$2);
    }
}
