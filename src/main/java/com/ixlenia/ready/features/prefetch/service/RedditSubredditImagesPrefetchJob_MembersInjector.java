/*
 * Dagger members injector that fills three fields of a RedditSubredditImagesPrefetchJob: subreddit
 * repository, database helper and HTTP client. The constructor stores one provider each.
 * injectMembers takes a value from each provider and passes it to a static setter that assigns the
 * field directly, so the job's fields must be visible from this package.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RedditSubredditImagesPrefetchJob_MembersInjector implements MembersInjector<RedditSubredditImagesPrefetchJob> {
  private final Provider<SubredditRepository> subredditRepositoryProvider;

  private final Provider<ReadySQLiteOpenHelper> databaseProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RedditSubredditImagesPrefetchJob_MembersInjector(
      Provider<SubredditRepository> subredditRepositoryProvider,
      Provider<ReadySQLiteOpenHelper> databaseProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.subredditRepositoryProvider = subredditRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Calls each provider's get() on every injection, in the order repository, database, HTTP
   * client, and overwrites any existing values.
   */
  @Override
  public void injectMembers(RedditSubredditImagesPrefetchJob instance) {
    injectSubredditRepository(instance, subredditRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseProvider.get());
    injectOkHttpClient(instance, httpClientProvider.get());
  }

  public static void injectSubredditRepository(
      RedditSubredditImagesPrefetchJob instance, SubredditRepository subredditRepository) {
    instance.subredditRepository = subredditRepository;
  }

  /**
   * The provider is named databaseProvider, but the value is the ReadySQLiteOpenHelper and lands
   * in the job's database field.
   */
  public static void injectDatabaseHelper(
      RedditSubredditImagesPrefetchJob instance, ReadySQLiteOpenHelper database) {
    instance.database = database;
  }

  public static void injectOkHttpClient(
      RedditSubredditImagesPrefetchJob instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }
}
