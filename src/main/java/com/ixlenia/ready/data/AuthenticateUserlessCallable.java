/*
 * Wraps doAuthenticateUserless for the given api in a Callable, so the userless authentication can
 * be handed to an executor and run later.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class AuthenticateUserlessCallable implements Callable {
    private final JrawReadyRedditApi api;

    public AuthenticateUserlessCallable(JrawReadyRedditApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doAuthenticateUserless(api);
    }
}
