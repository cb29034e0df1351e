/*
 * A SparkButton whose inactive image tint follows a theme color stored under the view's resource
 * entry name plus a fixed suffix. On construction it applies any stored color and registers a
 * SparkButtonLiveInactiveTintColorCallback with LiveViewManager for later changes.
 * disableAttribute and enableAttribute let callers switch those live updates off and on; the
 * callback checks them through isAttributeDisabled.
 */
package com.ixlenia.ready.view.livesparkbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;
import com.varunest.sparkbutton.SparkButton;

import java.util.HashSet;
import java.util.Set;

public class LiveSparkButton extends SparkButton {
  public static final String PREFS_TAG_INACTIVE_TINT_COLOR_SUFFIX = "_inactive_tint_color";

  /**
   * Resource entry name of this view; it is the base of the key built here and may be null.
   */
  private String PREFS_TAG;
  private Set<String> disabledAttributes;

  public LiveSparkButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LiveSparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public LiveSparkButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    PREFS_TAG = ViewUtils.getResourceEntryName(this);
    // Skipped in the layout editor preview and when there is no name to build a key from.
    if(PREFS_TAG != null && !isInEditMode()) {
      configureInactiveTintColor();
    }
  }

  public void disableAttribute(String attribute) {
    if(disabledAttributes == null) {
      disabledAttributes = new HashSet<>();
    }
    disabledAttributes.add(attribute);
  }

  public void enableAttribute(String attribute) {
    if(CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
      return;
    }
    disabledAttributes.remove(attribute);
  }

  private void configureInactiveTintColor() {
    // For an entry name like_button the key becomes like_button_inactive_tint_color.
    final String inactiveTintColorAttributePrefsKey = PREFS_TAG + PREFS_TAG_INACTIVE_TINT_COLOR_SUFFIX;
    int inactiveTintColor = ThemeManager.getColor(inactiveTintColorAttributePrefsKey);
    // Integer.MAX_VALUE means no stored color; the default tint is then kept, but the callback is
    // still registered.
    if(inactiveTintColor != Integer.MAX_VALUE) {
      setInActiveImageTint(inactiveTintColor);
      if(!isChecked()) {
        imageView.setColorFilter(inactiveTintColor);
      }
    }

    LiveViewManager.register(this, inactiveTintColorAttributePrefsKey, new SparkButtonLiveInactiveTintColorCallback(this));
  }

  /**
   * Returns false when nothing was ever disabled or all disabled attributes were removed.
   */
  public boolean isAttributeDisabled(String attribute) {
    if(CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
      return false;
    } else {
      return disabledAttributes.contains(attribute);
    }
  }
}
