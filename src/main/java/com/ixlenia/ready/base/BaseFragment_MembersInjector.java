/*
 * Supplies a BaseFragment with its SharedPreferences: injectMembers asks the provider for an
 * instance on every call and passes it to the static setter, which only writes the preferences
 * field.
 */
package com.ixlenia.ready.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BaseFragment_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(BaseFragment instance, SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }
}
