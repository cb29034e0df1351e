package com.ixlenia.ready.view.customviews.settings.models.preferences;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A boolean preference shown with a switch. The plain listener runs after the new state is
 * stored; an overriding listener replaces the storing entirely.
 */
public class SwitchPreference extends TwoStatePreference {
  private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
  private CompoundButton.OnCheckedChangeListener overridingOnCheckedChangeListener;

  public SwitchPreference(Context context, final String key) {
    super(context, key);
  }

  public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
    return onCheckedChangeListener;
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    this.onCheckedChangeListener = onCheckedChangeListener;
  }

  public CompoundButton.OnCheckedChangeListener getOverridingOnCheckedChangeListener() {
    return overridingOnCheckedChangeListener;
  }

  public void setOverridingOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener overridingOnCheckedChangeListener) {
    this.overridingOnCheckedChangeListener = overridingOnCheckedChangeListener;
  }
}
