/*
 * Opens a search for submissions within a subreddit: newIntent packs the subreddit name and the
 * query into extras, and createFragment unpacks them into the search fragment.
 */
package com.ixlenia.ready.features.submissions.subreddit.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.base.SingleFragmentActivityWithToolbarAndDrawer;

public class SearchSubredditSubmissionsActivity extends SingleFragmentActivityWithToolbarAndDrawer {

	public static Intent newIntent(Context context, String subredditName, String searchQuery) {
		Intent intent = new Intent(context, SearchSubredditSubmissionsActivity.class);
		intent.putExtra("bundle_key_subreddit_name", subredditName);
		intent.putExtra("bundle_key_search_query", searchQuery);
		return intent;
	}

	@Override
	public Fragment createFragment() {
		String subredditName = getIntent().getStringExtra("bundle_key_subreddit_name");
		String searchQuery = getIntent().getStringExtra("bundle_key_search_query");
		// Missing extras become "all" and an empty query, so the fragment never receives null
		// arguments from here.
		return SearchSubredditSubmissionsFragment.newInstance(subredditName == null ? "all" : subredditName, searchQuery == null ? "" : searchQuery);
	}
}
