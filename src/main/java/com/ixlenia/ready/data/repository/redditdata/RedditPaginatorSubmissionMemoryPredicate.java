/*
 * Memory-path filter over optional submissions. The shared instance forwards each Optional to the
 * static getSubmissionMemory, and RxJava drops every item for which that call returns false.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Predicate;

public final class RedditPaginatorSubmissionMemoryPredicate implements Predicate<Optional<SubmissionComposite>> {
    public static final RedditPaginatorSubmissionMemoryPredicate INSTANCE = new RedditPaginatorSubmissionMemoryPredicate();

    private RedditPaginatorSubmissionMemoryPredicate() {}

    @Override
    public boolean test(Optional<SubmissionComposite> submissionOptional) throws Exception {
        return RedditPaginatorDataRepository.getSubmissionMemory(submissionOptional);
    }
}
