/*
 * Forwards each emitted SubredditComposite to SubredditRepository._lambda$getSubredditNetwork$7,
 * along with the repository, subreddit name and flag fixed at construction. Unlike the disk and
 * memory consumers, it carries a repository instance, so the static method can act on that
 * repository's state.
 */
package com.ixlenia.ready.data.repository.subreddit;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Consumer;

public final class SubredditNetworkConsumer implements Consumer {
    private final SubredditRepository repository;
    private final boolean flag;
    private final String subredditName;

    public SubredditNetworkConsumer(SubredditRepository subredditRepository, String subredditName, boolean flag) {
        this.repository = subredditRepository;
        this.subredditName = subredditName;
        this.flag = flag;
    }

    @Override
    public final void accept(Object object) throws Exception {
        // Arguments go out in the constructor's order: repository, name, flag, then the cast
        // composite.
        SubredditRepository._lambda$getSubredditNetwork$7(this.repository, this.subredditName, this.flag, (SubredditComposite) object);
    }
}
