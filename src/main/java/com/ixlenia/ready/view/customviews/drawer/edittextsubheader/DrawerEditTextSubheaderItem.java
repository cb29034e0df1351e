package com.ixlenia.ready.view.customviews.drawer.edittextsubheader;

import android.text.TextWatcher;

import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

/**
 * A subheader row holding a text field, e.g. to type a filter; the watcher gets its edits.
 */
public class DrawerEditTextSubheaderItem extends DrawerItem {
    private String hint;
    private TextWatcher textWatcher;

    public DrawerEditTextSubheaderItem(String hint, TextWatcher textWatcher) {
        this.hint = hint;
        this.textWatcher = textWatcher;
    }

    public String getHint() {
        return hint;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
