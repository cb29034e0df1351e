/*
 * Builds the drawer list adapter by registering one delegate per kind of drawer row, so each
 * DrawerItem subclass is inflated and bound by its own delegate. Every delegate gets this adapter
 * in its constructor and later reads the row's item back through it by position. The class adds no
 * state or methods of its own beyond holding the delegates it registers.
 */
package com.ixlenia.ready.view.customviews.drawer;

import com.ixlenia.ready.adapter.adapterdelegateslegacy.DelegateAdapter;
import com.ixlenia.ready.features.drawer.DrawerItemsComponentAdapterDelegate;
import com.ixlenia.ready.view.customviews.drawer.edittextsubheader.DrawerEditTextSubheaderAdapterDelegate;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

public class DrawerAdapter extends DelegateAdapter<DrawerItem> {
    /**
     * Created in the field initializer, which runs before the constructor body, so it is the first
     * delegate registered.
     */
    private DrawerItemsComponentAdapterDelegate drawerItemsComponentAdapterDelegate = new DrawerItemsComponentAdapterDelegate(this);
    private DrawerHeaderItemAdapterDelegate drawerHeaderItemAdapterDelegate;
    private DrawerSpacingItemAdapterDelegate drawerSpacingItemAdapterDelegate;
    private DrawerSubheaderItemAdapterDelegate drawerSubheaderItemAdapterDelegate;
    private DrawerBasicItemAdapterDelegate drawerBasicItemAdapterDelegate;
    private DrawerFilterableItemAdapterDelegate drawerFilterableItemAdapterDelegate;
    private DrawerEditTextSubheaderAdapterDelegate drawerEditTextSubheaderAdapterDelegate;

    public DrawerAdapter() {
        getAdapterDelegatesManager().addDelegate(drawerItemsComponentAdapterDelegate);

        //Header Item
        drawerHeaderItemAdapterDelegate = new DrawerHeaderItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(drawerHeaderItemAdapterDelegate);

        //Spacing Item
        drawerSpacingItemAdapterDelegate = new DrawerSpacingItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(drawerSpacingItemAdapterDelegate);

        //Subheader Item
        drawerSubheaderItemAdapterDelegate = new DrawerSubheaderItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(drawerSubheaderItemAdapterDelegate);

        //Basic Item
        drawerBasicItemAdapterDelegate = new DrawerBasicItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(drawerBasicItemAdapterDelegate);

        //Filterable Item
        drawerFilterableItemAdapterDelegate = new DrawerFilterableItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(drawerFilterableItemAdapterDelegate);

        //Edit Text Subheader
        drawerEditTextSubheaderAdapterDelegate = new DrawerEditTextSubheaderAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(drawerEditTextSubheaderAdapterDelegate);
    }
}
