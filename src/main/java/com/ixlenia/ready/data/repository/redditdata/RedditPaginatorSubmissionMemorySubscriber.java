/*
 * Observable source for the in-memory submission lookup by id. Each subscription calls the static
 * getSubmissionMemory with the stored repository, the id and the new emitter. RxJava 2 rejects
 * null items, so the emitter carries Optional values rather than bare composites.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RedditPaginatorSubmissionMemorySubscriber implements ObservableOnSubscribe<Optional<SubmissionComposite>> {
    private final RedditPaginatorDataRepository repository;
    private final String id;

    public RedditPaginatorSubmissionMemorySubscriber(RedditPaginatorDataRepository repository, String id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public void subscribe(ObservableEmitter<Optional<SubmissionComposite>> emitter) throws Exception {
        RedditPaginatorDataRepository.getSubmissionMemory(repository, id, emitter);
    }
}
