/*
 * Runnable whose run calls prefetchVisiblePreviews on the captured fragment, so that call can be
 * scheduled.
 */
package com.ixlenia.ready.features.jraw;

public final class PrefetchVisiblePreviewsRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public PrefetchVisiblePreviewsRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.prefetchVisiblePreviews();
	}
}
