/*
 * Handles drawer rows whose item is a DrawerHeaderItem. It claims such positions, inflates the
 * header layout into a DrawerHeaderItemViewHolder, and on bind attaches the item's click listener
 * to the touch area before the holder fills image, title and subtitle.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerHeaderItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

import java.util.List;

public class DrawerHeaderItemAdapterDelegate implements AdapterDelegate<List<DrawerItem>> {
    private GenericAdapter genericAdapter;

    public DrawerHeaderItemAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    @Override
    public boolean isForViewType(List<DrawerItem> items, int position) {
        // Matches by instanceof, so subclasses of DrawerHeaderItem are claimed too.
        return items.get(position) instanceof DrawerHeaderItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View drawerHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_header_item, parent, false);
        RecyclerView.ViewHolder vh = new DrawerHeaderItemViewHolder(drawerHeaderView);
        return vh;
    }

    @Override
    public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
        DrawerHeaderItemViewHolder vh = (DrawerHeaderItemViewHolder) holder;
        // Taken from the owning adapter by position, not from items. The cast relies on that
        // adapter returning the same header item tested in isForViewType.
        DrawerHeaderItem drawerItem = (DrawerHeaderItem) genericAdapter.getDataItem(position);

        vh.layoutTouchContainer.setOnClickListener(drawerItem.getClickListener());
        vh.bindData(drawerItem);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
