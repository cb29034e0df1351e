/*
 * Filter over optional submissions for the disk path. Each test delegates to the static
 * single-argument getSubmissionDisk, and only Optionals for which it returns true continue
 * downstream. The private constructor leaves INSTANCE as the sole object.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Predicate;

public final class RedditPaginatorSubmissionDiskPredicate implements Predicate<Optional<SubmissionComposite>> {
    public static final RedditPaginatorSubmissionDiskPredicate INSTANCE = new RedditPaginatorSubmissionDiskPredicate();

    private RedditPaginatorSubmissionDiskPredicate() {}

    @Override
    public boolean test(Optional<SubmissionComposite> submissionOptional) throws Exception {
        return RedditPaginatorDataRepository.getSubmissionDisk(submissionOptional);
    }
}
