/*
 * Runs doReauthenticateOAuth for the given api when call() is invoked. Unlike the WithName
 * variant, it passes no name.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class ReauthenticateOAuthCallable implements Callable {
    private final JrawReadyRedditApi api;

    public ReauthenticateOAuthCallable(JrawReadyRedditApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doReauthenticateOAuth(api);
    }
}
