/*
 * Handles drawer rows whose item is a DrawerBasicItem. It claims such positions, inflates the
 * basic-item layout into a DrawerBasicItemViewHolder, and on bind attaches the item's click
 * listener to the touch area before handing the item to the holder's bindData.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerBasicItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

import java.util.List;

public class DrawerBasicItemAdapterDelegate implements AdapterDelegate<List<DrawerItem>> {
    private GenericAdapter genericAdapter;

    public DrawerBasicItemAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    @Override
    public boolean isForViewType(List<DrawerItem> items, int position) {
        // Matches by instanceof, so a subclass of DrawerBasicItem is also claimed here.
        return items.get(position) instanceof DrawerBasicItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View drawerHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_basic_item, parent, false);
        RecyclerView.ViewHolder vh = new DrawerBasicItemViewHolder(drawerHeaderView);
        return vh;
    }

    @Override
    public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
        DrawerBasicItemViewHolder vh = (DrawerBasicItemViewHolder) holder;
        // The item is fetched from the owning adapter, not from the items argument. The cast holds
        // only while both give the same object for this position, as tested in isForViewType.
        DrawerBasicItem drawerItem = (DrawerBasicItem) genericAdapter.getDataItem(position);

        vh.layoutTouchContainer.setOnClickListener(drawerItem.getClickListener());
        vh.bindData(drawerItem);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
