/*
 * RecyclerView calls getItemOffsets for every child during layout. This decoration only ever sets
 * outRect.top, for adapter position 0, and outRect.bottom, for the last position, so it gives
 * every other row no offset.
 */
package com.ixlenia.ready.view.components;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds space above the first row and below the last row of a list.
 */
public class RecyclerViewTopAndBottomSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int topSpacing;
    private final int bottomSpacing;

    public RecyclerViewTopAndBottomSpacingItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that has no adapter position gets no spacing.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0) {
            outRect.top = topSpacing;
        }
        // The last position comes from the state's item count, so in a list of one item (count 1)
        // position 0 is also the last row and gets both offsets.
        if (position == state.getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        }
    }
}
