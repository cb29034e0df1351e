/*
 * Sends each frame update of a ValueAnimator to a static SubmissionWithCommentsFragment handler,
 * together with two flags, a view, a Rect and an int captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

public final class ValueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final boolean arg$1;
    private final View arg$2;
    private final boolean arg$3;
    private final Rect arg$4;
    private final int arg$5;

    public ValueAnimatorUpdateListener(boolean flag, View view, boolean secondFlag, Rect rect, int i) {
        this.arg$1 = flag;
        this.arg$2 = view;
        this.arg$3 = secondFlag;
        this.arg$4 = rect;
        this.arg$5 = i;
    }

    /**
     * Called on every animation frame; the stored values come first in constructor order (flag,
     * view, second flag, Rect, int) and the animator last, so the handler can read the current
     * animated value. The Rect is held by reference, so any change to it between frames is seen on
     * the next call.
     */
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        SubmissionWithCommentsFragment._lambda$i8usVjjeClwBTxhapfiJlvDtQVw(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, valueAnimator);
    }
}
