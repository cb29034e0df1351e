/*
 * Item-click listener that keeps one EditListObject and passes it, with the clicked item's string,
 * to the widget's static handler _lambda$bindData$0.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

public final class _$$Lambda$EditListView$mO2ir_szjMhqTcxGw24hpVpGbxU implements EditListItemAdapter.ItemClickedListener {

    private final EditListObject f$0;


    public _$$Lambda$EditListView$mO2ir_szjMhqTcxGw24hpVpGbxU(EditListObject editListObject) {
        this.f$0 = editListObject;
    }

    @Override
    public final void onItemClicked(String item) {
        EditListView._lambda$bindData$0(this.f$0, item);
    }
}
