/*
 * Shows search results for a query within a subreddit, taking both from its arguments. One
 * presenter is created lazily on first access and returned for both the subreddit presenter and
 * the paginator presenter roles, so every caller shares one query state. The "Sort" menu entry
 * opens two popups in turn, first a search sort and then a time period; the list reloads only
 * after the second choice. The toolbar title and subtitle are built from the arguments and from
 * the presenter's current sort and time period.
 */
package com.ixlenia.ready.features.submissions.subreddit.search;

import android.os.Bundle;

import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsContract;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionSearchSort;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SearchSubredditSubmissionsFragment extends SubredditSubmissionsFragment {

	/**
	 * Null until getSearchPresenter first runs; after that it holds the single shared presenter.
	 */
	private SearchSubredditSubmissionsContract.Presenter presenter;

	public static SearchSubredditSubmissionsFragment newInstance(String subreddit, String query) {
		SearchSubredditSubmissionsFragment f = new SearchSubredditSubmissionsFragment();
		Bundle args = new Bundle();
		args.putString("bundle_key_subreddit_name", subreddit);
		// getSearchQuery reads the query back under this key.
		args.putString("bundle_key_search_query", query);
		f.setArguments(args);
		return f;
	}

	@Override
	public SubredditSubmissionsContract.Presenter getSubredditPresenter() {
		return getSearchPresenter();
	}

	@Override
	public PaginatorContract.Presenter getPresenter() {
		return getSearchPresenter();
	}

	@Override
	public boolean onMenuItemSelected(PopupMenuItem popupMenuItem) {
		// Only "Sort" is handled here; any other item goes to the parent fragment's handler.
		switch (popupMenuItem.getString()) {
			case "Sort":
				List<PopupMenuItem> items = new ArrayList();
				items.add(new PopupMenuItem("Relevance", true));
				items.add(new PopupMenuItem("New", true));
				items.add(new PopupMenuItem("Hot", true));
				items.add(new PopupMenuItem("Top", true));
				items.add(new PopupMenuItem("Comments", true));

				final List<PopupMenuItem> timePeriodItems = new ArrayList();
				timePeriodItems.add(new PopupMenuItem("Hour"));
				timePeriodItems.add(new PopupMenuItem("Day"));
				timePeriodItems.add(new PopupMenuItem("Week"));
				timePeriodItems.add(new PopupMenuItem("Month"));
				timePeriodItems.add(new PopupMenuItem("Year"));
				timePeriodItems.add(new PopupMenuItem("All"));

				// First popup: picking a search sort writes it to the presenter without reloading,
				// then opens the time period popup.
				HackyUtils.inflateActivityMenu(getActivity(), items, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
					@Override
					public void onMenuItemSelected(int position, PopupMenuItem popupMenuItem) {
						switch (popupMenuItem.getString()) {
							case "Relevance":
								getSearchPresenter().setSearchSort(SubmissionSearchSort.RELEVANCE);
								break;

							case "New":
								getSearchPresenter().setSearchSort(SubmissionSearchSort.NEW);
								break;

							case "Hot":
								getSearchPresenter().setSearchSort(SubmissionSearchSort.HOT);
								break;

							case "Top":
								getSearchPresenter().setSearchSort(SubmissionSearchSort.TOP);
								break;

							case "Comments":
								getSearchPresenter().setSearchSort(SubmissionSearchSort.COMMENTS);
								break;
						}

						// Second popup: a chosen period is set and the list reloads, so choosing
						// New and then Week reloads with NEW and WEEK. A label that matches no
						// case sets no period and does not reload.
						HackyUtils.inflateActivityMenu(getActivity(), timePeriodItems, (position1, popupMenuItem1) -> {
							getSearchPresenter().setSorting(Sorting.CONTROVERSIAL);
							switch (popupMenuItem1.getString()) {
								case "Hour":
									getSearchPresenter().setTimePeriod(TimePeriod.HOUR);
									getSearchPresenter().reload();
									break;

								case "Day":
									getSearchPresenter().setTimePeriod(TimePeriod.DAY);
									getSearchPresenter().reload();
									break;

								case "Week":
									getSearchPresenter().setTimePeriod(TimePeriod.WEEK);
									getSearchPresenter().reload();
									break;

								case "Month":
									getSearchPresenter().setTimePeriod(TimePeriod.MONTH);
									getSearchPresenter().reload();
									break;

								case "Year":
									getSearchPresenter().setTimePeriod(TimePeriod.YEAR);
									getSearchPresenter().reload();
									break;

								case "All":
									getSearchPresenter().setTimePeriod(TimePeriod.ALL);
									getSearchPresenter().reload();
									break;
							}
						});
					}
				});
				return true;
			default:
				return super.onMenuItemSelected(popupMenuItem);
		}
	}

	@Override
	public String provideToolbarSubtitle() {
		// Enum names are used as they are, so sort TOP with period WEEK gives "TOP: WEEK"; without
		// a time period only the sort name appears.
		String sortName = getSearchPresenter().getSearchSort().name();
		if (getSearchPresenter().getTimePeriod() != null)
			sortName += ": " + getSearchPresenter().getTimePeriod().name().toUpperCase();
		return sortName;
	}

	@Override
	public String provideToolbarTitle() {
		// Names that ReadyUtils treats as special get no prefix; otherwise subreddit "android"
		// with query "kotlin" gives "android: kotlin".
		String subredditName = ReadyUtils.isSpecialSubredditName(getSubredditName()) ? "" : getSubredditName() + ": ";
		return subredditName + getSearchQuery();
	}

	public SearchSubredditSubmissionsContract.Presenter getSearchPresenter() {
		// Creating the presenter attaches this fragment as its view and hides the progress
		// indicator. It uses the inherited sqliteOpenHelper, getRedditApi and
		// redditPaginatorDataRepository, so it must not run before those are available.
		if (presenter == null) {
			SearchSubredditSubmissionsPaginatorPresenter presenter = new SearchSubredditSubmissionsPaginatorPresenter(getSearchQuery(), getSubredditName(), sqliteOpenHelper, getRedditApi(), redditPaginatorDataRepository);
			this.presenter = presenter;
			presenter.attachView(this);
			hideProgress();
		}
		return presenter;
	}

	public String getSearchQuery() {
		// Bundle.getString returns null when the key is absent; when the fragment is built through
		// the activity, an empty string is passed instead of null.
		return getArguments().getString("bundle_key_search_query");
	}
}
