/*
 * Pairs a subreddit name, fixed at construction, with each emitted SubredditComposite and hands
 * both to SubredditRepository._lambda$getSubredditMemory$5. Each name needs its own consumer
 * instance.
 */
package com.ixlenia.ready.data.repository.subreddit;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Consumer;

public final class SubredditMemoryConsumer implements Consumer {
    private final String subredditName;

    public SubredditMemoryConsumer(String subredditName) {
        this.subredditName = subredditName;
    }

    @Override
    public final void accept(Object object) throws Exception {
        SubredditRepository._lambda$getSubredditMemory$5(this.subredditName, (SubredditComposite) object);
    }
}
