/*
 * Adapter delegate for ChangelogItem rows. It claims items by class, inflates the changelog row
 * layout into a ChangelogItemViewHolder and hands each item to bindItem. The untyped overrides
 * called by the base class forward to the typed helpers through casts.
 */
package com.ixlenia.ready.features.changelog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class ChangelogItemAdapterDelegate extends AbsListItemAdapterDelegate {

    public ChangelogItemAdapterDelegate(Context context, GenericAdapter adapter) {
    }

    protected ChangelogItemViewHolder createViewHolder(ViewGroup parent) {
        // Inflates against the parent, so the layout params come from the RecyclerView.
        View v = ViewUtils.inflateWithParent(R.layout.layout_changelog_item, parent);
        return new ChangelogItemViewHolder(v);
    }

    protected void bindViewHolder(ChangelogItem item, ChangelogItemViewHolder viewHolder, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        viewHolder.bindItem(item);
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // Decides on the item's class alone; the list and position are not consulted.
        return item instanceof ChangelogItem;
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        // These casts hold because isForViewType admitted only ChangelogItem and
        // onCreateViewHolder built this holder type.
        bindViewHolder((ChangelogItem) item, (ChangelogItemViewHolder) viewHolder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }
}
