/*
 * Click listener tied to one BaseActivity; each click hands that activity and the clicked view to
 * the static BaseActivity.handleSecondClick.
 */
package com.ixlenia.ready.base;

import android.view.View;

public final class BaseActivitySecondClickListener implements View.OnClickListener {

    public BaseActivitySecondClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    private final BaseActivity activity;

    @Override
    public final void onClick(View view) {
        BaseActivity.handleSecondClick(activity, view);
    }

}
