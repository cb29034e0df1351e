/*
 * Settings model for an editable list of strings kept as a string-set preference under key. The
 * constructor loads the stored set sorted, or an empty set when none is stored. getData exposes
 * that live set, while setData replaces it and writes it back through apply. Header, hint, the
 * editable flag and both listeners are display settings read by the view that binds this object.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.content.Context;

import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.utils.PreferenceUtils;
import com.ixlenia.utils.SafeUtils;

import java.util.Collections;
import java.util.Set;

public class EditListObject implements PreferenceItem {
    public interface ItemListener {
        void onItemClicked(String item);
    }
    public interface OverideListener {
        void onEditListItemOnBindListener(EditListItemViewHolder editListItemViewHolder, String item);
        void onEditBarClicked();
    }

    private Context context;
    private String key;
    private String header;
    private String editTextHint;
    private boolean editable = true;
    private ItemListener listener;
    /**
     * The live set returned by getData; callers that change it directly change what the next apply
     * saves.
     */
    private Set<String> data;
    private OverideListener overideListener;

    public EditListObject(Context context, String key) {
        this.context = context;
        this.key = key;
        // Loaded only here, so a key changed later through setKey does not reload data.
        data = PreferenceUtils.getSortedStringSetPref(context, key, Collections.<String>emptySet());
    }

    public void apply() {
        // Writes under the current key, which after setKey may differ from the key the data was
        // loaded from.
        PreferenceUtils.setStringSetPref(context, key, SafeUtils.toSet(data));
    }

    public Set<String> getData() {
        return data;
    }

    public String getEditTextHint() {
        return editTextHint;
    }

    public String getHeader() {
        return header;
    }

    public String getKey() {
        return key;
    }

    public ItemListener getListener() {
        return listener;
    }

    public OverideListener getOverideListener() {
        return overideListener;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setData(Set<String> data) {
        //If pointing to the same thing, return
        if (this.data == data) {
            return;
        }
        // A different set reference, even one with equal contents, is stored and saved at once.
        this.data = data;
        apply();
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setOverideListener(OverideListener overideListener) {
        this.overideListener = overideListener;
    }
}
