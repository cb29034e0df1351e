/*
 * Adapts a CommentsSettingsFragment to the popup window's item-selected listener, passing the
 * fragment, the selected position and the PopupMenuItem to a static handler on the fragment's
 * class.
 */
package com.ixlenia.ready.features.settings.screens.comments;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class CommentsSettingsMenuItemListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {
    /**
     * Set once in the constructor; the same fragment receives every selection.
     */
    private final CommentsSettingsFragment fragment;

    public CommentsSettingsMenuItemListener(CommentsSettingsFragment commentsSettingsFragment) {
        this.fragment = commentsSettingsFragment;
    }

    @Override
    public final void onMenuItemSelected(int i, PopupMenuItem popupMenuItem) {
        CommentsSettingsFragment._lambda$qzKkpLAmdiCJt40Wd_pPWFGvf0c(this.fragment, i, popupMenuItem);
    }
}
