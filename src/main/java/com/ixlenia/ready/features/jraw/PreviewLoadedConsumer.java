/*
 * RxJava Consumer that receives a Drawable and passes it, with the captured fragment and view
 * holder, to PaginatorFragment.onPreviewLoaded.
 */
package com.ixlenia.ready.features.jraw;

import android.graphics.drawable.Drawable;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;

import io.reactivex.functions.Consumer;

public final class PreviewLoadedConsumer implements Consumer<Drawable> {

	private final PaginatorFragment fragment;
	/**
	 * Set once, so every drawable this consumer accepts is reported against this one holder.
	 */
	private final SubmissionViewHolder holder;

	public PreviewLoadedConsumer(PaginatorFragment fragment, SubmissionViewHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public void accept(Drawable drawable) {
		PaginatorFragment.onPreviewLoaded(fragment, holder, drawable);
	}
}
