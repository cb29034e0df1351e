/*
 * A shared, stateless Runnable that calls a static no-argument handler of
 * SubmissionWithCommentsFragment$3.
 */
package com.ixlenia.ready.features.submissionwithcomments;

public final class StaticFragmentRunnable implements Runnable {
    public static final StaticFragmentRunnable INSTANCE = new StaticFragmentRunnable();

    private StaticFragmentRunnable() {
    }

    public void run() {
        SubmissionWithCommentsFragment$3._lambda$ex1r2Hjjjnso68VXQ_G62gfKcbY();
    }
}
