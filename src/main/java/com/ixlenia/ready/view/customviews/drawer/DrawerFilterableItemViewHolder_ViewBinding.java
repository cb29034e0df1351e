/*
 * Fills the @BindView fields of a DrawerFilterableItemViewHolder, including the drag handle
 * container, by id lookup in the root view, and sets them all to null in unbind.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerFilterableItemViewHolder_ViewBinding implements Unbinder {
    private DrawerFilterableItemViewHolder target;

    public DrawerFilterableItemViewHolder_ViewBinding(DrawerFilterableItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is absent from the inflated
        // layout.
        target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutTouchContainer = Utils.findRequiredView(source, R.id.layout_touch_container, "field 'layoutTouchContainer'");
        target.dragHandleContainer = Utils.findRequiredView(source, R.id.drawer_subitem_handle_container, "field 'dragHandleContainer'");
        target.textView = Utils.findRequiredViewAsType(source, R.id.drawer_subitem_textview, "field 'textView'", TextView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.drawer_subitem_imageview, "field 'iconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DrawerFilterableItemViewHolder target = this.target;
        // Guards against a second unbind: the first call nulls target, so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder no longer references any of the row's views.
        target.layoutContainer = null;
        target.layoutTouchContainer = null;
        target.dragHandleContainer = null;
        target.textView = null;
        target.iconImageView = null;
    }
}
