/*
 * Adapts the CustomToolbar title-click callback by forwarding the title and subtitle strings, with
 * the helper given at construction, to ReadyDrawerHelper.onTitleClick.
 */
package com.ixlenia.ready.features.drawer;

import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

public final class TitleClickListener implements CustomToolbar.TitleClickedListener
{
    private final ReadyDrawerHelper helper;

    public TitleClickListener(ReadyDrawerHelper readyDrawerHelper)
    {
        this.helper = readyDrawerHelper;
    }

    @Override
    public final void onTitleClicked(String title, String subtitle)
    {
        ReadyDrawerHelper.onTitleClick(helper, title, subtitle);
    }
}
