/*
 * Captures a fullName and a VoteDirection and forwards both to doVote when call() runs. Taking the
 * enum type means only declared directions can be passed, though null is not rejected here.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.model.reddit.VoteDirection;

import java.util.concurrent.Callable;

public final class VoteCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String fullName;
    private final VoteDirection direction;

    public VoteCallable(JrawReadyRedditApi api, String fullName, VoteDirection direction) {
        this.api = api;
        this.fullName = fullName;
        this.direction = direction;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doVote(api, fullName, direction);
    }
}
