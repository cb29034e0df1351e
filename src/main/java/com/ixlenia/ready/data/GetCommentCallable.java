/*
 * Holds a commentId and fetches it through doGetComment when call() runs. The result comes back
 * untyped, so callers must cast it themselves.
 */
package com.ixlenia.ready.data;

import java.util.concurrent.Callable;

public final class GetCommentCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String commentId;

    public GetCommentCallable(JrawReadyRedditApi api, String commentId) {
        this.api = api;
        this.commentId = commentId;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetComment(api, commentId);
    }
}
