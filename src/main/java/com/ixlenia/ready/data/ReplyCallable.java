/*
 * Captures a parent fullName and the reply text, and passes them to doReply when call() runs. Both
 * strings are forwarded unchanged, parent first and text second.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class ReplyCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String parentFullName;
    private final String text;

    /**
     * Both parameters are Strings, so swapping parentFullName and text still compiles.
     */
    public ReplyCallable(JrawReadyRedditApi api, String parentFullName, String text) {
        this.api = api;
        this.parentFullName = parentFullName;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doReply(api, parentFullName, text);
    }
}
