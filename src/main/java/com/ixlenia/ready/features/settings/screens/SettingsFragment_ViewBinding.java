/*
 * Binds the two views of a SettingsFragment: the preferences list and the swipe-refresh layout.
 * The constructor looks up both views by id and fails if either is missing or has the wrong type.
 * unbind clears the fields.
 */
package com.ixlenia.ready.features.settings.screens;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.PreferencesView;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.preferencesView = Utils.findRequiredViewAsType(source, R.id.settingsview, "field 'preferencesView'", PreferencesView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails fast.
    this.target = null;

    target.preferencesView = null;
    target.swipeRefreshLayout = null;
  }
}
