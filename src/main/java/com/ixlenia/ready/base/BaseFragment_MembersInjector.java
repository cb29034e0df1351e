package com.ixlenia.ready.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Dagger sets preferences here. BaseFragment.onCreate reads it right after injection.
   */
  public static void injectSharedPreferences(BaseFragment instance, SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }
}
