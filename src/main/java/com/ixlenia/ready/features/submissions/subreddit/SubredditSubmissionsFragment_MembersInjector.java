/*
 * Injects the Gfycat client and the subreddit repository into a subreddit submissions fragment,
 * pulling one instance from each provider per injection and assigning the fragment's fields
 * directly.
 */
package com.ixlenia.ready.features.submissions.subreddit;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubredditSubmissionsFragment_MembersInjector implements MembersInjector<SubredditSubmissionsFragment> {
	private final Provider<GfycatApi> gfycatApiProvider;
	private final Provider<SubredditRepository> subredditRepositoryProvider;

	public SubredditSubmissionsFragment_MembersInjector(Provider<GfycatApi> gfycatApiProvider, Provider<SubredditRepository> subredditRepositoryProvider) {
		this.gfycatApiProvider = gfycatApiProvider;
		this.subredditRepositoryProvider = subredditRepositoryProvider;
	}

	@Override
	public void injectMembers(SubredditSubmissionsFragment instance) {
		// Each call gets fresh values from the providers, so whether the instance is shared
		// depends on the provider's scope.
		injectGfycatApi(instance, gfycatApiProvider.get());
		injectSubredditRepository(instance, subredditRepositoryProvider.get());
	}

	public static void injectGfycatApi(SubredditSubmissionsFragment instance, GfycatApi gfycatApi) {
		// A direct field write, so the field must stay visible to this class's package.
		instance.gfycatApi2 = gfycatApi;
	}

	public static void injectSubredditRepository(SubredditSubmissionsFragment instance, SubredditRepository subredditRepository) {
		instance.subredditRepository2 = subredditRepository;
	}
}
