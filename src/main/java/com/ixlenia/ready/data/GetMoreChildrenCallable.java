/*
 * Bundles the five inputs that doGetMoreChildren needs, so the fetch can run later through call().
 * Nothing is checked or copied here: the composite reference, linkId, sort and depth are passed on
 * exactly as given. If the composite is mutable, any change made to it before call() runs is what
 * the fetch sees.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;

import java.util.concurrent.Callable;

public final class GetMoreChildrenCallable implements Callable {
    private final JrawReadyRedditApi api;
    private final MoreChildrenComposite composite;
    private final String linkId;
    private final CommentSort sort;
    private final int depth;

    public GetMoreChildrenCallable(JrawReadyRedditApi api, MoreChildrenComposite composite, String linkId, CommentSort sort, int depth) {
        this.api = api;
        this.composite = composite;
        this.linkId = linkId;
        this.sort = sort;
        this.depth = depth;
    }

    @Override
    public Object call() throws Exception {
        return JrawReadyRedditApi.doGetMoreChildren(api, composite, linkId, sort, depth);
    }
}
