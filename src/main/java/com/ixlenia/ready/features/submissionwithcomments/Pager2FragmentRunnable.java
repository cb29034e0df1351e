/*
 * When run, hands a SubmissionWithCommentsPagerActivity$2 instance and a support-library Fragment,
 * both captured at construction, to a static handler of that class.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.support.v4.app.Fragment;

public final class Pager2FragmentRunnable implements Runnable {
    private final SubmissionWithCommentsPagerActivity$2 arg$1;
    private final Fragment arg$2;

    public Pager2FragmentRunnable(SubmissionWithCommentsPagerActivity$2 owner, Fragment fragment) {
        this.arg$1 = owner;
        this.arg$2 = fragment;
    }

    public void run() {
        // The fragment is held by reference, so the handler sees its state at run time, which may
        // differ from its state at construction.
        SubmissionWithCommentsPagerActivity$2._lambda$BPCGPNQ2zxrtki0BtwGB_VmY2kk(this.arg$1, this.arg$2);
    }
}
