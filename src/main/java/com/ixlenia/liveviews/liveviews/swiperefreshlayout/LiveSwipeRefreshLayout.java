/*
 * A SwipeRefreshLayout whose progress background color follows a theme key built from its resource
 * entry name. At construction it applies the current theme color, if there is one, and registers a
 * callback with LiveViewManager so that later theme changes animate the color. The overridden
 * setter records each color it applies, and the callback reads that value back as the start of its
 * animation.
 */
package com.ixlenia.liveviews.liveviews.swiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveSwipeRefreshLayout extends SwipeRefreshLayout {
  private String liveName;
  /**
   * Integer.MAX_VALUE stands for no color applied yet, and the field keeps that value until the
   * setter first runs.
   */
  private int progressBackgroundColor = Integer.MAX_VALUE;
  private Set<String> disabledKeys;

  public LiveSwipeRefreshLayout(Context context) {
    super(context);
    initialize();
  }

  public LiveSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  private void initialize() {
    liveName = ViewUtils.getResourceEntryName(this);

    // A view with no id, or one drawn in the layout editor, gets no key and no registration.
    if (liveName == null || isInEditMode()) {
      return;
    }

    bindProgressBackgroundColor();
  }

  private void bindProgressBackgroundColor() {
    String key = liveName + "_progress_background_color_scheme_color";
    int color = ThemeManager.getColor(key);
    if (color != Integer.MAX_VALUE) {
      setProgressBackgroundColorSchemeColor(color);
    }

    SwipeRefreshLayoutLiveProgressBackgroundColorCallback callback = new SwipeRefreshLayoutLiveProgressBackgroundColorCallback(this);
    LiveViewManager.register(this, key, callback);
  }

  public boolean isExcluded(String key) {
    if (CollectionsUtils.isNullOrEmpty(disabledKeys)) {
      return false;
    }

    return disabledKeys.contains(key);
  }

  public int getProgressBackgroundColorSchemeColor() {
    return progressBackgroundColor;
  }

  @Override
  public void setProgressBackgroundColorSchemeColor(int colorRes) {
    super.setProgressBackgroundColorSchemeColor(colorRes);
    progressBackgroundColor = colorRes;
  }
}
