/*
 * Popup-menu selection listener that passes the ReadyFragment given at construction, the selected
 * position and the chosen PopupMenuItem to the static ReadyFragment.handleMenuSelection.
 */
package com.ixlenia.ready.base;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class ReadyFragmentMenuItemListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {

    public ReadyFragmentMenuItemListener(ReadyFragment fragment) {
        this.fragment = fragment;
    }

    private final ReadyFragment fragment;

    @Override
    public final void onMenuItemSelected(int position, PopupMenuItem item) {
        ReadyFragment.handleMenuSelection(fragment, position, item);
    }

}
