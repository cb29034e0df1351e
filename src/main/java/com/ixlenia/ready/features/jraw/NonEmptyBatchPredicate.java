/*
 * RxJava Predicate over batches of submissions. The test method delegates to
 * PaginatorFragment.isNotEmptyBatch with the captured fragment, so the rule for which batches pass
 * is decided there.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class NonEmptyBatchPredicate implements Predicate<List<SubmissionComposite>> {

	private final PaginatorFragment fragment;

	public NonEmptyBatchPredicate(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean test(List<SubmissionComposite> batch) {
		return PaginatorFragment.isNotEmptyBatch(fragment, batch);
	}
}
