/*
 * Binds a subreddit name, fixed at construction, to
 * SubredditRepository._lambda$getSubredditDisk$6. Each SubredditComposite a stream emits is passed
 * to that method together with the name.
 */
package com.ixlenia.ready.data.repository.subreddit;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Consumer;

public final class SubredditDiskConsumer implements Consumer {
    private final String subredditName;

    public SubredditDiskConsumer(String subredditName) {
        this.subredditName = subredditName;
    }

    @Override
    public final void accept(Object object) throws Exception {
        SubredditRepository._lambda$getSubredditDisk$6(this.subredditName, (SubredditComposite) object);
    }
}
