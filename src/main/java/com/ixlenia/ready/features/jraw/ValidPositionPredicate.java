/*
 * Stateless RxJava Predicate, shared through INSTANCE, that filters Integer positions with
 * PaginatorFragment.isValidPosition and needs no fragment.
 */
package com.ixlenia.ready.features.jraw;

import io.reactivex.functions.Predicate;

public final class ValidPositionPredicate implements Predicate<Integer> {

	public static final ValidPositionPredicate INSTANCE = new ValidPositionPredicate();

	private ValidPositionPredicate() {
	}

	@Override
	public boolean test(Integer position) {
		return PaginatorFragment.isValidPosition(position);
	}
}
