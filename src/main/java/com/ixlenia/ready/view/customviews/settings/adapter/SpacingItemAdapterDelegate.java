/*
 * Handles SpacingItem rows. Items of exactly that class get the widget_spacing layout inflated
 * into a SpacingItemViewHolder, whose spacer takes the height the item specifies. Unlike the other
 * delegates here, it works over a list of plain objects.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;

import java.util.List;

public class SpacingItemAdapterDelegate implements AdapterDelegate<List<Object>> {
    @Override
    public boolean isForViewType(List<Object> items, int position) {
        // Exact class comparison; a null item at this position throws here.
        return items.get(position).getClass() == SpacingItem.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_spacing, parent, false);
        final SpacingItemViewHolder holder = new SpacingItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder) {
        // The casts hold because only holders made by this delegate reach it for SpacingItem
        // positions.
        final SpacingItemViewHolder spacingItemViewHolder = (SpacingItemViewHolder) holder;
        final SpacingItem spacingItem = (SpacingItem) items.get(position);
        spacingItemViewHolder.bindData(spacingItem);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
