/*
 * Menu selection listener that keeps the item list it was built with. On each selection it
 * forwards that list, the selected position and the item to
 * PaginatorFragment.onPopupMenuItemSelected.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

import java.util.List;

public final class PopupMenuItemListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {

	private final PaginatorFragment fragment;
	/**
	 * The constructor stores the reference as given, so the callback sees that same list object
	 * and any later changes made to it.
	 */
	private final List<PopupMenuItem> items;

	public PopupMenuItemListener(PaginatorFragment fragment, List<PopupMenuItem> items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onMenuItemSelected(int position, PopupMenuItem item) {
		PaginatorFragment.onPopupMenuItemSelected(fragment, items, position, item);
	}
}
