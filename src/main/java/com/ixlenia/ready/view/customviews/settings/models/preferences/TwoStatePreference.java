/*
 * Boolean setting stored under its key. getState loads the saved value into a field, setState
 * changes only that field, and apply writes the field back.
 */
package com.ixlenia.ready.view.customviews.settings.models.preferences;

import android.content.Context;

import com.ixlenia.utils.PreferenceUtils;

public class TwoStatePreference extends Preference {
  private boolean state;

  public TwoStatePreference(Context context, final String key) {
    super(context, key);
  }

  public void apply() {
    PreferenceUtils.setBooleanPref(context, key, state);
  }

  public boolean getState() {
    boolean defaultValueBoolean = false;
    if(defaultValue != null) {
      try {
        defaultValueBoolean = (boolean) defaultValue;
      } catch(Exception e) {
        // a non-boolean default value falls back to false
      }
    }
    // Overwrites any value given to setState, so call apply before getState or the pending change
    // is lost.
    state = PreferenceUtils.getBooleanPref(context, key, defaultValueBoolean);
    return state;
  }

  public void setState(boolean state) {
    this.state = state;
  }
}
