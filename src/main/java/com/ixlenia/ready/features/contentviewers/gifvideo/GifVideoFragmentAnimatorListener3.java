package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Sends every animation update to GifVideoFragment._lambda$Qyn4WqUuZ_qx_SU9JQfNVkDYsVo. It passes
 * the fragment, Rect and int captured when the listener was built, together with the animator
 * holding this frame's value.
 */
public final class GifVideoFragmentAnimatorListener3 implements ValueAnimator.AnimatorUpdateListener {
    private final GifVideoFragment gifVideoFragment;
    private final Rect rect;
    private final int value;

    public GifVideoFragmentAnimatorListener3(GifVideoFragment gifVideoFragment, Rect rect, int value) {
        this.gifVideoFragment = gifVideoFragment;
        this.rect = rect;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GifVideoFragment._lambda$Qyn4WqUuZ_qx_SU9JQfNVkDYsVo(this.gifVideoFragment, this.rect, this.value, valueAnimator);
    }
}
