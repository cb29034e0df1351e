/*
 * Fills the three injectable fields of a ReadyDrawerHelper from Dagger providers: injectMembers
 * takes one value from each provider, in the order API, subreddit repository, database helper, and
 * hands each to a static setter. The static setters can also be called alone to set a single
 * field.
 */
package com.ixlenia.ready.features.drawer;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReadyDrawerHelper_MembersInjector implements MembersInjector<ReadyDrawerHelper> {
  /**
   * Each provider is asked again on every injectMembers call; whether that yields a shared or a
   * fresh object depends on the provider's binding.
   */
  private final Provider<ReadyRedditApi> readyRedditApiProvider;

  private final Provider<SubredditRepository> subredditRepositoryProvider;

  private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;

  public ReadyDrawerHelper_MembersInjector(Provider<ReadyRedditApi> readyRedditApiProvider,
      Provider<SubredditRepository> subredditRepositoryProvider,
      Provider<ReadySQLiteOpenHelper> databaseHelperProvider) {
    this.readyRedditApiProvider = readyRedditApiProvider;
    this.subredditRepositoryProvider = subredditRepositoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public void injectMembers(ReadyDrawerHelper instance) {
    injectRedditApi(instance, readyRedditApiProvider.get());
    injectSubredditRepository(instance, subredditRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  public static void injectRedditApi(ReadyDrawerHelper instance, ReadyRedditApi redditApi) {
    // Direct assignment, so the helper's field must not be private.
    instance.redditApi = redditApi;
  }

  public static void injectSubredditRepository(ReadyDrawerHelper instance,
      SubredditRepository subredditRepository) {
    instance.subredditRepository = subredditRepository;
  }

  public static void injectDatabaseHelper(ReadyDrawerHelper instance,
      ReadySQLiteOpenHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
