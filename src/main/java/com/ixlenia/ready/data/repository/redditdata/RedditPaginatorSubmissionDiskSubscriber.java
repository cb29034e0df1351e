/*
 * Observable source that looks up one submission by id on the disk path. Every subscription hands
 * the stored repository, the id and a fresh emitter to the static getSubmissionDisk. The emitter
 * is typed for Optional values, because RxJava 2 rejects null items.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RedditPaginatorSubmissionDiskSubscriber implements ObservableOnSubscribe<Optional<SubmissionComposite>> {
    private final RedditPaginatorDataRepository repository;
    private final String id;

    public RedditPaginatorSubmissionDiskSubscriber(RedditPaginatorDataRepository repository, String id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public void subscribe(ObservableEmitter<Optional<SubmissionComposite>> emitter) throws Exception {
        RedditPaginatorDataRepository.getSubmissionDisk(repository, id, emitter);
    }
}
