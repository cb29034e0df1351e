/*
 * Wraps one fragment in a Runnable so that running it later calls
 * PaginatorFragment.clearPendingRefresh for that fragment.
 */
package com.ixlenia.ready.features.jraw;

public final class ClearRefreshRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public ClearRefreshRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PaginatorFragment.clearPendingRefresh(fragment);
	}
}
