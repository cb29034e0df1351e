/*
 * Lets the subscribed-multireddit lookup for an api be handed to an executor. call() simply
 * delegates to doGetSubscribedMultireddits and returns its result.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class GetSubscribedMultiredditsCallable implements Callable {
    private final JrawReadyRedditApi api;

    public GetSubscribedMultiredditsCallable(JrawReadyRedditApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetSubscribedMultireddits(api);
    }
}
