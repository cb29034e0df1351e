/*
 * Wraps RepositoryModule.createRedditPaginatorDataRepository as a Dagger Factory: get resolves
 * four collaborators (SQLite helper, ReadyRedditApi, ActionRepository, Context) from their
 * providers, passes them to the module, and returns the result after a null check. The constructor
 * and create only store references, so building the factory resolves nothing. The static
 * provideInstance and proxy methods repeat the same steps for callers that hold providers or plain
 * values instead of a factory instance.
 */
package com.ixlenia.ready.dependencyinjection.repo;

import android.content.Context;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesRedditPaginatorDataRepositoryFactory implements Factory<RedditPaginatorDataRepository> {
  private final RepositoryModule module;

  private final Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider;

  private final Provider<ReadyRedditApi> readyRedditApiProvider;

  /**
   * Supplies the ActionRepository that the paginator repository receives; createActionRepository
   * in RepositoryModule is the binding shown for that type.
   */
  private final Provider<ActionRepository> actionRepositoryProvider;

  /**
   * The Context is passed straight through to the repository constructor as its last argument.
   */
  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvidesRedditPaginatorDataRepositoryFactory(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<ActionRepository> actionRepositoryProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.readySQLiteOpenHelperProvider = readySQLiteOpenHelperProvider;
    this.readyRedditApiProvider = readyRedditApiProvider;
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RedditPaginatorDataRepository get() {
    // Each get resolves all four providers again, so the factory itself never caches a repository
    // or its collaborators.
    return provideInstance(module, readySQLiteOpenHelperProvider, readyRedditApiProvider,
        actionRepositoryProvider, contextProvider);
  }

  public static RedditPaginatorDataRepository provideInstance(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<ActionRepository> actionRepositoryProvider, Provider<Context> contextProvider) {
    // Providers are called in parameter order (helper, API, ActionRepository, Context), since Java
    // evaluates arguments left to right; an exception from one stops the later ones from being
    // requested.
    return proxyProvidesRedditPaginatorDataRepository(module, readySQLiteOpenHelperProvider.get(), readyRedditApiProvider.get(), actionRepositoryProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvidesRedditPaginatorDataRepositoryFactory create(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<ActionRepository> actionRepositoryProvider, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvidesRedditPaginatorDataRepositoryFactory(module, readySQLiteOpenHelperProvider, readyRedditApiProvider, actionRepositoryProvider, contextProvider);
  }

  public static RedditPaginatorDataRepository proxyProvidesRedditPaginatorDataRepository(
      RepositoryModule instance, ReadySQLiteOpenHelper readySQLiteOpenHelper,
      ReadyRedditApi readyRedditApi, ActionRepository actionRepository, Context context) {
    // The module builds a new RedditPaginatorDataRepository on every call; a null result would
    // raise a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createRedditPaginatorDataRepository(readySQLiteOpenHelper, readyRedditApi, actionRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
