/*
 * Defers a call to PaginatorFragment.finishLoading for one fragment until the Runnable is run.
 */
package com.ixlenia.ready.features.jraw;

public final class FinishLoadingRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public FinishLoadingRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PaginatorFragment.finishLoading(fragment);
	}
}
