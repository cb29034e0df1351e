/*
 * Supplies list rows for more-children entries: it matches MoreChildrenCommentListItem by type,
 * inflates the more-children layout, and wires a click on the row container to the registered
 * MoreChildrenItemListener. The click does not capture the bound item; it reads the item back from
 * the shared GenericAdapter at the holder's current adapter position, so the reported item, depth
 * and position follow the row after the list changes. Binding only passes the item to the holder
 * for its label and indent.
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

import timber.log.Timber;

public class MoreChildrenCommentListItemAdapterDelegate extends AbsListItemAdapterDelegate<MoreChildrenCommentListItem, Object, MoreChildrenCommentListItemViewHolder> {
    private MoreChildrenItemListener listener;
    private GenericAdapter genericAdapter;

    public MoreChildrenCommentListItemAdapterDelegate(GenericAdapter adapter){
        genericAdapter = adapter;
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {
        return item instanceof MoreChildrenCommentListItem;
    }

    @NonNull
    @Override
    protected MoreChildrenCommentListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = ViewUtils.inflateWithParent(R.layout.layout_comment_more_children, parent);
        MoreChildrenCommentListItemViewHolder moreChildrenCommentListItemViewHolder = new MoreChildrenCommentListItemViewHolder(view);
        moreChildrenCommentListItemViewHolder.layoutContainer.setOnClickListener(v -> {
            // The listener is read at click time, so setListener can be called after holders
            // exist; with no listener set, clicks do nothing.
            if(listener != null){
                int adapterPosition = moreChildrenCommentListItemViewHolder.getAdapterPosition();
                // A failed lookup or cast, such as getAdapterPosition returning NO_POSITION for a
                // removed row or another item type at that index, is logged and the click dropped.
                try{
                    MoreChildrenCommentListItem commentListItem = (MoreChildrenCommentListItem) genericAdapter.getDataItem(adapterPosition);
                    listener.commentsMoreChildrenClicked(v, commentListItem, commentListItem.getDepth(), adapterPosition);
                }catch (Exception e){
                    Timber.e(e);
                }
            }
        });
        return moreChildrenCommentListItemViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull MoreChildrenCommentListItem item, @NonNull MoreChildrenCommentListItemViewHolder holder, @NonNull List<Object> payloads) {
        holder.bindData(item);
    }

    public void setListener(MoreChildrenItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view, the item, its depth and its adapter position.
     */
    public interface MoreChildrenItemListener{
        void commentsMoreChildrenClicked(View v, MoreChildrenCommentListItem item, int depth, int position);
    }
}
