/*
 * Dagger members injector that fills four fields of a RedditDataPrefetchJob from providers. The
 * constructor keeps one provider per dependency. injectMembers asks each provider for a value and
 * passes it to a matching static setter, which writes the job's field directly. The static setters
 * can also be called alone to set a single field, for example when a test or other code supplies
 * its own dependency.
 */
package com.ixlenia.ready.features.prefetch.service;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RedditDataPrefetchJob_MembersInjector implements MembersInjector<RedditDataPrefetchJob> {
  private final Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider;

  private final Provider<ReadySQLiteOpenHelper> dbHelperProvider;

  private final Provider<ContentLinkApi> contentLinkApiProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RedditDataPrefetchJob_MembersInjector(
      Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider,
      Provider<ReadySQLiteOpenHelper> dbHelperProvider,
      Provider<ContentLinkApi> contentLinkApiProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.paginatorRepositoryProvider = paginatorRepositoryProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.contentLinkApiProvider = contentLinkApiProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Runs in a fixed order: paginator repository, database helper, content link API, then HTTP
   * client. Each call invokes get() again and overwrites the fields even if they are already set.
   */
  @Override
  public void injectMembers(RedditDataPrefetchJob instance) {
    injectPaginatorRepository(instance, paginatorRepositoryProvider.get());
    injectDatabaseHelper(instance, dbHelperProvider.get());
    injectContentLinkApi(instance, contentLinkApiProvider.get());
    injectOkHttpClient(instance, httpClientProvider.get());
  }

  /**
   * Assigns the field directly with no check, so a null argument leaves the job's
   * paginatorRepository null; the field must be visible from this package.
   */
  public static void injectPaginatorRepository(
      RedditDataPrefetchJob instance, RedditPaginatorDataRepository paginatorRepository) {
    instance.paginatorRepository = paginatorRepository;
  }

  public static void injectDatabaseHelper(
      RedditDataPrefetchJob instance, ReadySQLiteOpenHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectContentLinkApi(
      RedditDataPrefetchJob instance, ContentLinkApi contentLinkApi) {
    instance.contentLinkApi = contentLinkApi;
  }

  /**
   * Same pattern as the other setters; this one supplies the OkHttpClient the job uses.
   */
  public static void injectOkHttpClient(RedditDataPrefetchJob instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }
}
