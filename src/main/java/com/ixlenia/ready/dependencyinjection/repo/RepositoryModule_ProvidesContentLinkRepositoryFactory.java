/*
 * Bridges RepositoryModule.createContentLinkRepository to Dagger's Factory: get resolves the
 * SQLite helper and SharedPreferences from their providers, hands them to the module, and returns
 * the repository after a null check. create and the constructor only store the module and
 * providers, so nothing is resolved until get is called.
 */
package com.ixlenia.ready.dependencyinjection.repo;

import android.content.SharedPreferences;

import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesContentLinkRepositoryFactory implements Factory<ContentLinkRepository> {
  private final RepositoryModule module;

  private final Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider;

  /**
   * Like the helper provider, this is called afresh on every get; the factory keeps no reference
   * to the resolved SharedPreferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesContentLinkRepositoryFactory(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.readySQLiteOpenHelperProvider = readySQLiteOpenHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ContentLinkRepository get() {
    return provideInstance(module, readySQLiteOpenHelperProvider, sharedPreferencesProvider);
  }

  public static ContentLinkRepository provideInstance(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Arguments evaluate left to right, so the helper is obtained before SharedPreferences; if the
    // helper provider throws, SharedPreferences is never requested.
    return proxyProvidesContentLinkRepository(module, readySQLiteOpenHelperProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesContentLinkRepositoryFactory create(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesContentLinkRepositoryFactory(module, readySQLiteOpenHelperProvider, sharedPreferencesProvider);
  }

  public static ContentLinkRepository proxyProvidesContentLinkRepository(RepositoryModule instance,
      ReadySQLiteOpenHelper readySQLiteOpenHelper, SharedPreferences sharedPreferences) {
    // The module always constructs a new ContentLinkRepository, so each get returns a distinct
    // instance; a null result would raise a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createContentLinkRepository(readySQLiteOpenHelper, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
