/*
 * Assigns the activity's repository field from a Dagger Provider. injectMembers takes one value
 * from the provider per call and passes it to the static injectRepository, which writes the
 * package-visible field directly. onCreate relies on this having run before it reads the starting
 * submission.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmissionWithCommentsPagerActivity_MembersInjector implements MembersInjector<SubmissionWithCommentsPagerActivity> {
    private final Provider<RedditPaginatorDataRepository> repositoryProvider;

    public SubmissionWithCommentsPagerActivity_MembersInjector(Provider<RedditPaginatorDataRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(SubmissionWithCommentsPagerActivity instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(SubmissionWithCommentsPagerActivity instance, RedditPaginatorDataRepository repository) {
        instance.repository = repository;
    }
}
