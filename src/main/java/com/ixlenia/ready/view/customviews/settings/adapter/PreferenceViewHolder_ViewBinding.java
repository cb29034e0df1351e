/*
 * Connects PreferenceViewHolder's two containers, both text views and the icon to their views in
 * the row, and clears them in unbind. SliderPreferenceViewHolder_ViewBinding builds on this class.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class PreferenceViewHolder_ViewBinding implements Unbinder {
    private PreferenceViewHolder target;

    public PreferenceViewHolder_ViewBinding(PreferenceViewHolder target, View source) {
        this.target = target;

        // The containers are looked up as plain View, so their concrete type in the layout does
        // not matter; the other three must be a TextView or an ImageView.
        target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutTouchContainer = Utils.findRequiredView(source, R.id.layout_touch_container, "field 'layoutTouchContainer'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.preference_title_textview, "field 'titleTextView'", TextView.class);
        target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.preference_summary_textview, "field 'summaryTextView'", TextView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.preference_icon_imageview, "field 'iconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        PreferenceViewHolder target = this.target;
        // Only the first unbind succeeds. The target is dropped before its fields are nulled, so
        // any later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
        target.layoutTouchContainer = null;
        target.titleTextView = null;
        target.summaryTextView = null;
        target.iconImageView = null;
    }
}
