/*
 * RecyclerView adapter for the changelog list, which mixes two row kinds. ChangelogItem rows and
 * Release header rows are each rendered by a delegate that is registered with the base class's
 * delegates manager.
 */
package com.ixlenia.ready.features.changelog;

import android.content.Context;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;

public class ChangelogAdapter extends AbsDelegationAdapter {

    private ChangelogItemAdapterDelegate itemDelegate;
    private ReleaseHeaderItemAdapterDelegate releaseDelegate;

    public ChangelogAdapter(Context context) {
        super();

        // Each delegate claims list items by their class: ChangelogItem here and Release below.
        itemDelegate = new ChangelogItemAdapterDelegate(context, this);
        getAdapterDelegatesManager().addDelegate(itemDelegate);

        releaseDelegate = new ReleaseHeaderItemAdapterDelegate(context, this);
        getAdapterDelegatesManager().addDelegate(releaseDelegate);
    }
}
