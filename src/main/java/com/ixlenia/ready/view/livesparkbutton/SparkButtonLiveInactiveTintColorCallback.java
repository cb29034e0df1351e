/*
 * Handles live updates by animating a LiveSparkButton's inactive tint toward the theme color for
 * the changed key. It works out a starting color and stores the new color as the button's inactive
 * tint. If the button is unchecked, it fades the image's color filter from the starting color to
 * the new one.
 */
package com.ixlenia.ready.view.livesparkbutton;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.liveviews.model.ExposedPorterDuffColorFilter;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.ref.WeakReference;

class SparkButtonLiveInactiveTintColorCallback implements LiveViewCallback {
  /**
   * A weak reference, so the registration does not keep the button reachable; update returns early
   * once the button is collected.
   */
  private WeakReference<LiveSparkButton> liveSparkButtonWeakRef;

  public SparkButtonLiveInactiveTintColorCallback(LiveSparkButton liveSparkButton) {
    liveSparkButtonWeakRef = new WeakReference<>(liveSparkButton);
  }

  @Override
  public void update(final String attribute) {
    final LiveSparkButton liveSparkButton = liveSparkButtonWeakRef.get();
    if(liveSparkButton == null) {
      return;
    }

    // The attribute name checked is the suffix constant, so calling disableAttribute with that
    // constant stops these updates.
    boolean isAttributeDisabled = liveSparkButton.isAttributeDisabled(LiveSparkButton.PREFS_TAG_INACTIVE_TINT_COLOR_SUFFIX);
    if(isAttributeDisabled) {
      return;
    }

    final ImageView sparkButtonImageView = liveSparkButton.getImageView();


    // The start color comes from the first source that yields one: the current PorterDuff filter,
    // then a color stored under the image view's entry name plus _prev, then the view's solid
    // color. Integer.MAX_VALUE marks that a source gave nothing.
    int fromColor = Integer.MAX_VALUE;
    ColorFilter colorFilter = sparkButtonImageView.getColorFilter();
    if(colorFilter instanceof PorterDuffColorFilter) {
      PorterDuffColorFilter porterDuffColorFilter = (PorterDuffColorFilter)colorFilter;
      ExposedPorterDuffColorFilter exposedColorFilter = new ExposedPorterDuffColorFilter(porterDuffColorFilter);
      fromColor = exposedColorFilter.getColor();
    }
    if(fromColor == Integer.MAX_VALUE) {
      String prevResName = ViewUtils.getResourceEntryName(sparkButtonImageView) + "_prev";
      fromColor = ThemeManager.getColor(prevResName);
    }
    if(fromColor == Integer.MAX_VALUE) {
      fromColor = sparkButtonImageView.getSolidColor();
    }

    int toColor = ThemeManager.getColor(attribute);
    if(toColor != Integer.MAX_VALUE) {
      // Stored even when the button is checked, though only an unchecked button is repainted
      // below.
      liveSparkButton.setInActiveImageTint(toColor);
    }
    // No animation when the button is checked, when no target color is stored, or when the target
    // equals the start color; for example, both 0xFF000000.
    if(!liveSparkButton.isChecked() && (toColor != Integer.MAX_VALUE && toColor != fromColor)) {
      ValueAnimator animator = AnimUtils.createColorAnimator(fromColor, toColor);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int animatedColor = (int) animation.getAnimatedValue();
          sparkButtonImageView.setColorFilter(animatedColor);
        }
      });
      // Uses the shared ThemeManager transition duration.
      animator.setDuration(ThemeManager.transitionDuration);
      animator.start();
    }
  }
}
