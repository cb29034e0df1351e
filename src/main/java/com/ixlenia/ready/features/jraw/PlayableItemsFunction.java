/*
 * RxJava Function that maps a list of submissions to whatever PaginatorFragment.buildPlayableItems
 * returns for the captured fragment. The result is typed Object, so downstream operators must know
 * its real type.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Function;

import java.util.List;

public final class PlayableItemsFunction implements Function<List<SubmissionComposite>, Object> {

	private final PaginatorFragment fragment;

	public PlayableItemsFunction(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object apply(List<SubmissionComposite> composites) {
		return PaginatorFragment.buildPlayableItems(fragment, composites);
	}
}
