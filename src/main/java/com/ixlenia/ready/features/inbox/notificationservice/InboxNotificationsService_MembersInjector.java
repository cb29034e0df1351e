package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.SharedPreferences;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

public final class InboxNotificationsService_MembersInjector implements MembersInjector<InboxNotificationsService> {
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
