/*
 * Stores the seven arguments for doGetSubmissionWithComments and forwards them in the same order
 * when call() runs. No value is range-checked or null-checked here, so each one reaches
 * doGetSubmissionWithComments unchanged.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.model.reddit.CommentSort;

import java.util.concurrent.Callable;

public final class GetSubmissionWithCommentsCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final String submissionId;
    private final CommentSort sort;
    private final int limit;
    private final int depth;
    private final String focusId;
    private final int context;

    /**
     * Order matters here: limit, depth and context are all ints, so a caller who swaps two of them
     * gets no compile error.
     */
    public GetSubmissionWithCommentsCallable(JrawReadyRedditApi api, String submissionId, CommentSort sort, int limit, int depth, String focusId, int context) {
        this.api = api;
        this.submissionId = submissionId;
        this.sort = sort;
        this.limit = limit;
        this.depth = depth;
        this.focusId = focusId;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetSubmissionWithComments(api, submissionId, sort, limit, depth, focusId, context);
    }
}
