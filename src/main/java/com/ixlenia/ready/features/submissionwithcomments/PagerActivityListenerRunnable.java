/*
 * When run, hands a SubmissionWithCommentsPagerActivity and a ViewPager.OnPageChangeListener, both
 * captured at construction, to a static handler of the activity class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.support.v4.view.ViewPager;

public final class PagerActivityListenerRunnable implements Runnable {
    private final SubmissionWithCommentsPagerActivity arg$1;
    private final ViewPager.OnPageChangeListener arg$2;

    public PagerActivityListenerRunnable(SubmissionWithCommentsPagerActivity submissionWithCommentsPagerActivity, ViewPager.OnPageChangeListener onPageChangeListener) {
        this.arg$1 = submissionWithCommentsPagerActivity;
        this.arg$2 = onPageChangeListener;
    }

    public void run() {
        // Activity first, then listener; holding both lets the page-change work run later on a
        // Handler or a view post instead of at construction.
        SubmissionWithCommentsPagerActivity._lambda$Cqt6i2OZhvuPKcg8L36pi706PO8(this.arg$1, this.arg$2);
    }
}
