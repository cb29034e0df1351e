/*
 * Presenter for subreddit search results that keeps its settings in the inherited query: the
 * search query set at construction, a search sort and a time period. getQuery fills in RELEVANCE
 * and ALL when they are unset, and the setters write straight into the query.
 */
package com.ixlenia.ready.features.submissions.subreddit.search;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsPaginatorPresenter;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsContract;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionSearchSort;
import com.ixlenia.ready.model.reddit.TimePeriod;

public class SearchSubredditSubmissionsPaginatorPresenter<V extends SubredditSubmissionsContract.View> extends SubredditSubmissionsPaginatorPresenter<V> implements SearchSubredditSubmissionsContract.Presenter<V> {

	/**
	 * Defaults that getQuery copies into the query only when the matching query value is null; the
	 * shown code never reassigns these fields.
	 */
	private SubmissionSearchSort searchSort = SubmissionSearchSort.RELEVANCE;
	private TimePeriod timePeriod = TimePeriod.ALL;

	public SearchSubredditSubmissionsPaginatorPresenter(String searchQuery, String subreddit, ReadySQLiteOpenHelper readySQLiteOpenHelper, ReadyRedditApi readyRedditApi, RedditPaginatorDataRepository redditPaginatorDataRepository) {
		super(subreddit, readySQLiteOpenHelper, readyRedditApi, redditPaginatorDataRepository);
		// Writes into the inherited query, so it relies on that query existing once the super
		// constructor returns.
		this.setSearchQuery(searchQuery);
	}

	@Override
	public Sorting getSorting() {
		return null;
	}

	@Override
	public SubmissionSearchSort getSearchSort() {
		// Goes through getQuery, so it returns RELEVANCE rather than null when no sort has been
		// chosen.
		return getQuery().getSubmissionSearchSort();
	}

	@Override
	public void setSearchSort(SubmissionSearchSort searchSort) {
		query.setSubmissionSearchSort(searchSort);
	}

	@Override
	public void setSorting(Sorting sorting) {
	}

	@Override
	public void setTimePeriod(TimePeriod timePeriod) {
		// getSearchSort fills in the default sort through getQuery before this check, so the
		// period is written whenever that sort is present.
		if (this.getSearchSort() != null) {
			query.setTimePeriod(timePeriod);
		}
	}

	@Override
	public RedditPaginatorDataQuery getQuery() {
		RedditPaginatorDataQuery query = super.getQuery();
		if (query.getSubmissionSearchSort() == null) {
			query.setSubmissionSearchSort(searchSort);
		}
		if (query.getTimePeriod() == null) {
			query.setTimePeriod(timePeriod);
		}
		return query;
	}

	public void setSearchQuery(String searchQuery) {
		query.setSearchQuery(searchQuery);
	}
}
