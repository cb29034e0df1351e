package com.ixlenia.ready.adapter.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Draws one kind of row of an AbsDelegationAdapter. T is the type of the adapter's item list.
 */
public abstract class AdapterDelegate<T> {

    protected abstract boolean isForViewType(T items, int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads);

    protected void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
