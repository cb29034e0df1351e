/*
 * Batch counterpart that hides a raw List of submissions through doHideSubmissions. The field
 * holds the caller's own list, so any edits made to it before call() runs are seen.
 */
package com.ixlenia.ready.data;

import java.util.List;
import java.util.concurrent.Callable;

public final class HideSubmissionsCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final List submissions;

    public HideSubmissionsCallable(JrawReadyRedditApi api, List submissions) {
        this.api = api;
        this.submissions = submissions;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doHideSubmissions(api, submissions);
    }
}
