/*
 * Captures a username and runs doSwitchAuthenticatedUser with it when call() runs. The result is
 * returned untyped, and any failure surfaces as the exception thrown by call().
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class SwitchAuthenticatedUserCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String username;

    public SwitchAuthenticatedUserCallable(JrawReadyRedditApi api, String username) {
        this.api = api;
        this.username = username;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSwitchAuthenticatedUser(api, username);
    }
}
