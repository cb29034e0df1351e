package com.ixlenia.ready.features.inbox.notificationservice;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

public final class InboxNotificationJob_MembersInjector implements MembersInjector<InboxNotificationJob> {
  public static void injectPaginatorRepository(InboxNotificationJob instance,
      RedditPaginatorDataRepository paginatorRepository) {
    instance.paginatorRepository = paginatorRepository;
  }
}
