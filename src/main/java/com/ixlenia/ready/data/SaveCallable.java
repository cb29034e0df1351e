/*
 * Defers doSave for one fullName until call() runs. UnsaveCallable has the same shape but forwards
 * to doUnsave instead.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class SaveCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;

    public SaveCallable(JrawReadyRedditApi api, String fullName) {
        this.api = api;
        this.fullName = fullName;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doSave(api, fullName);
    }
}
