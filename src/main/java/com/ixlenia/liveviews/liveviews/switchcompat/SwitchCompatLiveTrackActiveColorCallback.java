/*
 * Animates the checked track tint of a LiveSwitchCompat to the theme color for a key, starting
 * from the view's current checked track tint.
 */
package com.ixlenia.liveviews.liveviews.switchcompat;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class SwitchCompatLiveTrackActiveColorCallback implements LiveViewCallback {
  private WeakReference<LiveSwitchCompat> viewRef;

  public SwitchCompatLiveTrackActiveColorCallback(LiveSwitchCompat view) {
    viewRef = new WeakReference(view);
  }

  @Override
  public void update(String key) {
    // The view is held weakly, so once it has been collected, updates are ignored.
    final LiveSwitchCompat view = viewRef.get();
    if (view == null) {
      return;
    }

    if (view.isExcluded("_track_active_color")) {
      return;
    }

    int oldColor = ViewUtils.getCheckedTrackTintColor(view);
    // When there is no current tint, the start color falls back to the theme color under the entry
    // name plus _prev, for example sw_prev for a view named sw.
    if (oldColor == Integer.MAX_VALUE) {
      String prevColorKey = ViewUtils.getResourceEntryName(view) + "_prev";
      oldColor = ThemeManager.getColor(prevColorKey);
    }

    int newColor = ThemeManager.getColor(key);
    // If the theme has no color, or the color is already shown, nothing is animated.
    if (newColor == Integer.MAX_VALUE || newColor == oldColor) {
      return;
    }

    ValueAnimator animator = AnimUtils.createColorAnimator(oldColor, newColor);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedColor = (int) valueAnimator.getAnimatedValue();
        // Each frame writes the interpolated color back as the checked track tint.
        ViewUtils.setCheckedTrackTintColor(view, animatedColor);
      }
    });
    animator.setDuration(ThemeManager.transitionDuration);
    animator.start();
  }
}
