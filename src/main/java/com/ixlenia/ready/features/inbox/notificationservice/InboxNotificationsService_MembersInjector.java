/*
 * Dagger members injector that fills four @Inject fields of the notifications service: API client,
 * database helper, shared preferences and paginator repository. Each dependency comes from its own
 * Provider captured at construction. injectMembers fetches them in a fixed order and routes each
 * one through a static setter. The setters write the fields directly, so those fields cannot be
 * private, and they let a single field be set without running the full injection.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.SharedPreferences;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxNotificationsService_MembersInjector implements MembersInjector<InboxNotificationsService> {
  private final Provider<ReadyRedditApi> redditApiProvider;
  private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider;

  public InboxNotificationsService_MembersInjector(Provider<ReadyRedditApi> redditApiProvider, Provider<ReadySQLiteOpenHelper> databaseHelperProvider, Provider<SharedPreferences> prefsProvider, Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider) {
    this.redditApiProvider = redditApiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.prefsProvider = prefsProvider;
    this.paginatorRepositoryProvider = paginatorRepositoryProvider;
  }

  @Override
  public void injectMembers(InboxNotificationsService instance) {
    // Each get happens at injection time, so all four fields are set once this method returns.
    injectRedditApi(instance, redditApiProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectPaginatorRepository(instance, paginatorRepositoryProvider.get());
  }

  /**
   * This is the only dependency of the four that is a platform type rather than an app class.
   */
  public static void injectPrefs(InboxNotificationsService instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectRedditApi(InboxNotificationsService instance, ReadyRedditApi redditApi) {
    instance.redditApi = redditApi;
  }

  public static void injectPaginatorRepository(InboxNotificationsService instance,
      RedditPaginatorDataRepository paginatorRepository) {
    instance.paginatorRepository = paginatorRepository;
  }

  public static void injectDatabaseHelper(InboxNotificationsService instance,
      ReadySQLiteOpenHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
