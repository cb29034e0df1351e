/*
 * Animates a LiveImageView's tint toward the themed color for the changed key by applying an
 * animated color filter on every frame. The starting color is searched in order: the color inside
 * a current PorterDuffColorFilter, the stored "<entry name>_prev" color, then the default color of
 * the image tint list. Integer.MAX_VALUE marks each step that found nothing. The view is held
 * weakly, and suppressing "_tint_color" stops all updates.
 */
package com.ixlenia.liveviews.liveviews.imageview;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.widget.ImageViewCompat;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.liveviews.model.ExposedPorterDuffColorFilter;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class ImageViewLiveTintColorCallback implements LiveViewCallback {

    /**
     * Weak, so a registered callback never keeps the view from being collected.
     */
    private WeakReference<LiveImageView> imageViewRef;

    public ImageViewLiveTintColorCallback(LiveImageView view){
        this.imageViewRef = new WeakReference<>(view);
    }

    @Override
    public void update(String key) {
        final LiveImageView view = imageViewRef.get();
        if(view == null){ return; }

        if(view.isSuppressed("_tint_color")){ return; }

        int prevColor = Integer.MAX_VALUE;

        // Only a PorterDuffColorFilter yields a starting color here. Any other filter, or none,
        // falls through to the later lookups.
        ColorFilter colorFilter = view.getColorFilter();

        if(colorFilter instanceof PorterDuffColorFilter){
            PorterDuffColorFilter cfObj = (PorterDuffColorFilter)colorFilter;
            // The wrapper exists only to read the color held by the platform filter.
            ExposedPorterDuffColorFilter exposedCfObject = new ExposedPorterDuffColorFilter(cfObj);
            prevColor = exposedCfObject.getColor();
        }

        // fall back to the stored previous color, then to the image tint list
        if(prevColor == Integer.MAX_VALUE){
            prevColor = ThemeManager.getColor(ViewUtils.getResourceEntryName(view) + "_prev");
        }

        // The null check guards getDefaultColor. On a first change after init, this branch
        // supplies the color LiveImageView set through setImageTintList.
        if(prevColor == Integer.MAX_VALUE && ImageViewCompat.getImageTintList(view) != null){
            prevColor = ImageViewCompat.getImageTintList(view).getDefaultColor();
        }

        int targetColor = ThemeManager.getColor(key);

        if(targetColor != Integer.MAX_VALUE && targetColor != prevColor){
            ValueAnimator animator = AnimUtils.createColorAnimator(prevColor, targetColor);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int)valueAnimator.getAnimatedValue();
                    // ImageView.setColorFilter(int) installs a SRC_ATOP PorterDuffColorFilter, so
                    // the next update reads its starting color from the first lookup.
                    view.setColorFilter(animatedValue);
                }
            });
            animator.setDuration(ThemeManager.transitionDuration);
            animator.start();
        }
    }
}
