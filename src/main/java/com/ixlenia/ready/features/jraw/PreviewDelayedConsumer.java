/*
 * RxJava Consumer of Long values. For each value it calls PaginatorFragment.onPreviewDelayed with
 * the captured fragment, list position and view holder, followed by that value.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;

import io.reactivex.functions.Consumer;

public final class PreviewDelayedConsumer implements Consumer<Long> {

	private final PaginatorFragment fragment;
	/**
	 * Fixed at construction, so every emitted value is reported with this same position.
	 */
	private final int position;
	private final SubmissionViewHolder holder;

	public PreviewDelayedConsumer(PaginatorFragment fragment, int position, SubmissionViewHolder holder) {
		this.fragment = fragment;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void accept(Long dwellTime) {
		PaginatorFragment.onPreviewDelayed(fragment, position, holder, dwellTime);
	}
}
