/*
 * Defers doMarkMessageAsUnread for one fullName until call() runs. The name string is forwarded as
 * given, and the raw Object result goes back to whoever calls call().
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class MarkMessageAsUnreadCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;

    public MarkMessageAsUnreadCallable(JrawReadyRedditApi api, String fullName) {
        this.api = api;
        this.fullName = fullName;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doMarkMessageAsUnread(api, fullName);
    }
}
