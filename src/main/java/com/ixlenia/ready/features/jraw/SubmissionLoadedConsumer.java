/*
 * RxJava Consumer that reports each submission it receives to
 * PaginatorFragment.onSubmissionLoaded. It passes along the fragment and list position captured
 * when the consumer was built.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Consumer;

public final class SubmissionLoadedConsumer implements Consumer<SubmissionComposite> {

	private final PaginatorFragment fragment;
	private final int position;

	public SubmissionLoadedConsumer(PaginatorFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void accept(SubmissionComposite composite) {
		PaginatorFragment.onSubmissionLoaded(fragment, position, composite);
	}
}
