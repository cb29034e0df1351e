/*
 * Sends touch events on a view to a static SubmissionWithCommentsFragment handler along with the
 * GestureDetector captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListenerD implements View.OnTouchListener {
    private final GestureDetector arg$1;

    public GestureTouchListenerD(GestureDetector gestureDetector) {
        this.arg$1 = gestureDetector;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // It calls a different handler from the other gesture listeners; a true result marks the
        // touch as consumed for Android.
        return SubmissionWithCommentsFragment._lambda$OngmpwqW1DoAOtfJ4fKsCYfsR_A(this.arg$1, view, motionEvent);
    }
}
