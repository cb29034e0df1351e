package com.ixlenia.ready.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Dagger sets prefs through this, so the field must stay visible to this package.
   */
  public static void injectSharedPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {
    instance.prefs = sharedPreferences;
  }
}
