/*
 * Lets the subscribed-subreddit lookup for an api be handed to an executor. call() simply
 * delegates to doGetSubscribedSubreddits and returns its result.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class GetSubscribedSubredditsCallable implements Callable {
    private final JrawReadyRedditApi api;

    public GetSubscribedSubredditsCallable(JrawReadyRedditApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetSubscribedSubreddits(api);
    }
}
