package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each touch on a view to GifVideoFragment._lambda$Pm_nP9en9tJ8CSZkb4sp6JhHMIA together
 * with the stored GestureDetectorCompat, and returns the handler's boolean, which decides whether
 * Android treats the touch as consumed.
 */
public final class GifVideoFragmentTouchListener2 implements View.OnTouchListener {
    private final GestureDetectorCompat gestureDetector;

    public GifVideoFragmentTouchListener2(GestureDetectorCompat gestureDetectorCompat) {
        this.gestureDetector = gestureDetectorCompat;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return GifVideoFragment._lambda$Pm_nP9en9tJ8CSZkb4sp6JhHMIA(this.gestureDetector, view, motionEvent);
    }
}
