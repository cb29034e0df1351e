/*
 * Supplies list rows for EmptySpaceItem entries in a mixed-type RecyclerView list. isForViewType
 * claims an item by its class, onCreateViewHolder inflates the empty-space layout into a new
 * holder, and onBindViewHolder hands the item to that holder, which sizes the row.
 */
package com.ixlenia.ready.features.comments;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class EmptySpaceItemAdapterDelegate extends AbsListItemAdapterDelegate<EmptySpaceItem, Object, EmptySpaceViewHolder> {
    private GenericAdapter genericAdapter;

    public EmptySpaceItemAdapterDelegate(GenericAdapter adapter){
        genericAdapter = adapter;
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {
        // The match is by runtime type alone, so a subclass of EmptySpaceItem is also handled
        // here.
        return item instanceof EmptySpaceItem;
    }

    @NonNull
    @Override
    protected EmptySpaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = ViewUtils.inflateWithParent(R.layout.layout_empty_space, parent);
        return new EmptySpaceViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptySpaceItem item, @NonNull EmptySpaceViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or not, resizes the container in full.
        holder.bindData(item);
    }

}
