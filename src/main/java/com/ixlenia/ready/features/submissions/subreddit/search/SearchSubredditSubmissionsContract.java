/*
 * Search variant of the subreddit submissions presenter contract; it adds a search sort that can
 * be read and set, and works with the plain subreddit submissions view.
 */
package com.ixlenia.ready.features.submissions.subreddit.search;

import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsContract;
import com.ixlenia.ready.model.reddit.SubmissionSearchSort;

public interface SearchSubredditSubmissionsContract {

	interface Presenter<V extends SubredditSubmissionsContract.View> extends SubredditSubmissionsContract.Presenter<V> {
		void setSearchSort(SubmissionSearchSort searchSort);
		SubmissionSearchSort getSearchSort();
	}

}
