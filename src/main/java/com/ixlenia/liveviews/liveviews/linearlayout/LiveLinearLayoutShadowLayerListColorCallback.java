/*
 * Animates the five shadow layers of a LiveLinearLayout's layer-list background toward the new
 * "shadow_base_color". It finds the layers by id and takes the opaque color of the first layer as
 * the starting point. On each frame it writes the animated color into every layer with that
 * layer's fixed alpha, keeping the stepped falloff that applyShadowLayers first set up. A cleared
 * view reference, a suppressed "_shadow_layer_list_color" entry, or a non-layer background ends
 * update early.
 */
package com.ixlenia.liveviews.liveviews.linearlayout;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.R;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class LiveLinearLayoutShadowLayerListColorCallback implements LiveViewCallback {

    /**
     * Weak, so the registration never keeps the layout alive.
     */
    private WeakReference<LiveLinearLayout> layoutRef;

    public LiveLinearLayoutShadowLayerListColorCallback(LiveLinearLayout view){
        this.layoutRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveLinearLayout view = layoutRef.get();
        if(view == null){ return; }

        if(view.isSuppressed("_shadow_layer_list_color")){ return; }

        // Registration only happens after LiveLinearLayout found a LayerDrawable background, but
        // another callback may have replaced that background since.
        Drawable currentBackground = view.getBackground();
        if(!(currentBackground instanceof LayerDrawable)){ return; }
        LayerDrawable background = (LayerDrawable)currentBackground;
        // The layers are final so the animation listener can capture them; all five change
        // together on each frame.
        final Drawable layerOne = background.findDrawableByLayerId(R.id.shadow_layer_one);
        final Drawable layerTwo = background.findDrawableByLayerId(R.id.shadow_layer_two);
        final Drawable layerThree = background.findDrawableByLayerId(R.id.shadow_layer_three);
        final Drawable layerFour = background.findDrawableByLayerId(R.id.shadow_layer_four);
        final Drawable layerFive = background.findDrawableByLayerId(R.id.shadow_layer_five);
        // the first layer's color without alpha is taken as the current base color
        int prevColor = ColorUtils.setOpaque(ViewUtils.getGradientColor(layerOne));

        int targetColor = ThemeManager.getColor(key);

        // An absent target or a base equal to the current opaque color starts nothing. For
        // example, a first layer of 0x2E000000 becomes 0xFF000000, and a target of 0xFF000000 is
        // skipped.
        if(targetColor != Integer.MAX_VALUE && targetColor != prevColor){
            ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    // These alphas must stay equal to those in LiveLinearLayout.applyShadowLayers,
                    // or the shadow's falloff changes after the first theme switch.
                    ViewUtils.setGradientColor(layerOne, ColorUtils.withAlpha(animatedValue, 46));
                    ViewUtils.setGradientColor(layerTwo, ColorUtils.withAlpha(animatedValue, 39));
                    ViewUtils.setGradientColor(layerThree, ColorUtils.withAlpha(animatedValue, 32));
                    ViewUtils.setGradientColor(layerFour, ColorUtils.withAlpha(animatedValue, 26));
                    ViewUtils.setGradientColor(layerFive, ColorUtils.withAlpha(animatedValue, 20));
                }
            });
            animator.setDuration(ThemeManager.transitionDuration);
            animator.start();
        }
    }
}
