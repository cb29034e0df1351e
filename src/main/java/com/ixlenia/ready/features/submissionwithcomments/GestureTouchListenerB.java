/*
 * Sends touch events on a view to a static SubmissionWithCommentsFragment handler along with the
 * GestureDetector captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListenerB implements View.OnTouchListener {
    private final GestureDetector arg$1;

    public GestureTouchListenerB(GestureDetector gestureDetector) {
        this.arg$1 = gestureDetector;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // It calls a different handler from the other gesture listeners; a true result marks the
        // touch as consumed for Android.
        return SubmissionWithCommentsFragment._lambda$6hJecUcxbWERXRaBMY42_QP19iI(this.arg$1, view, motionEvent);
    }
}
