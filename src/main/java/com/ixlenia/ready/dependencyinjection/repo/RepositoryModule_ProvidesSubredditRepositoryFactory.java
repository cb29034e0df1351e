/*
 * Wraps RepositoryModule.createSubredditRepository as a Dagger Factory: get resolves the SQLite
 * helper, SharedPreferences, ReadyRedditApi and ActionRepository from their providers, passes them
 * to the module, and returns the repository after a null check. The constructor and create only
 * store the module and providers, so no dependency is touched until get runs. The static
 * provideInstance and proxy methods repeat the same steps for callers holding providers or
 * resolved values rather than a factory instance.
 */
package com.ixlenia.ready.dependencyinjection.repo;

import android.content.SharedPreferences;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSubredditRepositoryFactory implements Factory<SubredditRepository> {
  private final RepositoryModule module;

  private final Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ReadyRedditApi> readyRedditApiProvider;

  /**
   * Supplies the ActionRepository handed to SubredditRepository; createActionRepository in
   * RepositoryModule is the binding shown for that type.
   */
  private final Provider<ActionRepository> actionRepositoryProvider;

  public RepositoryModule_ProvidesSubredditRepositoryFactory(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<ActionRepository> actionRepositoryProvider) {
    this.module = module;
    this.readySQLiteOpenHelperProvider = readySQLiteOpenHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.readyRedditApiProvider = readyRedditApiProvider;
    this.actionRepositoryProvider = actionRepositoryProvider;
  }

  @Override
  public SubredditRepository get() {
    // Each get resolves every provider again, so the factory never keeps a repository or
    // collaborator between calls.
    return provideInstance(module, readySQLiteOpenHelperProvider, sharedPreferencesProvider,
        readyRedditApiProvider, actionRepositoryProvider);
  }

  public static SubredditRepository provideInstance(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<ActionRepository> actionRepositoryProvider) {
    // Java evaluates these arguments left to right (helper, SharedPreferences, API,
    // ActionRepository), so if one provider throws, the providers after it are never called.
    return proxyProvidesSubredditRepository(module, readySQLiteOpenHelperProvider.get(), sharedPreferencesProvider.get(), readyRedditApiProvider.get(), actionRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSubredditRepositoryFactory create(
      RepositoryModule module, Provider<ReadySQLiteOpenHelper> readySQLiteOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<ActionRepository> actionRepositoryProvider) {
    return new RepositoryModule_ProvidesSubredditRepositoryFactory(module, readySQLiteOpenHelperProvider, sharedPreferencesProvider, readyRedditApiProvider, actionRepositoryProvider);
  }

  public static SubredditRepository proxyProvidesSubredditRepository(RepositoryModule instance,
      ReadySQLiteOpenHelper readySQLiteOpenHelper, SharedPreferences sharedPreferences,
      ReadyRedditApi readyRedditApi, ActionRepository actionRepository) {
    // The module constructs a new SubredditRepository on every call, so each get returns a
    // distinct instance; a null result would raise a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createSubredditRepository(readySQLiteOpenHelper, sharedPreferences, readyRedditApi, actionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
