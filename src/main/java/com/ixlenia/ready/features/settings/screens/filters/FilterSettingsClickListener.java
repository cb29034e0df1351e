/*
 * Adapts View.OnClickListener by forwarding each click to the static
 * FilterSettingsFragment.handleClick, together with the fragment and context captured at
 * construction.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.content.Context;
import android.view.View;

public final class FilterSettingsClickListener implements View.OnClickListener {
  private final FilterSettingsFragment fragment;

  private final Context context;

  public FilterSettingsClickListener(FilterSettingsFragment fragment, Context context) {
    this.fragment = fragment;
    this.context = context;
  }

  @Override
  public final void onClick(View view) {
    FilterSettingsFragment.handleClick(fragment, context, view);
  }
}
