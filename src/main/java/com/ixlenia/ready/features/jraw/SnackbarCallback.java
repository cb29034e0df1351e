/*
 * CafeBar click callback that forwards each click, together with the CafeBar that was clicked, to
 * PaginatorFragment.onSnackbarClick for the captured fragment.
 */
package com.ixlenia.ready.features.jraw;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class SnackbarCallback implements CafeBarCallback {

	private final PaginatorFragment fragment;

	public SnackbarCallback(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnClick(CafeBar cafeBar) {
		PaginatorFragment.onSnackbarClick(fragment, cafeBar);
	}
}
