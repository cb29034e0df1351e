/*
 * Serves as the adapter delegate for text-field subheader rows in the drawer list: isForViewType
 * picks rows by item type, onCreateViewHolder builds the field, and onBindViewHolder fills it. The
 * bound item is read through the GenericAdapter passed to the constructor, not from the list given
 * to the bind call, so both must hold the same data. The EditText's tag carries the attached
 * TextWatcher from one bind to the next.
 */
package com.ixlenia.ready.view.customviews.drawer.edittextsubheader;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

import java.util.List;

/**
 * Claims DrawerEditTextSubheaderItem rows and shows a single-line text field for them.
 */
public class DrawerEditTextSubheaderAdapterDelegate implements AdapterDelegate<List<DrawerItem>> {
    private GenericAdapter genericAdapter;

    public DrawerEditTextSubheaderAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    @Override
    public boolean isForViewType(List<DrawerItem> items, int position) {
        return items.get(position) instanceof DrawerEditTextSubheaderItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is built in code with no layout file. The anonymous subclass below is needed
        // because RecyclerView.ViewHolder is abstract.
        EditText editText = new EditText(parent.getContext());
        editText.setSingleLine(true);
        editText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(editText) {
        };
    }

    @Override
    public void onBindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
        EditText editText = (EditText) holder.itemView;
        // The cast throws ClassCastException if the adapter holds a different item type at this
        // position.
        DrawerEditTextSubheaderItem item = (DrawerEditTextSubheaderItem) genericAdapter.getDataItem(position);
        editText.setHint(item.getHint());
        // The watcher of the item shown before is taken off, so a reused row reports to one
        // watcher only.
        TextWatcher previous = (TextWatcher) editText.getTag();
        if (previous != null) {
            editText.removeTextChangedListener(previous);
        }
        if (item.getTextWatcher() != null) {
            editText.addTextChangedListener(item.getTextWatcher());
        }
        // The new watcher is stored as the tag, possibly null, so that the next bind of this
        // reused row can remove it.
        editText.setTag(item.getTextWatcher());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
