/*
 * Defers authentication of the given api until call() runs, then returns whatever doAuthenticate
 * returns as a raw Object and lets its exceptions propagate.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class AuthenticateCallable implements Callable {
    private final JrawReadyRedditApi api;

    public AuthenticateCallable(JrawReadyRedditApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doAuthenticate(api);
    }
}
