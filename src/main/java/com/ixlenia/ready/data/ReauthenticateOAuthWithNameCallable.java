/*
 * Defers doReauthenticateOAuthWithName with a name fixed at construction, so a given instance
 * passes the same name each time call() runs.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class ReauthenticateOAuthWithNameCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String name;

    public ReauthenticateOAuthWithNameCallable(JrawReadyRedditApi api, String name) {
        this.api = api;
        this.name = name;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doReauthenticateOAuthWithName(api, name);
    }
}
