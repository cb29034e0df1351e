/*
 * Handles drawer rows whose item is a DrawerSpacingItem by inflating the spacing layout. The row
 * carries no data, so binding and recycling do nothing.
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
import com.ixlenia.ready.view.customviews.drawer.model.DrawerSpacingItem;

import java.util.List;

public class DrawerSpacingItemAdapterDelegate implements AdapterDelegate<List<DrawerItem>> {
    private GenericAdapter genericAdapter;

    public DrawerSpacingItemAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    @Override
    public boolean isForViewType(List<DrawerItem> items, int position) {
        // Matched by instanceof, like the other drawer delegates.
        return items.get(position) instanceof DrawerSpacingItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View drawerSpacingItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_spacing_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made just to wrap
        // the inflated view.
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(drawerSpacingItemView) {

        };
        return vh;
    }

    @Override
    public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
