/*
 * Captures an api and a code so that doAuthenticateOAuth can run later through call(). The code
 * string is passed on exactly as it was received.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class AuthenticateOAuthCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String code;

    public AuthenticateOAuthCallable(JrawReadyRedditApi api, String code) {
        this.api = api;
        this.code = code;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doAuthenticateOAuth(api, code);
    }
}
