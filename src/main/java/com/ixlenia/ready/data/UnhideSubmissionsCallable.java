/*
 * Batch unhide that keeps the caller's own raw List and forwards it to doUnhideSubmissions.
 * Elements added to or removed from that list before call() runs are therefore included.
 */
package com.ixlenia.ready.data;

import java.util.List;
import java.util.concurrent.Callable;

public final class UnhideSubmissionsCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final List submissions;

    public UnhideSubmissionsCallable(JrawReadyRedditApi api, List submissions) {
        this.api = api;
        this.submissions = submissions;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doUnhideSubmissions(api, submissions);
    }
}
