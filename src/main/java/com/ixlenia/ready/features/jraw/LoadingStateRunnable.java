/*
 * Captures a fragment and a loading flag, so that a later run applies exactly that flag through
 * PaginatorFragment.setLoadingState.
 */
package com.ixlenia.ready.features.jraw;

public final class LoadingStateRunnable implements Runnable {

	private final PaginatorFragment fragment;
	/**
	 * Cannot change after construction; switching between true and false needs separate instances.
	 */
	private final boolean loading;

	public LoadingStateRunnable(PaginatorFragment fragment, boolean loading) {
		this.fragment = fragment;
		this.loading = loading;
	}

	@Override
	public void run() {
		PaginatorFragment.setLoadingState(fragment, loading);
	}
}
