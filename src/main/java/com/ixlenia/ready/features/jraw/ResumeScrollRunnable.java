/*
 * Runnable that, when run, hands the captured fragment to
 * PaginatorFragment.refreshLayoutAfterLoad.
 */
package com.ixlenia.ready.features.jraw;

public final class ResumeScrollRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public ResumeScrollRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PaginatorFragment.refreshLayoutAfterLoad(fragment);
	}
}
