/*
 * Swipe-to-refresh listener that forwards each refresh gesture to
 * PaginatorFragment.onRefreshRequested with the captured fragment, adding no logic of its own.
 */
package com.ixlenia.ready.features.jraw;

import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private final PaginatorFragment fragment;

	public RefreshListener(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		PaginatorFragment.onRefreshRequested(fragment);
	}
}
