/*
 * Animates a LiveSwipeRefreshLayout's progress background color to the theme value for a key
 * whenever update is called, starting from the color the layout last recorded.
 */
package com.ixlenia.liveviews.liveviews.swiperefreshlayout;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class SwipeRefreshLayoutLiveProgressBackgroundColorCallback implements LiveViewCallback {
  /**
   * Held weakly so that the registration does not keep the layout alive; update does nothing once
   * the layout has been collected.
   */
  private WeakReference<LiveSwipeRefreshLayout> layoutRef;

  public SwipeRefreshLayoutLiveProgressBackgroundColorCallback(LiveSwipeRefreshLayout layout) {
    layoutRef = new WeakReference(layout);
  }

  @Override
  public void update(String key) {
    final LiveSwipeRefreshLayout layout = layoutRef.get();
    if (layout == null) {
      return;
    }

    if (layout.isExcluded("_progress_background_color_scheme_color")) {
      return;
    }

    int newColor = ThemeManager.getColor(key);
    // Integer.MAX_VALUE is treated as no theme color, and a color equal to the current one needs
    // no animation.
    if (newColor == Integer.MAX_VALUE || newColor == layout.getProgressBackgroundColorSchemeColor()) {
      return;
    }

    ValueAnimator animator = AnimUtils.createColorAnimator(layout.getProgressBackgroundColorSchemeColor(), newColor);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedColor = (int) valueAnimator.getAnimatedValue();
        // Goes through the layout's override, so each frame also updates the recorded color that
        // the next update starts from.
        layout.setProgressBackgroundColorSchemeColor(animatedColor);
      }
    });
    animator.setDuration(ThemeManager.transitionDuration);
    animator.start();
  }
}
