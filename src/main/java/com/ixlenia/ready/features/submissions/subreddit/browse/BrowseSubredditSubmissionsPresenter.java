/*
 * Paginator presenter for browsing one subreddit; it can switch subreddits in place and defaults
 * the sort to BEST.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsPaginatorPresenter;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.utils.SafeUtils;

public class BrowseSubredditSubmissionsPresenter<V extends BrowseSubredditSubmissionsContract.View>
		extends SubredditSubmissionsPaginatorPresenter<V> implements BrowseSubredditSubmissionsContract.Presenter<V> {

	public BrowseSubredditSubmissionsPresenter(String subreddit, ReadySQLiteOpenHelper readySQLiteOpenHelper, ReadyRedditApi readyRedditApi, RedditPaginatorDataRepository redditPaginatorDataRepository) {
		super(subreddit, readySQLiteOpenHelper, readyRedditApi, redditPaginatorDataRepository);
	}

	@Override
	public void setQuery(String subreddit) {
		// The comparison ignores case and tolerates null, so switching from "Android" to "android"
		// does nothing. A real change re-applies the current sorting and time period, sets the new
		// subreddit, updates the view if one is attached, and reloads.
		if (!SafeUtils.equalsIgnoreCaseNullSafe(this.getSubreddit(), subreddit)) {
			setSorting(getQuery().getSorting());
			setTimePeriod(getQuery().getTimePeriod());
			setSubreddit(subreddit);

			if (isViewAttached()) {
				getView().showRetry();
			}
			if (isViewAttached()) {
				getView().hideProgress();
			}

			reload();
		}
	}

	@Override
	public RedditPaginatorDataQuery getQuery() {
		RedditPaginatorDataQuery query = super.getQuery();
		// Writes BEST into the query itself when no sorting is set, so callers such as setQuery
		// never read a null sorting.
		if (query.getSorting() == null) {
			query.setSorting(Sorting.BEST);
		}
		return query;
	}
}
