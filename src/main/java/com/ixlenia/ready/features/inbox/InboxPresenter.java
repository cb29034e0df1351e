/*
 * Paginator presenter whose query carries an inbox where value. Every read goes through getQuery,
 * which replaces a missing value with INBOX, so getWhereValue never returns null. setWhereValue
 * writes to the inherited query field directly.
 */
package com.ixlenia.ready.features.inbox;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.jraw.PaginatorPresenter;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;

public class InboxPresenter<V extends InboxContract.View> extends PaginatorPresenter<V> implements InboxContract.Presenter<V> {

    public InboxPresenter(ReadySQLiteOpenHelper sqliteOpenHelper, ReadyRedditApi readyRedditApi, RedditPaginatorDataRepository paginatorDataRepository) {
        super(sqliteOpenHelper, readyRedditApi, paginatorDataRepository);
    }

    @Override
    public InboxPaginatorWhereValues getWhereValue() {
        return getQuery().getInboxWhereValue();
    }

    @Override
    public void setWhereValue(InboxPaginatorWhereValues whereValue) {
        query.setInboxWhereValue(whereValue);
    }

    // Default

    private InboxPaginatorWhereValues defaultWhereValue = InboxPaginatorWhereValues.INBOX;

    /**
     * Setting null through setWhereValue is undone on the next getQuery call, which restores
     * INBOX.
     */
    @Override
    public RedditPaginatorDataQuery getQuery() {
        RedditPaginatorDataQuery query = super.getQuery();

        if (query.getInboxWhereValue() == null) {
            query.setInboxWhereValue(defaultWhereValue);
        }

        return query;
    }
}
