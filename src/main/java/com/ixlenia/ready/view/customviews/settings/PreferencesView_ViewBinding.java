/*
 * Connects PreferencesView's recyclerView field to the child view with id recyclerview, and clears
 * it again in unbind.
 */
package com.ixlenia.ready.view.customviews.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class PreferencesView_ViewBinding implements Unbinder {
    private PreferencesView target;

    /**
     * The view itself serves as the source in which the child is looked up.
     */
    public PreferencesView_ViewBinding(PreferencesView target) {
        this(target, target);
    }

    public PreferencesView_ViewBinding(PreferencesView target, View source) {
        this.target = target;

        // Fails at once when no such child exists or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PreferencesView target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
