/*
 * Dagger MembersInjector that fills the five @Inject fields of a ReadyActivity. The constructor
 * stores one Provider per dependency, and injectMembers takes one instance from each provider and
 * assigns it through a matching static method. The static methods can also be called on their own
 * to set a single field, for example when only one dependency needs replacing. Fields are set in a
 * fixed order: Gfycat API, Imgur API, Reddit API, subreddit repository, then database helper.
 */
package com.ixlenia.ready.base;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadyActivity_MembersInjector implements MembersInjector<ReadyActivity> {
  private final Provider<GfycatApi> gfycatApiProvider;
  private final Provider<ImgurApi> imgurApiProvider;
  private final Provider<ReadyRedditApi> redditApiProvider;
  private final Provider<SubredditRepository> subredditRepositoryProvider;
  private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;

  public ReadyActivity_MembersInjector(
      Provider<GfycatApi> gfycatApiProvider,
      Provider<ImgurApi> imgurApiProvider,
      Provider<ReadyRedditApi> redditApiProvider,
      Provider<SubredditRepository> subredditRepositoryProvider,
      Provider<ReadySQLiteOpenHelper> databaseHelperProvider) {
    this.gfycatApiProvider = gfycatApiProvider;
    this.imgurApiProvider = imgurApiProvider;
    this.redditApiProvider = redditApiProvider;
    this.subredditRepositoryProvider = subredditRepositoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public void injectMembers(ReadyActivity instance) {
    // Calls get on each provider, so whether an instance is shared or fresh depends on how the
    // provider is bound.
    injectGfycatApi(instance, gfycatApiProvider.get());
    injectImgurApi(instance, imgurApiProvider.get());
    injectRedditApi(instance, redditApiProvider.get());
    injectSubredditRepository(instance, subredditRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectGfycatApi(ReadyActivity instance, GfycatApi gfycatApi) {
    instance.gfycatApi = gfycatApi;
  }

  public static void injectImgurApi(ReadyActivity instance, ImgurApi imgurApi) {
    instance.imgurApi = imgurApi;
  }

  public static void injectRedditApi(ReadyActivity instance, ReadyRedditApi redditApi) {
    instance.redditApi = redditApi;
  }

  public static void injectSubredditRepository(
      ReadyActivity instance, SubredditRepository subredditRepository) {
    instance.subredditRepository = subredditRepository;
  }

  public static void injectDatabaseHelper(
      ReadyActivity instance, ReadySQLiteOpenHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
