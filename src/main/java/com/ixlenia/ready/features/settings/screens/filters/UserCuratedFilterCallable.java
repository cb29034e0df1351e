/*
 * Wraps a UserCuratedFilterFragment as a raw Callable whose call returns whatever the static
 * handleCall produces for that fragment.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import java.util.concurrent.Callable;

public final class UserCuratedFilterCallable implements Callable {
  private final UserCuratedFilterFragment fragment;

  public UserCuratedFilterCallable(UserCuratedFilterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object call() {
    return UserCuratedFilterFragment.handleCall(fragment);
  }
}
