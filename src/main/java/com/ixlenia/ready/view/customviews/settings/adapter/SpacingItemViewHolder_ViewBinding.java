/*
 * Binds and clears the spacingView field of a SpacingItemViewHolder under ButterKnife's Unbinder
 * contract: the constructor finds the view in source by id, and unbind sets the field back to
 * null.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class SpacingItemViewHolder_ViewBinding implements Unbinder {
    private SpacingItemViewHolder target;

    public SpacingItemViewHolder_ViewBinding(SpacingItemViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if source has no view with this id; the string names the field
        // in that error.
        target.spacingView = Utils.findRequiredView(source, R.id.spacing, "field 'spacingView'");
    }

    @Override
    public void unbind() {
        SpacingItemViewHolder target = this.target;
        // Because the target is dropped on the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spacingView = null;
    }
}
