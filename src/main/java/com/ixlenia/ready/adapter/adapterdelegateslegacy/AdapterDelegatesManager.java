package com.ixlenia.ready.adapter.adapterdelegateslegacy;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the delegates of a DelegateAdapter. The view type of a row is the index of the first
 * registered delegate that claims it, so an earlier delegate wins over a later one.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AdapterDelegatesManager<T> {
    private final List<AdapterDelegate<T>> delegates = new ArrayList<>();

    public AdapterDelegatesManager<T> addDelegate(AdapterDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
        return this;
    }

    /**
     * The registered delegate of exactly this class, or null. Raw, so callers may cast it to the
     * delegate class they asked for.
     */
    public AdapterDelegate getDelegate(Class<? extends AdapterDelegate> delegateClass) {
        for (AdapterDelegate<T> delegate : delegates) {
            if (delegate.getClass() == delegateClass) {
                return delegate;
            }
        }
        return null;
    }

    public int getItemViewType(T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No AdapterDelegate claims the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType >= 0 && viewType < delegates.size()) {
            delegates.get(viewType).onViewRecycled(holder);
        }
    }
}
