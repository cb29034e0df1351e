/*
 * Navigation-view gesture detector whose single tap scrolls the fragment to the previous comment
 * and returns true to consume the tap.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.MotionEvent;

class SubmissionWithCommentsFragment$22 extends SubmissionWithCommentsFragment.CommentsNavigationViewGestureDetector {

    final SubmissionWithCommentsFragment fragment;

    SubmissionWithCommentsFragment$22(SubmissionWithCommentsFragment fragment) {
        // The base detector is an inner class of the fragment, so its constructor runs on this
        // fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        fragment.scrollToPreviousComment();
        return true;
    }
}
