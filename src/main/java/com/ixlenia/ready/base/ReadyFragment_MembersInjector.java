/*
 * Fills the eleven injected fields of a ReadyFragment from one Provider per field. The constructor
 * only stores the providers. injectMembers asks each provider for a value with get() and hands it
 * to the matching static setter, in the order the fields are declared. The setters write the
 * fields directly, so those fields in ReadyFragment must stay visible within this package, and a
 * setter can also be called on its own to set a single field.
 */
package com.ixlenia.ready.base;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReadyFragment_MembersInjector implements MembersInjector<ReadyFragment> {
  /**
   * One Provider per injected field; get() is called on every injection, so whether fragments
   * share an instance depends on each provider.
   */
  private final Provider<ImgurApi> imgurApiProvider;
  private final Provider<GfycatApi> gfycatApiProvider;
  private final Provider<StreamableApi> streamableApiProvider;
  private final Provider<ActionRepository> actionRepositoryProvider;
  private final Provider<ContentLinkRepository> contentLinkRepositoryProvider;
  private final Provider<RedditPaginatorDataRepository> redditPaginatorDataRepositoryProvider;
  private final Provider<SubredditRepository> subredditRepositoryProvider;
  private final Provider<ReadySQLiteOpenHelper> sqliteOpenHelperProvider;
  private final Provider<ContentLinkApi> contentLinkApiProvider;
  private final Provider<RemoteDebugger> remoteDebuggerProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Each argument is stored as it is; none is checked for null, so a null provider fails only when
   * injectMembers calls get() on it.
   */
  public ReadyFragment_MembersInjector(
      Provider<ImgurApi> imgurApiProvider,
      Provider<GfycatApi> gfycatApiProvider,
      Provider<StreamableApi> streamableApiProvider,
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<ContentLinkRepository> contentLinkRepositoryProvider,
      Provider<RedditPaginatorDataRepository> redditPaginatorDataRepositoryProvider,
      Provider<SubredditRepository> subredditRepositoryProvider,
      Provider<ReadySQLiteOpenHelper> sqliteOpenHelperProvider,
      Provider<ContentLinkApi> contentLinkApiProvider,
      Provider<RemoteDebugger> remoteDebuggerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.imgurApiProvider = imgurApiProvider;
    this.gfycatApiProvider = gfycatApiProvider;
    this.streamableApiProvider = streamableApiProvider;
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.contentLinkRepositoryProvider = contentLinkRepositoryProvider;
    this.redditPaginatorDataRepositoryProvider = redditPaginatorDataRepositoryProvider;
    this.subredditRepositoryProvider = subredditRepositoryProvider;
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
    this.contentLinkApiProvider = contentLinkApiProvider;
    this.remoteDebuggerProvider = remoteDebuggerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Calls get() once per provider for each injection, so injecting the same fragment twice
   * overwrites every field with the providers' current values.
   */
  @Override
  public void injectMembers(ReadyFragment instance) {
    injectImgurApi(instance, imgurApiProvider.get());
    injectGfycatApi(instance, gfycatApiProvider.get());
    injectStreamableApi(instance, streamableApiProvider.get());
    injectActionRepository(instance, actionRepositoryProvider.get());
    injectContentLinkRepository(instance, contentLinkRepositoryProvider.get());
    injectRedditPaginatorDataRepository(instance, redditPaginatorDataRepositoryProvider.get());
    injectSubredditRepository(instance, subredditRepositoryProvider.get());
    injectSqliteOpenHelper(instance, sqliteOpenHelperProvider.get());
    injectContentLinkApi(instance, contentLinkApiProvider.get());
    injectRemoteDebugger(instance, remoteDebuggerProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Writes the field with no check, so a null argument leaves the field null; the same holds for
   * every setter below.
   */
  public static void injectImgurApi(ReadyFragment instance, ImgurApi imgurApi) {
    instance.imgurApi = imgurApi;
  }

  public static void injectGfycatApi(ReadyFragment instance, GfycatApi gfycatApi) {
    instance.gfycatApi = gfycatApi;
  }

  public static void injectStreamableApi(ReadyFragment instance, StreamableApi streamableApi) {
    instance.streamableApi = streamableApi;
  }

  public static void injectActionRepository(ReadyFragment instance,
      ActionRepository actionRepository) {
    instance.actionRepository = actionRepository;
  }

  public static void injectContentLinkRepository(ReadyFragment instance,
      ContentLinkRepository contentLinkRepository) {
    instance.contentLinkRepository = contentLinkRepository;
  }

  public static void injectRedditPaginatorDataRepository(ReadyFragment instance,
      RedditPaginatorDataRepository redditPaginatorDataRepository) {
    instance.redditPaginatorDataRepository = redditPaginatorDataRepository;
  }

  public static void injectSubredditRepository(ReadyFragment instance,
      SubredditRepository subredditRepository) {
    instance.subredditRepository = subredditRepository;
  }

  public static void injectSqliteOpenHelper(ReadyFragment instance,
      ReadySQLiteOpenHelper sqliteOpenHelper) {
    instance.sqliteOpenHelper = sqliteOpenHelper;
  }

  public static void injectContentLinkApi(ReadyFragment instance, ContentLinkApi contentLinkApi) {
    instance.contentLinkApi = contentLinkApi;
  }

  public static void injectRemoteDebugger(ReadyFragment instance, RemoteDebugger remoteDebugger) {
    instance.remoteDebugger = remoteDebugger;
  }

  public static void injectOkHttpClient(ReadyFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
