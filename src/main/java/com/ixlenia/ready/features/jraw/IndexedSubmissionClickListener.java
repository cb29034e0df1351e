/*
 * Click listener that captures a submission and its list position once. Every click sends both,
 * plus the clicked view, to SubmissionIndexedAdapter.handleIndexedClick.
 */
package com.ixlenia.ready.features.jraw;

import android.view.View;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class IndexedSubmissionClickListener implements View.OnClickListener {

	private final PaginatorFragment.ScrollListener.SubmissionIndexedAdapter owner;
	private final SubmissionComposite composite;
	/**
	 * Final and set only in the constructor; the listener must be rebuilt for the click to report
	 * a new position.
	 */
	private final int position;

	public IndexedSubmissionClickListener(PaginatorFragment.ScrollListener.SubmissionIndexedAdapter owner,
			SubmissionComposite composite, int position) {
		this.owner = owner;
		this.composite = composite;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		PaginatorFragment.ScrollListener.SubmissionIndexedAdapter.handleIndexedClick(owner, composite, position, view);
	}
}
