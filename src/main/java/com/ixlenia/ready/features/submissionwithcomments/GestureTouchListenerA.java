/*
 * Sends touch events on a view to a static SubmissionWithCommentsFragment handler along with the
 * GestureDetector captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListenerA implements View.OnTouchListener {
    private final GestureDetector arg$1;

    public GestureTouchListenerA(GestureDetector gestureDetector) {
        this.arg$1 = gestureDetector;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean is returned as is; true tells Android the event was consumed, so
        // the view's own touch handling is skipped.
        return SubmissionWithCommentsFragment._lambda$1WJzBvT5D4dOWWq9oXEsEUcUTIs(this.arg$1, view, motionEvent);
    }
}
