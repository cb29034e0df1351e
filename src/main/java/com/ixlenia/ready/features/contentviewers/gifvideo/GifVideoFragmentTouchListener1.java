package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Routes each touch on a view to GifVideoFragment._lambda$A2hCezcN7zqjMa1Yl_Z4g3lFQ1k with the
 * GestureDetectorCompat fixed at construction, so gestures are detected from the raw events. The
 * handler's boolean tells Android whether the touch was consumed.
 */
public final class GifVideoFragmentTouchListener1 implements View.OnTouchListener {
    private final GestureDetectorCompat gestureDetector;

    public GifVideoFragmentTouchListener1(GestureDetectorCompat gestureDetectorCompat) {
        this.gestureDetector = gestureDetectorCompat;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return GifVideoFragment._lambda$A2hCezcN7zqjMa1Yl_Z4g3lFQ1k(this.gestureDetector, view, motionEvent);
    }
}
