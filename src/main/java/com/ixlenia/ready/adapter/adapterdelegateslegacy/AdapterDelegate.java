package com.ixlenia.ready.adapter.adapterdelegateslegacy;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Draws one kind of row of a DelegateAdapter. T is the type of the adapter's item list.
 */
public interface AdapterDelegate<T> {

    boolean isForViewType(T items, int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder);

    void onViewRecycled(RecyclerView.ViewHolder holder);
}
