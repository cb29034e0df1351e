/*
 * Handles drawer rows whose item is a DrawerSubheaderItem. It claims such positions, inflates the
 * subheader layout into a DrawerSubheaderItemViewHolder, and binds the item's title. Unlike the
 * basic, filterable and header delegates, it attaches no click listener.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerSubheaderItem;

import java.util.List;

public class DrawerSubheaderItemAdapterDelegate implements AdapterDelegate<List<DrawerItem>> {
    private GenericAdapter genericAdapter;

    public DrawerSubheaderItemAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    @Override
    public boolean isForViewType(List<DrawerItem> items, int position) {
        // Matches by instanceof, so subclasses of DrawerSubheaderItem also come here.
        return items.get(position) instanceof DrawerSubheaderItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View drawerHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_subheader_item, parent, false);
        RecyclerView.ViewHolder vh = new DrawerSubheaderItemViewHolder(drawerHeaderView);
        return vh;
    }

    @Override
    public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
        DrawerSubheaderItemViewHolder vh = (DrawerSubheaderItemViewHolder) holder;
        // Fetched from the owning adapter by position rather than from items. The cast relies on
        // it being the item that isForViewType tested.
        DrawerSubheaderItem drawerItemGroup = (DrawerSubheaderItem) genericAdapter.getDataItem(position);
        vh.bindData(drawerItemGroup);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
