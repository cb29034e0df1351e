/*
 * Relays every checked-state change of a CompoundButton to the static
 * UserCuratedFilterFragment.handleCheckedChanged, passing the fragment and context stored at
 * construction ahead of the button and its new state.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.content.Context;
import android.widget.CompoundButton;

public final class UserCuratedFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final UserCuratedFilterFragment fragment;

  private final Context context;

  public UserCuratedFilterCheckedListener(UserCuratedFilterFragment fragment, Context context) {
    this.fragment = fragment;
    this.context = context;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    UserCuratedFilterFragment.handleCheckedChanged(fragment, context, buttonView, isChecked);
  }
}
