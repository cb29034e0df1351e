/*
 * Holds the data for one settings entry: a key, display texts, an icon with optional tint, a
 * default value, a click listener and a list of keys added through addDependency. Values here are
 * only stored and returned. Saved preferences are read and written by subclasses such as
 * TwoStatePreference, which use the shared context and key.
 */
package com.ixlenia.ready.view.customviews.settings.models.preferences;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Preference implements PreferenceItem {
  protected Context context;

  protected String key;
  protected String title;
  protected String summary;
  /**
   * Zero until setIcon is called.
   */
  protected int icon;
  protected String iconTintColor;
  /**
   * Kept as Object; TwoStatePreference treats any value that is not a boolean as false.
   */
  protected Object defaultValue;
  protected View.OnClickListener clickListener;
  /**
   * Null until the first addDependency call.
   */
  protected List<String> dependents;
  protected String disabledSummary;

  /**
   * Leaves key null, so setKey must be called before any subclass stores or reads a value by key.
   */
  public Preference(Context context) {
    this.context = context;
  }

  public Preference(Context context, final String key) {
    this.context = context;
    this.key = key;
  }

  /**
   * Creates the list lazily and appends without checking, so adding the same key twice keeps two
   * entries.
   */
  public void addDependency(String dependencyKey) {
    if(dependents == null) {
      dependents = new ArrayList<>();
    }
    dependents.add(dependencyKey);
  }

  public void isDependencySatisfied() {
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public Object getDefaultValue() {
    return defaultValue;
  }

  public String getDisabledSummary() {
    return disabledSummary;
  }

  public int getIcon() {
    return icon;
  }

  public String getIconTintColor() {
    return iconTintColor;
  }

  public String getKey() {
    return key;
  }

  public String getSummary() {
    return summary;
  }

  public String getTitle() {
    return title;
  }

  public void setDefaultValue(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public void setDisabledSummary(String disabledSummary) {
    this.disabledSummary = disabledSummary;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public void setIconTintColor(String iconTintColor) {
    this.iconTintColor = iconTintColor;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setOnClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
