/*
 * Adapter delegate for Release header rows. It claims Release objects, inflates the header layout
 * into a ReleaseHeaderItemViewHolder and passes each Release to bindRelease. The base class's
 * untyped overrides forward here through casts.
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

public class ReleaseHeaderItemAdapterDelegate extends AbsListItemAdapterDelegate {

    public ReleaseHeaderItemAdapterDelegate(Context context, GenericAdapter adapter) {
    }

    protected ReleaseHeaderItemViewHolder createViewHolder(ViewGroup parent) {
        View v = ViewUtils.inflateWithParent(R.layout.layout_changelog_release_header_item, parent);
        return new ReleaseHeaderItemViewHolder(v);
    }

    /**
     * Payloads are dropped, so every bind redraws the full header.
     */
    protected void bindViewHolder(Release item, ReleaseHeaderItemViewHolder viewHolder, List<Object> payloads) {
        viewHolder.bindRelease(item);
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // Claims an item by its class alone; the list and position are unused.
        return item instanceof Release;
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Casts hold because isForViewType admitted only Release and onCreateViewHolder built this
        // holder type.
        bindViewHolder((Release) item, (ReleaseHeaderItemViewHolder) viewHolder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

}
