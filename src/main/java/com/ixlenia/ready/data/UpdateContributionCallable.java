/*
 * Holds a fullName and new text for doUpdateContribution and forwards them in that order. Both are
 * Strings, so swapping them at construction compiles silently.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class UpdateContributionCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;
    private final String text;

    public UpdateContributionCallable(JrawReadyRedditApi api, String fullName, String text) {
        this.api = api;
        this.fullName = fullName;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doUpdateContribution(api, fullName, text);
    }
}
