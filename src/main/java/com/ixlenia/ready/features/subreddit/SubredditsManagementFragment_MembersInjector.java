/*
 * Dagger member injector that fills the fragment's two @Inject fields from providers.
 * injectMembers takes one value from each provider per call and assigns the fields directly, so
 * they must stay reachable from this package rather than private.
 */
package com.ixlenia.ready.features.subreddit;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubredditsManagementFragment_MembersInjector implements MembersInjector<SubredditsManagementFragment> {
    private final Provider<SubredditRepository> subredditRepositoryProvider;
    private final Provider<ReadyRedditApi> redditApiProvider;

    public SubredditsManagementFragment_MembersInjector(Provider<SubredditRepository> subredditRepositoryProvider,
                                                        Provider<ReadyRedditApi> redditApiProvider) {
        this.subredditRepositoryProvider = subredditRepositoryProvider;
        this.redditApiProvider = redditApiProvider;
    }

    @Override
    public void injectMembers(SubredditsManagementFragment instance) {
        injectSubredditRepository(instance, subredditRepositoryProvider.get());
        injectRedditApi(instance, redditApiProvider.get());
    }

    /**
     * The static setters let each field be assigned on its own with a given value, without going
     * through the providers.
     */
    public static void injectSubredditRepository(SubredditsManagementFragment instance, SubredditRepository subredditRepository) {
        instance.subredditRepository = subredditRepository;
    }

    public static void injectRedditApi(SubredditsManagementFragment instance, ReadyRedditApi redditApi) {
        instance.redditApi = redditApi;
    }
}
