/*
 * Exposes SubredditRepository._lambda$unsubscribeFromSubreddit$8 as a stateless RxJava Consumer of
 * SubredditComposite. Its single INSTANCE can be shared by every stream.
 */
package com.ixlenia.ready.data.repository.subreddit;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.functions.Consumer;

public final class UnsubscribeConsumer implements Consumer {
    public static final UnsubscribeConsumer INSTANCE;

    static {
        INSTANCE = new UnsubscribeConsumer();
    }

    private UnsubscribeConsumer() {
    }

    @Override
    public final void accept(Object object) throws Exception {
        SubredditRepository._lambda$unsubscribeFromSubreddit$8((SubredditComposite) object);
    }
}
