/*
 * Handles drawer rows whose item is a DrawerFilterableItem. It claims such positions, inflates the
 * filterable-item layout into a DrawerFilterableItemViewHolder, and on bind wires the item's click
 * listener to the touch area and lets the holder fill the views.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

import java.util.List;

public class DrawerFilterableItemAdapterDelegate implements AdapterDelegate<java.util.List<DrawerItem>> {
    private GenericAdapter genericAdapter;

    public DrawerFilterableItemAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    @Override
    public boolean isForViewType(List<DrawerItem> items, int position) {
        // Uses instanceof, so subclasses of DrawerFilterableItem also land here.
        return items.get(position) instanceof DrawerFilterableItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View drawerHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_filterable_item, parent, false);
        RecyclerView.ViewHolder vh = new DrawerFilterableItemViewHolder(drawerHeaderView);
        return vh;
    }

    @Override
    public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
        DrawerFilterableItemViewHolder vh = (DrawerFilterableItemViewHolder) holder;
        // Read from the owning adapter by position rather than from items. The cast assumes that
        // adapter returns the item checked in isForViewType.
        DrawerFilterableItem drawerItem = (DrawerFilterableItem) genericAdapter.getDataItem(position);

        // Set on every bind so a reused holder carries the listener of its current item.
        vh.layoutTouchContainer.setOnClickListener(drawerItem.getClickListener());
        vh.bindData(drawerItem);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
