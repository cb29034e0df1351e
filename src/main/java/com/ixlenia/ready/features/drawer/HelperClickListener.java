/*
 * Click listener that passes the clicked view and the helper given at construction to
 * ReadyDrawerHelper.onHelperClick.
 */
package com.ixlenia.ready.features.drawer;

import android.view.View;

public final class HelperClickListener implements View.OnClickListener
{
    private final ReadyDrawerHelper helper;

    public HelperClickListener(ReadyDrawerHelper readyDrawerHelper)
    {
        this.helper = readyDrawerHelper;
    }

    @Override
    public final void onClick(View view)
    {
        ReadyDrawerHelper.onHelperClick(helper, view);
    }
}
