/*
 * Click listener bound to one submission. Unlike the indexed listeners in this package, it carries
 * no list position and passes only the adapter, the submission and the clicked view to
 * handleContentClick.
 */
package com.ixlenia.ready.features.jraw;

import android.view.View;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class SubmissionContentClickListener implements View.OnClickListener {

	private final PaginatorFragment.ScrollListener.SubmissionIndexedAdapter owner;
	/**
	 * Captured once, so each click reports this same submission.
	 */
	private final SubmissionComposite composite;

	public SubmissionContentClickListener(PaginatorFragment.ScrollListener.SubmissionIndexedAdapter owner,
			SubmissionComposite composite) {
		this.owner = owner;
		this.composite = composite;
	}

	@Override
	public void onClick(View view) {
		PaginatorFragment.ScrollListener.SubmissionIndexedAdapter.handleContentClick(owner, composite, view);
	}
}
