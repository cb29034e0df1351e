/*
 * Defers doDeleteContribution for one fullName. The api and the name are fixed at construction, so
 * calling call() twice invokes the method again with the same arguments.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class DeleteContributionCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;

    public DeleteContributionCallable(JrawReadyRedditApi api, String fullName) {
        this.api = api;
        this.fullName = fullName;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doDeleteContribution(api, fullName);
    }
}
