/*
 * Handles the submissions loaded while the fragment restores its state. Each emission marks the
 * fragment as having data, shows the items, and then restores the RecyclerView's saved scroll
 * state from the bundle. On error with auto-refresh enabled, it calls loadData again after
 * initialRefreshDelay; completion does nothing.
 */
package com.ixlenia.ready.features.jraw;

import android.os.Bundle;

import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.utils.AndroidUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

class PaginatorFragment$3 extends DisposableObserver {
    final PaginatorFragment fragment;
    final Bundle bundle;

    PaginatorFragment$3(PaginatorFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    private void reloadSubmissions() {
        this.fragment.loadData();
    }

    public void onSubmissionsLoaded(List<ThingForwarder> items) {
        this.fragment.hasData = true;
        // The forwarders are copied into a list of Object for showItems.
        List<Object> newData = new ArrayList<>();
        for (Object item : items) {
            newData.add(item);
        }
        this.fragment.showItems(newData);
        // The scroll state is restored after showItems, so it applies to the newly shown list.
        this.fragment.recyclerView.getLayoutManager().onRestoreInstanceState(this.bundle.getParcelable("bundle_key_instance_state_recyclerview"));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        if (this.fragment.autoRefreshEnabled) {
            AndroidUtils.postDelayed(this.fragment.initialRefreshDelay, this::reloadSubmissions);
        }
    }

    @Override
    public void onNext(Object t) {
        onSubmissionsLoaded((List) t);
    }
}
