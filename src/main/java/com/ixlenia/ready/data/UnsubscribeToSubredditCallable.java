/*
 * Defers doUnsubscribeToSubreddit for one subreddit name. The name is stored as given, and the raw
 * Object result comes back from call().
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class UnsubscribeToSubredditCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String subreddit;

    public UnsubscribeToSubredditCallable(JrawReadyRedditApi api, String subreddit) {
        this.api = api;
        this.subreddit = subreddit;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doUnsubscribeToSubreddit(api, subreddit);
    }
}
