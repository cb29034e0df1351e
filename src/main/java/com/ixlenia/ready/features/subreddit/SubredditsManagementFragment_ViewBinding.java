/*
 * Binds a SubredditsManagementFragment's RecyclerView and SwipeRefreshLayout fields to views under
 * a source view, and nulls them again in unbind. Each lookup throws, naming the field, if the id
 * is absent or the view has the wrong type.
 */
package com.ixlenia.ready.features.subreddit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class SubredditsManagementFragment_ViewBinding implements Unbinder {
    private SubredditsManagementFragment target;

    public SubredditsManagementFragment_ViewBinding(SubredditsManagementFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SubredditsManagementFragment target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
