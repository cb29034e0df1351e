/*
 * A SwitchCompat whose four tint colors, thumb and track in both checked and unchecked states,
 * follow theme keys built from its resource entry name. Construction applies any current theme
 * color for each key and registers one callback per key with LiveViewManager. Each callback later
 * animates its own tint from the view's current value. isExcluded lets a callback skip its tint by
 * key suffix.
 */
package com.ixlenia.liveviews.liveviews.switchcompat;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveSwitchCompat extends SwitchCompat {
  private String liveName;
  /**
   * Holds suffixes such as _thumb_active_color that callbacks pass to isExcluded; when the set is
   * null or empty, isExcluded returns false for every key.
   */
  private Set<String> disabledKeys;

  public LiveSwitchCompat(Context context) {
    super(context);
    initialize();
  }

  public LiveSwitchCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public LiveSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    liveName = ViewUtils.getResourceEntryName(this);

    // With no id, or in a layout editor preview, there are no keys, so no tint is applied and
    // nothing is registered.
    if (liveName == null || isInEditMode()) {
      return;
    }

    bindThumbInactiveColor();
    bindThumbActiveColor();
    bindTrackInactiveColor();
    bindTrackActiveColor();
  }

  private void bindThumbInactiveColor() {
    // For a view with entry name sw, this key is sw_thumb_inactive_color, which drives the
    // unchecked thumb tint.
    String key = liveName + "_thumb_inactive_color";
    int color = ThemeManager.getColor(key);
    // Integer.MAX_VALUE means the theme has no color yet, but the callback is still registered so
    // that a later theme can supply one.
    if (color != Integer.MAX_VALUE) {
      ViewUtils.setUncheckedThumbTintColor(this, color);
    }

    SwitchCompatLiveThumbInactiveColorCallback callback = new SwitchCompatLiveThumbInactiveColorCallback(this);
    LiveViewManager.register(this, key, callback);
  }

  private void bindThumbActiveColor() {
    String key = liveName + "_thumb_active_color";
    int color = ThemeManager.getColor(key);
    if (color != Integer.MAX_VALUE) {
      ViewUtils.setCheckedThumbTintColor(this, color);
    }

    SwitchCompatLiveThumbActiveColorCallback callback = new SwitchCompatLiveThumbActiveColorCallback(this);
    LiveViewManager.register(this, key, callback);
  }

  private void bindTrackInactiveColor() {
    String key = liveName + "_track_inactive_color";
    int color = ThemeManager.getColor(key);
    if (color != Integer.MAX_VALUE) {
      ViewUtils.setUncheckedTrackTintColor(this, color);
    }

    SwitchCompatLiveTrackInactiveColorCallback callback = new SwitchCompatLiveTrackInactiveColorCallback(this);
    LiveViewManager.register(this, key, callback);
  }

  private void bindTrackActiveColor() {
    String key = liveName + "_track_active_color";
    int color = ThemeManager.getColor(key);
    if (color != Integer.MAX_VALUE) {
      ViewUtils.setCheckedTrackTintColor(this, color);
    }

    SwitchCompatLiveTrackActiveColorCallback callback = new SwitchCompatLiveTrackActiveColorCallback(this);
    LiveViewManager.register(this, key, callback);
  }

  public boolean isExcluded(String key) {
    if (CollectionsUtils.isNullOrEmpty(disabledKeys)) {
      return false;
    }

    return disabledKeys.contains(key);
  }
}
