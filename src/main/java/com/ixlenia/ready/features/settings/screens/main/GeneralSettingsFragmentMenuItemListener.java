/*
 * Relays an item selection from MaterialListPopupWindow to a static handler on
 * GeneralSettingsFragment, prepending the fragment captured at construction to the selected
 * position and menu item.
 */
package com.ixlenia.ready.features.settings.screens.main;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class GeneralSettingsFragmentMenuItemListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {
    private final GeneralSettingsFragment fragment;

    public GeneralSettingsFragmentMenuItemListener(GeneralSettingsFragment generalSettingsFragment) {
        this.fragment = generalSettingsFragment;
    }

    @Override
    public final void onMenuItemSelected(int position, PopupMenuItem popupMenuItem) {
        // Position and item are passed through unchanged, so the handler sees exactly what the
        // popup reported.
        GeneralSettingsFragment.onMenuItemSelected(this.fragment, position, popupMenuItem);
    }
}
