package com.ixlenia.ready.view.customviews.settings.models.preferences;

/**
 * Empty space of a fixed height, in pixels, between settings rows.
 */
public class SpacingItem implements PreferenceItem {
  private final int height;

  public SpacingItem(int height) {
    this.height = height;
  }

  public int getHeight() {
    return height;
  }
}
