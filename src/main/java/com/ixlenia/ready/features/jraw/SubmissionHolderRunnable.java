/*
 * Runnable that ties a ScrollListener to one view holder. Running it calls
 * ScrollListener.bindPreview with both, so the binding can happen later than construction.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;

public final class SubmissionHolderRunnable implements Runnable {

	private final PaginatorFragment.ScrollListener owner;
	private final SubmissionViewHolder holder;

	public SubmissionHolderRunnable(PaginatorFragment.ScrollListener owner, SubmissionViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void run() {
		PaginatorFragment.ScrollListener.bindPreview(owner, holder);
	}
}
