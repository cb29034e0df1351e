/*
 * Runnable whose run calls precacheVisibleItems on the captured fragment, so that instance method
 * can be scheduled.
 */
package com.ixlenia.ready.features.jraw;

public final class PrecacheVisibleItemsRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public PrecacheVisibleItemsRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.precacheVisibleItems();
	}
}
