/*
 * Fills the @BindView fields of a DrawerBasicItemViewHolder by looking up each view by id in the
 * given root view, and clears them again in unbind.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerBasicItemViewHolder_ViewBinding implements Unbinder {
    private DrawerBasicItemViewHolder target;

    public DrawerBasicItemViewHolder_ViewBinding(DrawerBasicItemViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the quoted field when the id is missing from
        // the layout, so a renamed id shows up at bind time.
        target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutTouchContainer = Utils.findRequiredView(source, R.id.layout_touch_container, "field 'layoutTouchContainer'");
        target.textView = Utils.findRequiredViewAsType(source, R.id.drawer_basic_item_textview, "field 'textView'", TextView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.drawer_basic_item_imageview, "field 'iconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DrawerBasicItemViewHolder target = this.target;
        // A second unbind call throws, since the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
        target.layoutTouchContainer = null;
        target.textView = null;
        target.iconImageView = null;
    }
}
