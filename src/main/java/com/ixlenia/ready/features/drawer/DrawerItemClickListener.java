/*
 * Click listener that routes each click to DrawerItemsComponentAdapterDelegate.onItemClick,
 * pairing the clicked view with the delegate given at construction.
 */
package com.ixlenia.ready.features.drawer;

import android.view.View;

public final class DrawerItemClickListener implements View.OnClickListener
{
    private final DrawerItemsComponentAdapterDelegate adapterDelegate;

    public DrawerItemClickListener(DrawerItemsComponentAdapterDelegate delegate)
    {
        this.adapterDelegate = delegate;
    }

    @Override
    public final void onClick(View view)
    {
        DrawerItemsComponentAdapterDelegate.onItemClick(adapterDelegate, view);
    }
}
