/*
 * Shows strings as rows and tracks at most one selected item, whose row reveals a cross icon. A
 * row tap goes to the item-click listener when one is set; otherwise, in editable mode, it moves
 * the selection and rebinds the old and new rows. A cross tap reports the item to the
 * ItemListener, and removeItem drops the selection when the selected item is removed. An optional
 * bind listener runs after each row's default binding.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.ViewUtils;

public class EditListItemAdapter extends GenericAdapter<String, EditListItemViewHolder> {
    public interface OnBindViewHolderListener{
        void onBindViewHolder(EditListItemViewHolder editListItemViewHolder, String item);
    }
    public interface ItemClickedListener{
        void onItemClicked(String item);
    }
    public interface ItemListener {
        void onClearClicked(String item);
    }

    private boolean editable = true;
    private ItemListener listener;
    private OnBindViewHolderListener onBindViewHolderListener;
    private ItemClickedListener itemClickedListener;
    /**
     * The one selected item, compared with areItemsTheSame; null means no row shows the cross.
     */
    private String selectedItem;

    @Override
    public void onBindViewHolder(final EditListItemViewHolder holder, int position) {
        String item = getDataItem(position);
        holder.bindData(item);
        // The cross shows only when a clear listener exists and this row matches the selection;
        // with no ItemListener set, no row shows it.
        ViewUtils.setVisibleOrGone(holder.editListItemCrossIconImageView, listener != null && selectedItem != null && areItemsTheSame(item, selectedItem));
        if (onBindViewHolderListener != null) {
            onBindViewHolderListener.onBindViewHolder(holder, item);
        }
    }

    @Override
    public EditListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_edit_list, parent, false);
        final EditListItemViewHolder editListItemViewHolder =  new EditListItemViewHolder(itemView);

        // Listeners are attached once per holder and look up the item by adapter position at click
        // time, so they stay correct after the holder is rebound to another row.
        editListItemViewHolder.layoutTouchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickedListener != null) {
                    String itemClicked = getDataItem(editListItemViewHolder.getAdapterPosition());
                    itemClickedListener.onItemClicked(itemClicked);
                }else if (editable) {
                    // The old row is refreshed before selectedItem changes and the new row after,
                    // so the first rebinds without the cross and the second with it.
                    notifyItemChanged(getDataItemPosition(selectedItem));
                    selectedItem = getDataItem(editListItemViewHolder.getAdapterPosition());
                    notifyItemChanged(getDataItemPosition(selectedItem));
                }
            }
        });
        editListItemViewHolder.editListItemCrossIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In non-editable mode cross taps are ignored even when a listener is set.
                if (!editable) {
                    return;
                }
                if (listener != null) {
                    listener.onClearClicked(getDataItem(editListItemViewHolder.getAdapterPosition()));
                }
            }
        });
        return editListItemViewHolder;
    }

    @Override
    public void removeItem(String item) {
        if (selectedItem != null && areItemsTheSame(selectedItem, item)) {
            // The position is read while the item is still in the data set, and the row is
            // refreshed so it loses its selection before it is removed.
            int selectedItemPosition = getDataItemPosition(selectedItem);
            selectedItem = null;
            notifyItemChanged(selectedItemPosition);
        }
        super.removeItem(item);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setItemClickedListener(ItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        this.onBindViewHolderListener = onBindViewHolderListener;
    }
}
