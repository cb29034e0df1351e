/*
 * Sends a selection in a MaterialListPopupWindow to a static SubmissionWithCommentsFragment
 * handler, with the fragment captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

public final class MenuItemSelectedListener implements MaterialListPopupWindow.OnMenuItemSelectedListener {
    private final SubmissionWithCommentsFragment arg$1;

    public MenuItemSelectedListener(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void onMenuItemSelected(int i, PopupMenuItem popupMenuItem) {
        // The selected position and the PopupMenuItem pass through unchanged after the fragment,
        // so the handler can go by either the index or the item.
        SubmissionWithCommentsFragment._lambda$9SQ6W8VBxDquGOeBuSs5LqE4F6I(this.arg$1, i, popupMenuItem);
    }
}
