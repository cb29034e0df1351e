/*
 * Binds the fragment's layout container, RecyclerView and SwipeRefreshLayout from the inflated
 * view, failing when any required id is missing. unbind clears those fields and may run only once.
 */
package com.ixlenia.ready.features.jraw;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class PaginatorFragment_ViewBinding implements Unbinder {
    private PaginatorFragment target;

    public PaginatorFragment_ViewBinding(PaginatorFragment target, View source) {
        this.target = target;
        target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PaginatorFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the view fields are cleared.
        this.target = null;
        target.layoutContainer = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
