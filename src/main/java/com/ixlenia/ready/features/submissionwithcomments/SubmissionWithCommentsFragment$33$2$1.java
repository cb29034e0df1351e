/*
 * A Runnable that sets the outer fragment's nsfwFiltered flag to true and then refreshes its item
 * animator, in that order.
 */
package com.ixlenia.ready.features.submissionwithcomments;

class SubmissionWithCommentsFragment$33$2$1 implements Runnable {

    final SubmissionWithCommentsFragment$33$2 parent;

    SubmissionWithCommentsFragment$33$2$1(SubmissionWithCommentsFragment$33$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.nsfwFiltered = true;
        parent.parent.fragment.updateItemAnimator();
    }
}
