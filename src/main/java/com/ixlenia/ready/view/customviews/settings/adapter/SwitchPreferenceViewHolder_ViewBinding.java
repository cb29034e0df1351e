/*
 * Binds the switch field of a SwitchPreferenceViewHolder to its required view id after the parent
 * binding has bound the shared fields, and clears it on unbind.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class SwitchPreferenceViewHolder_ViewBinding extends PreferenceViewHolder_ViewBinding {
  private SwitchPreferenceViewHolder target;

  public SwitchPreferenceViewHolder_ViewBinding(SwitchPreferenceViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.preference_switch, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SwitchPreferenceViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;

    // The subclass field is cleared first, then the parent clears its own fields.
    super.unbind();
  }
}
