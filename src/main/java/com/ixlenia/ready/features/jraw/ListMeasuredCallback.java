/*
 * Receives a view's width and height through the ViewUtils measurement callback and forwards both,
 * in that order, to PaginatorFragment.onListMeasured for the captured fragment.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.utils.ViewUtils;

public final class ListMeasuredCallback implements ViewUtils.getViewMeasurementsCallback {

	private final PaginatorFragment fragment;

	public ListMeasuredCallback(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMeasurementsReady(int width, int height) {
		PaginatorFragment.onListMeasured(fragment, width, height);
	}
}
