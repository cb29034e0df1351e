/*
 * Forwards SwipeRefreshLayout pull-to-refresh gestures to the static
 * UserCuratedFilterFragment.handleRefresh for the fragment captured in the constructor, keeping no
 * other state.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.support.v4.widget.SwipeRefreshLayout;

public final class UserCuratedFilterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final UserCuratedFilterFragment fragment;

  public UserCuratedFilterRefreshListener(UserCuratedFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    UserCuratedFilterFragment.handleRefresh(fragment);
  }
}
