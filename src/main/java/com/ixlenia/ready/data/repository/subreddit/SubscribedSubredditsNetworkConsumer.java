/*
 * Binds a SubredditRepository at construction and hands it, with every List emitted, to
 * SubredditRepository._lambda$getSubscribedSubredditsNetwork$1. A separate instance is needed per
 * repository.
 */
package com.ixlenia.ready.data.repository.subreddit;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SubscribedSubredditsNetworkConsumer implements Consumer {
    private final SubredditRepository repository;

    public SubscribedSubredditsNetworkConsumer(SubredditRepository subredditRepository) {
        this.repository = subredditRepository;
    }

    @Override
    public final void accept(Object object) throws Exception {
        SubredditRepository._lambda$getSubscribedSubredditsNetwork$1(this.repository, (List) object);
    }
}
