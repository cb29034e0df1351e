/*
 * Lets a ReddaContentAdapter be queued as a Runnable; each run hands the captured adapter to the
 * static runDeferredUpdate.
 */
package com.ixlenia.ready.features.jraw;

public final class DeferredUpdateRunnable implements Runnable {

	private final PaginatorFragment.ReddaContentAdapter owner;

	public DeferredUpdateRunnable(PaginatorFragment.ReddaContentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PaginatorFragment.ReddaContentAdapter.runDeferredUpdate(owner);
	}
}
