/*
 * Holds the subreddit being paged inside the shared paginator query. It sets that subreddit at
 * construction, and whenever the name changes it tells an attached view to hide progress and show
 * the empty state.
 */
package com.ixlenia.ready.features.submissions.subreddit;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.submissions.generic.SubmissionsPaginatorPresenter;
import com.ixlenia.utils.SafeUtils;

public abstract class SubredditSubmissionsPaginatorPresenter<V extends SubredditSubmissionsContract.View> extends SubmissionsPaginatorPresenter<V> implements SubredditSubmissionsContract.Presenter<V> {

    // region Constructor
    public SubredditSubmissionsPaginatorPresenter(final String subreddit,
                                                  final ReadySQLiteOpenHelper databaseHelper,
                                                  final ReadyRedditApi readyRedditApi,
                                                  final RedditPaginatorDataRepository redditPaginatorDataRepository
    ) {
        super(databaseHelper, readyRedditApi, redditPaginatorDataRepository);
        // The view is normally absent during construction, so this mostly just stores the name in
        // the query.
        setSubreddit(subreddit);
    }
    // endregion


    // region Setters
    @Override
    public String getSubreddit() {
        // Goes through getQuery so a subclass override of it applies; setSubreddit uses the query
        // field directly.
        return getQuery().getSubreddit();
    }

    public void setSubreddit(final String subreddit) {
        // The comparison ignores case, so "Android" after "android" counts as unchanged and the
        // view is not cleared, yet the query still stores the new casing.
        final boolean changed = !SafeUtils.equalsIgnoreCaseNullSafe(query.getSubreddit(), subreddit);
        query.setSubreddit(subreddit);

        if (changed && getView() != null) {
            getView().hideProgress();
            getView().showEmpty();
        }
    }
    // endregion
}
