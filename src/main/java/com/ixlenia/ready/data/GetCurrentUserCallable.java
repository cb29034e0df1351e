/*
 * Defers doGetCurrentUser for the given api until call() runs, then returns its result as a raw
 * Object.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class GetCurrentUserCallable implements Callable {
    private final JrawReadyRedditApi api;

    public GetCurrentUserCallable(JrawReadyRedditApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetCurrentUser(api);
    }
}
