/*
 * MVP contract for browsing a subreddit: the view adds nothing to the subreddit submissions view,
 * and the presenter adds switching to another subreddit.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsContract;

public interface BrowseSubredditSubmissionsContract {

	interface View extends SubredditSubmissionsContract.View {

	}

	interface Presenter<V extends View> extends SubredditSubmissionsContract.Presenter<V> {
		void setQuery(String subreddit);
	}

}
