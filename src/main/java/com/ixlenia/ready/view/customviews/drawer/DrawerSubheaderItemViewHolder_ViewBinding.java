/*
 * Fills and clears the one @BindView field of a DrawerSubheaderItemViewHolder.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerSubheaderItemViewHolder_ViewBinding implements Unbinder {
    private DrawerSubheaderItemViewHolder target;

    public DrawerSubheaderItemViewHolder_ViewBinding(DrawerSubheaderItemViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, if the row has no view with this id or that view is not a
        // TextView.
        target.drawerSubheaderTextView = Utils.findRequiredViewAsType(source, R.id.drawer_subheader_textview, "field 'drawerSubheaderTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerSubheaderItemViewHolder target = this.target;
        // A repeat unbind throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerSubheaderTextView = null;
    }
}
