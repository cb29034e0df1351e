/*
 * Runnable whose run calls releasePlayableContent on the captured fragment, so that this step can
 * be scheduled.
 */
package com.ixlenia.ready.features.jraw;

public final class ReleasePlayableContentRunnable implements Runnable {

	private final PaginatorFragment fragment;

	public ReleasePlayableContentRunnable(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.releasePlayableContent();
	}
}
