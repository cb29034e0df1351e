/*
 * Adapts RepositoryModule.createActionRepository to Dagger's Factory: create and the constructor
 * only store the module and a helper provider, get resolves the ReadySQLiteOpenHelper, and the
 * proxy calls the module and rejects a null result. The static provideInstance and proxy methods
 * allow the same construction without holding a factory instance.
 */
package com.ixlenia.ready.dependencyinjection.repo;

import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesActionRepositoryFactory implements Factory<ActionRepository> {
  private final RepositoryModule module;

  /**
   * Queried on every get, so whether repositories share one helper depends on how this provider is
   * bound.
   */
  private final Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider;

  public RepositoryModule_ProvidesActionRepositoryFactory(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider) {
    this.module = module;
    this.readySQLiteOpenHelperProvider = readySQLiteOpenHelperProvider;
  }

  @Override
  public ActionRepository get() {
    return provideInstance(module, readySQLiteOpenHelperProvider);
  }

  public static ActionRepository provideInstance(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider) {
    return proxyProvidesActionRepository(module, readySQLiteOpenHelperProvider.get());
  }

  public static RepositoryModule_ProvidesActionRepositoryFactory create(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider) {
    return new RepositoryModule_ProvidesActionRepositoryFactory(module, readySQLiteOpenHelperProvider);
  }

  public static ActionRepository proxyProvidesActionRepository(RepositoryModule instance,
      ReadySQLiteOpenHelper readySQLiteOpenHelper) {
    // A null from createActionRepository becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createActionRepository(readySQLiteOpenHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
