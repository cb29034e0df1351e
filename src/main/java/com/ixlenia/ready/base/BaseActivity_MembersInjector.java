/*
 * Supplies a BaseActivity with its SharedPreferences: injectMembers asks the provider for an
 * instance on every call and passes it to the static setter, which only writes the prefs field.
 */
package com.ixlenia.ready.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BaseActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {
    instance.prefs = sharedPreferences;
  }
}
