package com.ixlenia.ready.adapter.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A delegate for one item class I of a list of T: it is asked per item instead of per list.
 */
public abstract class AbsListItemAdapterDelegate<I extends T, T, VH extends RecyclerView.ViewHolder> extends AdapterDelegate<List<T>> {

    @Override
    protected final boolean isForViewType(List<T> items, int position) {
        return isForViewType(items.get(position), items, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onBindViewHolder(List<T> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        onBindViewHolder((I) items.get(position), (VH) holder, payloads);
    }

    protected abstract boolean isForViewType(T item, List<T> items, int position);

    @Override
    protected abstract VH onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(I item, VH holder, List<Object> payloads);

    /**
     * The payload handed to a partial rebind when an item of this delegate changes (see
     * GenericAdapter.getChangePayload). Null asks for a full rebind.
     */
    protected Object generateChangePayloadBundle(I oldItem, I newItem) {
        return null;
    }
}
