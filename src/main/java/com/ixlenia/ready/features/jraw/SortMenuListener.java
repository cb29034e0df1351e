/*
 * Popup menu listener for sort choices. The position and item of each selection go unchanged to
 * PaginatorFragment.onSortMenuSelected, together with the captured fragment, so all handling of
 * the choice happens there.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class SortMenuListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {

	private final PaginatorFragment fragment;

	public SortMenuListener(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemSelected(int position, PopupMenuItem popupMenuItem) {
		PaginatorFragment.onSortMenuSelected(fragment, position, popupMenuItem);
	}
}
