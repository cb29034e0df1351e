/*
 * Navigation-view gesture detector whose single tap collapses the fragment's top-level comments
 * and returns true to consume the tap.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.MotionEvent;

class SubmissionWithCommentsFragment$21 extends SubmissionWithCommentsFragment.CommentsNavigationViewGestureDetector {

    final SubmissionWithCommentsFragment fragment;

    SubmissionWithCommentsFragment$21(SubmissionWithCommentsFragment fragment) {
        // The base detector is an inner class of the fragment, so its constructor runs on this
        // fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        fragment.collapseTopLevelComments();
        return true;
    }
}
