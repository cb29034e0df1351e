/*
 * Click listener tied to one BaseActivity; each click hands that activity and the clicked view to
 * the static BaseActivity.handleFirstClick.
 */
package com.ixlenia.ready.base;

import android.view.View;

public final class BaseActivityFirstClickListener implements View.OnClickListener {

    public BaseActivityFirstClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    private final BaseActivity activity;

    @Override
    public final void onClick(View view) {
        BaseActivity.handleFirstClick(activity, view);
    }

}
