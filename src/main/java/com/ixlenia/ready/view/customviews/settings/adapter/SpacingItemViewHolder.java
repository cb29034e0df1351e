/*
 * Holds a single spacer view whose height is set from the SpacingItem on every bind, so a recycled
 * spacer never keeps an earlier item's height.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.utils.ViewUtils;

public class SpacingItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.spacing)
    View spacingView;

    public SpacingItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(SpacingItem spacingItem) {
        ViewUtils.setHeight(spacingView, spacingItem.getHeight());
    }
}
