/*
 * Binds RemoteDebuggerItemViewHolder's annotated fields to views found in a row by id, and clears
 * them again on unbind. The constructor looks up each view by id and type and fails if one is
 * missing. unbind sets the same fields to null so the holder no longer references the row's views.
 */
package com.ixlenia.ready.view.basiciconstringrecyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class RemoteDebuggerItemViewHolder_ViewBinding implements Unbinder {
    /**
     * This is null once unbind has run, which is how a second unbind is detected.
     */
    private RemoteDebuggerItemViewHolder target;

    public RemoteDebuggerItemViewHolder_ViewBinding(RemoteDebuggerItemViewHolder remoteDebuggerItemViewHolder, View view) {
        this.target = remoteDebuggerItemViewHolder;
        // Each required lookup throws if the id is absent, and the AsType variants also cast the
        // view to the field's type. The quoted string names the field in that error.
        remoteDebuggerItemViewHolder.layoutContainer = Utils.findRequiredView(view, R.id.layout_container, "field 'layoutContainer'");
        remoteDebuggerItemViewHolder.layoutTouchContainer = Utils.findRequiredViewAsType(view, R.id.layout_touch_container, "field 'layoutTouchContainer'", ViewGroup.class);
        remoteDebuggerItemViewHolder.titleTextView = Utils.findRequiredViewAsType(view, R.id.preference_title_textview, "field 'titleTextView'", TextView.class);
        remoteDebuggerItemViewHolder.iconImageView = Utils.findRequiredViewAsType(view, R.id.preference_icon_imageview, "field 'iconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        RemoteDebuggerItemViewHolder remoteDebuggerItemViewHolder = this.target;
        // Unbinding twice is treated as an error rather than ignored.
        if (remoteDebuggerItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so this binding stops
        // holding the view holder.
        this.target = null;
        remoteDebuggerItemViewHolder.layoutContainer = null;
        remoteDebuggerItemViewHolder.layoutTouchContainer = null;
        remoteDebuggerItemViewHolder.titleTextView = null;
        remoteDebuggerItemViewHolder.iconImageView = null;
    }
}
