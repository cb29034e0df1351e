/*
 * Holds one empty-space row and, on each bind, sets its container's height and width from the
 * item's stored dimensions, so the row works as a spacer of a chosen size.
 */
package com.ixlenia.ready.features.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.utils.ViewUtils;

public class EmptySpaceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    View layoutContainer;

    public EmptySpaceViewHolder(View itemView) {
        super(itemView);
        // Binding has to run here, before any bindData call, because bindData reads
        // layoutContainer.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(EmptySpaceItem emptySpaceItem){
        ViewUtils.setHeight(layoutContainer, emptySpaceItem.getHeight());
        ViewUtils.setWidth(layoutContainer, emptySpaceItem.getWidth());
    }
}
