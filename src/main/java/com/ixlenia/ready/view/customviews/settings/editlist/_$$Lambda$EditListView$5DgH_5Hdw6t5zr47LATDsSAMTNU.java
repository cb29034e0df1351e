/*
 * Click listener that holds one edit list widget and, on each click, hands it with the clicked
 * view to the widget's static handler _lambda$initAddButton$1.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.view.View;

public final class _$$Lambda$EditListView$5DgH_5Hdw6t5zr47LATDsSAMTNU implements View.OnClickListener {

    private final EditListView f$0;


    public _$$Lambda$EditListView$5DgH_5Hdw6t5zr47LATDsSAMTNU(EditListView editListView) {
        this.f$0 = editListView;
    }

    @Override
    public final void onClick(View view) {
        EditListView._lambda$initAddButton$1(this.f$0, view);
    }
}
