/*
 * Animates the unchecked track tint of a LiveSwitchCompat to the theme color for a key, starting
 * from the view's current unchecked track tint.
 */
package com.ixlenia.liveviews.liveviews.switchcompat;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class SwitchCompatLiveTrackInactiveColorCallback implements LiveViewCallback {
  private WeakReference<LiveSwitchCompat> viewRef;

  public SwitchCompatLiveTrackInactiveColorCallback(LiveSwitchCompat view) {
    viewRef = new WeakReference(view);
  }

  @Override
  public void update(String key) {
    // The view is held weakly, so once it has been collected, updates are ignored.
    final LiveSwitchCompat view = viewRef.get();
    if (view == null) {
      return;
    }

    if (view.isExcluded("_track_inactive_color")) {
      return;
    }

    int oldColor = ViewUtils.getUncheckedTrackTintColor(view);
    // Integer.MAX_VALUE from the getter means no tint is set, so the start color comes from the
    // theme color keyed by the entry name plus _prev.
    if (oldColor == Integer.MAX_VALUE) {
      String prevColorKey = ViewUtils.getResourceEntryName(view) + "_prev";
      oldColor = ThemeManager.getColor(prevColorKey);
    }

    int newColor = ThemeManager.getColor(key);
    // Stops when the theme has no color or when the tint already matches it.
    if (newColor == Integer.MAX_VALUE || newColor == oldColor) {
      return;
    }

    ValueAnimator animator = AnimUtils.createColorAnimator(oldColor, newColor);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedColor = (int) valueAnimator.getAnimatedValue();
        // Each frame writes the interpolated color back as the unchecked track tint.
        ViewUtils.setUncheckedTrackTintColor(view, animatedColor);
      }
    });
    animator.setDuration(ThemeManager.transitionDuration);
    animator.start();
  }
}
