/*
 * Captures a username and looks it up through doGetUser when call() runs. Any exception thrown by
 * that lookup propagates out of call().
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class GetUserCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String username;

    public GetUserCallable(JrawReadyRedditApi api, String username) {
        this.api = api;
        this.username = username;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetUser(api, username);
    }
}
