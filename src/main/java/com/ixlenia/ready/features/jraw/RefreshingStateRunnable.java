/*
 * Carries a fragment and a refreshing flag, both fixed at construction, so that a deferred run
 * passes exactly that flag to PaginatorFragment.updateRefreshing.
 */
package com.ixlenia.ready.features.jraw;

public final class RefreshingStateRunnable implements Runnable {

	private final PaginatorFragment fragment;
	private final boolean refreshing;

	public RefreshingStateRunnable(PaginatorFragment fragment, boolean refreshing) {
		this.fragment = fragment;
		this.refreshing = refreshing;
	}

	@Override
	public void run() {
		PaginatorFragment.updateRefreshing(fragment, refreshing);
	}
}
