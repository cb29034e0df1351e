package com.ixlenia.ready.view.customviews.settings.models.preferences;

import android.content.Context;

import com.ixlenia.utils.PreferenceUtils;

/**
 * An int preference between minValue and maxValue, set with a slider. Until a value is stored it
 * reads as the default value, or minValue when there is none.
 */
public class SliderPreference extends Preference {
  public interface SliderListener {
    void onSlideValueChanged(int value);

    void onStartSliding();

    void onStopSliding();
  }

  private final int minValue;
  private final int maxValue;
  private int value;
  private SliderListener listener;

  public SliderPreference(Context context, final String key, int minValue, int maxValue) {
    super(context, key);
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  public void apply() {
    PreferenceUtils.setIntPref(context, key, value);
  }

  public int getValue() {
    int defaultValueInt = defaultValue instanceof Integer ? (Integer) defaultValue : minValue;
    value = PreferenceUtils.getIntPref(context, key, defaultValueInt);
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public int getMinValue() {
    return minValue;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public SliderListener getListener() {
    return listener;
  }

  public void setListener(SliderListener listener) {
    this.listener = listener;
  }
}
