/*
 * Dagger members injector that sets the job's single repository field from the Provider given to
 * its constructor.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxNotificationJob_MembersInjector implements MembersInjector<InboxNotificationJob> {
  private final Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider;

  public InboxNotificationJob_MembersInjector(Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider) {
    this.paginatorRepositoryProvider = paginatorRepositoryProvider;
  }

  @Override
  public void injectMembers(InboxNotificationJob instance) {
    // A value is fetched from the provider on every injectMembers call, so each injected job gets
    // whatever instance that provider returns at that moment.
    injectPaginatorRepository(instance, paginatorRepositoryProvider.get());
  }

  public static void injectPaginatorRepository(InboxNotificationJob instance,
      RedditPaginatorDataRepository paginatorRepository) {
    instance.paginatorRepository = paginatorRepository;
  }
}
