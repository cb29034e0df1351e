/*
 * Pairs one page of fetched listing items with the query that produced it and a creation time in
 * milliseconds, on top of the shared RepositoryResponse base. Callers set all three fields. The
 * list is stored and returned by reference, without copying.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.ready.data.repository.RepositoryResponse;
import com.ixlenia.ready.model.reddit.ThingForwarder;

import java.util.List;

public class RedditPaginatorDataQueryResponse extends RepositoryResponse {
    private RedditPaginatorDataQuery redditPaginatorDataQuery;
    /**
     * Stays 0 until setCreatedMillis is called; nothing in this class fills it.
     */
    private long createdMillis;
    private List<ThingForwarder> data;

    public long getCreatedMillis() {
        return createdMillis;
    }

    public List<ThingForwarder> getData() {
        return data;
    }

    public RedditPaginatorDataQuery getRedditPaginatorDataQuery() {
        return redditPaginatorDataQuery;
    }

    public void setCreatedMillis(long createdMillis) {
        this.createdMillis = createdMillis;
    }

    public void setData(List<ThingForwarder> data) {
        this.data = data;
    }

    public void setRedditPaginatorDataQuery(RedditPaginatorDataQuery redditPaginatorDataQuery) {
        this.redditPaginatorDataQuery = redditPaginatorDataQuery;
    }
}
