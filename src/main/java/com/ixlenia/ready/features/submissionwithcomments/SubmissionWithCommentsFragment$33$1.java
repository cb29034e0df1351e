/*
 * A Runnable that asks the fragment held by its SubmissionWithCommentsFragment$33 parent to
 * refresh its item animator.
 */
package com.ixlenia.ready.features.submissionwithcomments;

class SubmissionWithCommentsFragment$33$1 implements Runnable {

    final SubmissionWithCommentsFragment$33 parent;

    SubmissionWithCommentsFragment$33$1(SubmissionWithCommentsFragment$33 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.updateItemAnimator();
    }
}
