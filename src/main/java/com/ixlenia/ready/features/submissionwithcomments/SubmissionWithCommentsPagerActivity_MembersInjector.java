package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

public final class SubmissionWithCommentsPagerActivity_MembersInjector implements MembersInjector<SubmissionWithCommentsPagerActivity> {
    /**
     * Assigns the field directly, which requires repository to be non-private in the activity.
     */
    public static void injectRepository(SubmissionWithCommentsPagerActivity instance, RedditPaginatorDataRepository repository) {
        instance.repository = repository;
    }
}
