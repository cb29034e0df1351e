/*
 * Defers doMarkMessageAsRead for one fullName. MarkMessageAsUnreadCallable takes the same argument
 * and forwards it to doMarkMessageAsUnread instead.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class MarkMessageAsReadCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;

    public MarkMessageAsReadCallable(JrawReadyRedditApi api, String fullName) {
        this.api = api;
        this.fullName = fullName;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doMarkMessageAsRead(api, fullName);
    }
}
