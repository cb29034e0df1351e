package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Forwards every animation frame to GifVideoFragment._lambda$OWgzNP8qqmi6qtyzkeJ3hjz5kqY with the
 * fragment and the Rect captured at construction, plus the running animator and its current value.
 */
public final class GifVideoFragmentAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    private final GifVideoFragment gifVideoFragment;
    private final Rect rect;

    public GifVideoFragmentAnimatorListener2(GifVideoFragment gifVideoFragment, Rect rect) {
        this.gifVideoFragment = gifVideoFragment;
        this.rect = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GifVideoFragment._lambda$OWgzNP8qqmi6qtyzkeJ3hjz5kqY(this.gifVideoFragment, this.rect, valueAnimator);
    }
}
