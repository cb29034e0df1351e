/*
 * Fills the six @Inject fields of ReadyApplication from Dagger providers. The constructor stores
 * one provider per field, and injectMembers asks each for a value and assigns it through the
 * matching static method. Direct assignment works because the fields are package-private and this
 * class is in the same package. The static methods can also be called alone to set a single field.
 */
package com.ixlenia.ready.application;

import android.content.SharedPreferences;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;
import com.ixlenia.ready.features.theme.ReadyThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadyApplication_MembersInjector implements MembersInjector<ReadyApplication> {
  /**
   * Providers rather than values are held, so every injection fetches its values at that moment.
   */
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ReadyThemeManager> themeManagerProvider;
  private final Provider<ReadyRedditApi> redditApiProvider;
  private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;
  private final Provider<GfycatApi> gfycatApiProvider;
  private final Provider<RemoteDebugger> remoteDebuggerProvider;

  public ReadyApplication_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ReadyThemeManager> themeManagerProvider,
      Provider<ReadyRedditApi> redditApiProvider,
      Provider<ReadySQLiteOpenHelper> databaseHelperProvider,
      Provider<GfycatApi> gfycatApiProvider,
      Provider<RemoteDebugger> remoteDebuggerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.redditApiProvider = redditApiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.gfycatApiProvider = gfycatApiProvider;
    this.remoteDebuggerProvider = remoteDebuggerProvider;
  }

  /**
   * Calls get on each provider once per injection, in field order. Whether a value is new or
   * shared depends on the provider's scope in the component.
   */
  @Override
  public void injectMembers(ReadyApplication instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectRedditApi(instance, redditApiProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectGfycatApi(instance, gfycatApiProvider.get());
    injectRemoteDebugger(instance, remoteDebuggerProvider.get());
  }

  /**
   * Overwrites any earlier value, with no null check: a null argument sets the field to null.
   */
  public static void injectPreferences(ReadyApplication instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectThemeManager(ReadyApplication instance, ReadyThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectRedditApi(ReadyApplication instance, ReadyRedditApi redditApi) {
    instance.redditApi = redditApi;
  }

  public static void injectDatabaseHelper(
      ReadyApplication instance, ReadySQLiteOpenHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectGfycatApi(ReadyApplication instance, GfycatApi gfycatApi) {
    instance.gfycatApi = gfycatApi;
  }

  public static void injectRemoteDebugger(ReadyApplication instance, RemoteDebugger remoteDebugger) {
    instance.remoteDebugger = remoteDebugger;
  }
}
