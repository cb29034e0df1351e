/*
 * Dagger members injector that fills the receiver's three @Inject fields. The constructor keeps
 * one Provider per dependency. injectMembers asks each provider for a value and passes it to a
 * matching static setter, and those setters can also be called alone to set one field.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DismissMessageNotificationBroadcastReceiver_MembersInjector implements MembersInjector<DismissMessageNotificationBroadcastReceiver> {
  private final Provider<ReadyRedditApi> redditApiProvider;
  private final Provider<ReadySQLiteOpenHelper> databaseHelperProvider;
  private final Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider;

  public DismissMessageNotificationBroadcastReceiver_MembersInjector(Provider<ReadyRedditApi> redditApiProvider, Provider<ReadySQLiteOpenHelper> databaseHelperProvider, Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider) {
    this.redditApiProvider = redditApiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.paginatorRepositoryProvider = paginatorRepositoryProvider;
  }

  @Override
  public void injectMembers(DismissMessageNotificationBroadcastReceiver instance) {
    // Values are fetched in the order api, database helper, repository, which differs from the
    // order the fields are declared in the receiver.
    injectRedditApi(instance, redditApiProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectPaginatorRepository(instance, paginatorRepositoryProvider.get());
  }

  /**
   * Each setter assigns the field directly, which is why the receiver's injected fields must be at
   * least package-visible rather than private.
   */
  public static void injectRedditApi(DismissMessageNotificationBroadcastReceiver instance, ReadyRedditApi redditApi) {
    instance.redditApi = redditApi;
  }

  public static void injectPaginatorRepository(DismissMessageNotificationBroadcastReceiver instance, RedditPaginatorDataRepository paginatorRepository) {
    instance.paginatorRepository = paginatorRepository;
  }

  public static void injectDatabaseHelper(DismissMessageNotificationBroadcastReceiver instance, ReadySQLiteOpenHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
