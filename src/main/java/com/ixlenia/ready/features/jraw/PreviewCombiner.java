/*
 * Stateless RxJava BiFunction, shared through INSTANCE, that merges a drawable and a Long into one
 * Object via PaginatorFragment.combinePreviewAndTime.
 */
package com.ixlenia.ready.features.jraw;

import android.graphics.drawable.Drawable;

import io.reactivex.functions.BiFunction;

public final class PreviewCombiner implements BiFunction<Drawable, Long, Object> {

	public static final PreviewCombiner INSTANCE = new PreviewCombiner();

	/**
	 * The private constructor keeps INSTANCE as the only instance.
	 */
	private PreviewCombiner() {
	}

	@Override
	public Object apply(Drawable drawable, Long loadTime) {
		return PaginatorFragment.combinePreviewAndTime(drawable, loadTime);
	}
}
