/*
 * RxJava Predicate that keeps a submission only when PaginatorFragment.isVisibleSubmission returns
 * true for it. The check uses the fragment and list position captured at construction.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Predicate;

public final class VisibleSubmissionPredicate implements Predicate<SubmissionComposite> {

	private final PaginatorFragment fragment;
	private final int position;

	public VisibleSubmissionPredicate(PaginatorFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public boolean test(SubmissionComposite composite) {
		return PaginatorFragment.isVisibleSubmission(fragment, position, composite);
	}
}
