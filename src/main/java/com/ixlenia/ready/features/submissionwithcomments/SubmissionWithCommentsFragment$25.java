/*
 * Navigation-view gesture detector whose single tap opens the fragment's reply composer and
 * returns true to consume the tap.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.MotionEvent;

class SubmissionWithCommentsFragment$25 extends SubmissionWithCommentsFragment.CommentsNavigationViewGestureDetector {

    final SubmissionWithCommentsFragment fragment;

    SubmissionWithCommentsFragment$25(SubmissionWithCommentsFragment fragment) {
        // The base detector is an inner class of the fragment, so its constructor runs on this
        // fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        fragment.openReplyComposer();
        return true;
    }
}
