/*
 * Dagger members injector for the job: each injectMembers call takes a repository from the
 * provider and writes it straight into the job's package-visible field.
 */
package com.ixlenia.ready.features.filters;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UserCuratedFiltersUpdateJob_MembersInjector implements MembersInjector<UserCuratedFiltersUpdateJob> {
	private final Provider<RedditPaginatorDataRepository> repositoryProvider;

	public UserCuratedFiltersUpdateJob_MembersInjector(Provider<RedditPaginatorDataRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public void injectMembers(UserCuratedFiltersUpdateJob instance) {
		// Calls get on each injection, so every job receives whatever the provider returns at that
		// moment.
		injectRepository(instance, repositoryProvider.get());
	}

	public static void injectRepository(UserCuratedFiltersUpdateJob instance, RedditPaginatorDataRepository repository) {
		instance.repository = repository;
	}
}
