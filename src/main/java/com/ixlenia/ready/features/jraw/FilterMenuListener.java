/*
 * Bridges the popup window's item-selected callback to PaginatorFragment.onFilterMenuSelected. It
 * passes the captured fragment along with the selected position and item, unchanged and in the
 * order received.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class FilterMenuListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {

	private final PaginatorFragment fragment;

	public FilterMenuListener(PaginatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemSelected(int position, PopupMenuItem item) {
		PaginatorFragment.onFilterMenuSelected(fragment, position, item);
	}
}
