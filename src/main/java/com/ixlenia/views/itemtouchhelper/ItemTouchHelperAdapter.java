package com.ixlenia.views.itemtouchhelper;

/**
 * Receives the moves and swipes that a SimpleItemTouchHelperCallback reads from the list.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row passed over another; returns true if the adapter moved the item.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away.
     */
    void onItemDismiss(int position);
}
