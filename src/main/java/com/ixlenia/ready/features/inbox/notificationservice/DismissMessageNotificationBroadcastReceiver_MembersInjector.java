package com.ixlenia.ready.features.inbox.notificationservice;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

public final class DismissMessageNotificationBroadcastReceiver_MembersInjector implements MembersInjector<DismissMessageNotificationBroadcastReceiver> {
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
