/*
 * RxJava Function that maps one submission to the Object returned by
 * PaginatorFragment.mapSubmission for the captured fragment. Downstream code must know the actual
 * result type.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Function;

public final class SubmissionMapFunction implements Function<SubmissionComposite, Object> {

	private final PaginatorFragment fragment;

	public SubmissionMapFunction(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object apply(SubmissionComposite composite) {
		return PaginatorFragment.mapSubmission(fragment, composite);
	}
}
