/*
 * Holds a SubredditRepository and passes it, with each emitted List, to
 * SubredditRepository._lambda$getSubredditsDisk$3. One consumer instance is bound to one
 * repository.
 */
package com.ixlenia.ready.data.repository.subreddit;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SubredditsDiskConsumer implements Consumer {
    private final SubredditRepository repository;

    public SubredditsDiskConsumer(SubredditRepository subredditRepository) {
        this.repository = subredditRepository;
    }

    @Override
    public final void accept(Object object) throws Exception {
        SubredditRepository._lambda$getSubredditsDisk$3(this.repository, (List) object);
    }
}
