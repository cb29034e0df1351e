/*
 * Runnable that, when run, passes the captured fragment to
 * PaginatorFragment.maybeShowRefreshPrompt.
 */
package com.ixlenia.ready.features.jraw;

public final class RefreshPromptRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public RefreshPromptRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PaginatorFragment.maybeShowRefreshPrompt(fragment);
	}
}
