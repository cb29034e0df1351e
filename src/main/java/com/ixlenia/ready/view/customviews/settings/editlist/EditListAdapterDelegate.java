/*
 * Adapter delegate that claims list positions holding an EditListObject, inflates the edit-list
 * layout into an EditListViewHolder for them, and passes the object to that holder to bind.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class EditListAdapterDelegate implements AdapterDelegate<List> {
    @Override
    public boolean isForViewType(List items, int position) {
        // Compares exact classes, so a subclass of EditListObject is not matched by this delegate.
        return items.get(position).getClass() == EditListObject.class;
    }

    @Override
    public void onBindViewHolder(List items, int position, RecyclerView.ViewHolder holder) {
        // Both casts depend on this holder and item coming from a position that isForViewType
        // accepted; another type would throw ClassCastException.
        EditListViewHolder viewHolder = (EditListViewHolder) holder;
        EditListObject object = (EditListObject) items.get(position);
        viewHolder.bindData(object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = ViewUtils.inflateWithParent(R.layout.layout_custom_view_edit_list, parent);
        RecyclerView.ViewHolder viewHolder = new EditListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
