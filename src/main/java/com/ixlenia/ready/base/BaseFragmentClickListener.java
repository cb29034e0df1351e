/*
 * Click listener tied to one BaseFragment; each click passes that fragment and the clicked view to
 * BaseFragment.handleFragmentClick.
 */
package com.ixlenia.ready.base;

import android.view.View;

public final class BaseFragmentClickListener implements View.OnClickListener {

    public BaseFragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private final BaseFragment fragment;

    @Override
    public final void onClick(View view) {
        BaseFragment.handleFragmentClick(fragment, view);
    }

}
