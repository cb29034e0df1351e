/*
 * Runnable that, when run, passes its captured PendingLoadHost to the static
 * PendingLoadHost.runPendingLoad.
 */
package com.ixlenia.ready.features.jraw;

public final class PendingLoadRunnable implements Runnable {

	private final PaginatorFragment.PendingLoadHost owner;

	public PendingLoadRunnable(PaginatorFragment.PendingLoadHost owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PaginatorFragment.PendingLoadHost.runPendingLoad(owner);
	}
}
