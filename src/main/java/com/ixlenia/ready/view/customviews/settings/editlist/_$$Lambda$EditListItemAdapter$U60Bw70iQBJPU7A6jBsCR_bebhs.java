/*
 * Click listener that keeps an adapter and a view holder. On each click it passes both, with the
 * clicked view, to the adapter's static handler _lambda$onCreateViewHolder$1.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.view.View;

public final class _$$Lambda$EditListItemAdapter$U60Bw70iQBJPU7A6jBsCR_bebhs implements View.OnClickListener {

    private final EditListItemAdapter f$0;
    private final EditListItemViewHolder f$1;


    /**
     * Both references stay fixed in final fields for the listener's lifetime.
     */
    public _$$Lambda$EditListItemAdapter$U60Bw70iQBJPU7A6jBsCR_bebhs(EditListItemAdapter adapter, EditListItemViewHolder holder) {
        this.f$0 = adapter;
        this.f$1 = holder;
    }

    @Override
    public final void onClick(View view) {
        EditListItemAdapter._lambda$onCreateViewHolder$1(this.f$0, this.f$1, view);
    }
}
