/*
 * Forwards a GenericAdapter's RecyclerView callbacks to the legacy delegates manager. The view
 * type of a row is the index of the first delegate whose check accepts getDataset() at that
 * position, and creation uses that index. Binding and recycling find the same delegate again from
 * the holder's view type. Delegates should be added before rows are laid out.
 */
package com.ixlenia.ready.adapter.adapterdelegateslegacy;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixlenia.ready.base.GenericAdapter;

import java.util.List;

/**
 * A GenericAdapter whose rows are created and bound by the delegates registered with
 * getAdapterDelegatesManager(), each asked about the displayed dataset.
 */
public abstract class DelegateAdapter<T> extends GenericAdapter<T, RecyclerView.ViewHolder> {
    protected AdapterDelegatesManager<List<T>> delegatesManager = new AdapterDelegatesManager<>();

    public AdapterDelegatesManager<List<T>> getAdapterDelegatesManager() {
        return delegatesManager;
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getDataset(), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    /**
     * The delegate found by the holder's view type binds the row, given the whole dataset and the
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(getDataset(), position, holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewRecycled(holder);
        // The delegate's own cleanup runs first, and GenericAdapter's recycling handling runs
        // after it.
        super.onViewRecycled(holder);
    }
}
