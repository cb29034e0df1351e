/*
 * Feeds each emitted List, together with the repository given at construction, to
 * SubredditRepository._lambda$consumeSubreddits.
 */
package com.ixlenia.ready.data.repository.subreddit;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SubredditsListConsumer implements Consumer {
    private final SubredditRepository repository;

    public SubredditsListConsumer(SubredditRepository subredditRepository) {
        this.repository = subredditRepository;
    }

    @Override
    public final void accept(Object object) {
        SubredditRepository._lambda$consumeSubreddits(this.repository, (List) object);
    }
}
