/*
 * Presenter for submission views that adds nothing of its own to PaginatorPresenter; it only ties
 * the paginator logic to SubmissionContract types.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.jraw.PaginatorPresenter;

public class SubmissionsPaginatorPresenter<V extends SubmissionContract.View> extends PaginatorPresenter<V> implements SubmissionContract.Presenter<V> {
    /**
     * Passes the database helper, API client and paginator repository unchanged to
     * PaginatorPresenter, which holds and uses them.
     */
    public SubmissionsPaginatorPresenter(ReadySQLiteOpenHelper readySQLiteOpenHelper, ReadyRedditApi redditApi, RedditPaginatorDataRepository redditPaginatorDataRepository) {
        super(readySQLiteOpenHelper, redditApi, redditPaginatorDataRepository);
    }
}
