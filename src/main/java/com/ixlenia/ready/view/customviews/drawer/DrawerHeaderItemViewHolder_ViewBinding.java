/*
 * Fills the five @BindView fields of a DrawerHeaderItemViewHolder by id lookup in the row's root
 * view, and sets them back to null in unbind.
 */
package com.ixlenia.ready.view.customviews.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerHeaderItemViewHolder_ViewBinding implements Unbinder {
    private DrawerHeaderItemViewHolder target;

    public DrawerHeaderItemViewHolder_ViewBinding(DrawerHeaderItemViewHolder target, View source) {
        this.target = target;

        target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutTouchContainer = Utils.findRequiredView(source, R.id.layout_touch_container, "field 'layoutTouchContainer'");
        // The typed lookups also check the found view against the given class, so an id that
        // points at a view of another type fails here rather than later.
        target.drawerHeaderImageView = Utils.findRequiredViewAsType(source, R.id.drawer_header_imageview, "field 'drawerHeaderImageView'", ImageView.class);
        target.drawerHeaderTitleTextView = Utils.findRequiredViewAsType(source, R.id.drawer_header_title, "field 'drawerHeaderTitleTextView'", TextView.class);
        target.drawerHeaderSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.drawer_header_subtitle, "field 'drawerHeaderSubtitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerHeaderItemViewHolder target = this.target;
        // unbind may run only once per binding. The null target left by the first call makes a
        // repeat throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
        target.layoutTouchContainer = null;
        target.drawerHeaderImageView = null;
        target.drawerHeaderTitleTextView = null;
        target.drawerHeaderSubtitleTextView = null;
    }
}
