/*
 * Injects the repository dependency into UserCuratedFilterFragment: injectMembers takes a
 * RedditPaginatorDataRepository from the provider at each call and assigns it directly to the
 * fragment's protected repository field through the static injectRepository.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCuratedFilterFragment_MembersInjector implements MembersInjector<UserCuratedFilterFragment> {
    private final Provider<RedditPaginatorDataRepository> repositoryProvider;

    public UserCuratedFilterFragment_MembersInjector(Provider<RedditPaginatorDataRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(UserCuratedFilterFragment instance) {
        // A fresh get() per injection, so whether fragments share one repository depends on the
        // provider's scope.
        injectRepository(instance, this.repositoryProvider.get());
    }

    public static void injectRepository(UserCuratedFilterFragment instance, RedditPaginatorDataRepository repository) {
        instance.repository = repository;
    }
}
