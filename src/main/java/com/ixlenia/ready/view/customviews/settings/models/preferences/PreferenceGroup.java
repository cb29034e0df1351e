package com.ixlenia.ready.view.customviews.settings.models.preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of preferences, shown as one card holding its own list.
 */
public class PreferenceGroup implements PreferenceItem {
  private String title;
  private final List<PreferenceItem> items = new ArrayList<>();
  private boolean displayAsCard = true;

  public void addItem(PreferenceItem item) {
    items.add(item);
  }

  public List<PreferenceItem> getItems() {
    return items;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isDisplayAsCard() {
    return displayAsCard;
  }
}
