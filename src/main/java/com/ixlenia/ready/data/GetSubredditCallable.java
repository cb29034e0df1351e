/*
 * Defers doGetSubreddit for one subreddit name until call() runs. The name string is forwarded
 * unchanged and the result is returned as a raw Object.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class GetSubredditCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String name;

    public GetSubredditCallable(JrawReadyRedditApi api, String name) {
        this.api = api;
        this.name = name;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetSubreddit(api, name);
    }
}
