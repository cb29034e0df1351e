/*
 * Defers doSubscribeToSubreddit for one subreddit name. UnsubscribeToSubredditCallable takes the
 * same argument and forwards it to doUnsubscribeToSubreddit.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class SubscribeToSubredditCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String subreddit;

    public SubscribeToSubredditCallable(JrawReadyRedditApi api, String subreddit) {
        this.api = api;
        this.subreddit = subreddit;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSubscribeToSubreddit(api, subreddit);
    }
}
