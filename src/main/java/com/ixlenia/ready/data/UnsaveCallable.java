/*
 * Mirror of SaveCallable: it stores one fullName and forwards it to doUnsave when call() runs,
 * returning the raw Object result.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class UnsaveCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;

    public UnsaveCallable(JrawReadyRedditApi api, String fullName) {
        this.api = api;
        this.fullName = fullName;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doUnsave(api, fullName);
    }
}
