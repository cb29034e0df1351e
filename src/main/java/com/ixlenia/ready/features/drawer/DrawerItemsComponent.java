/*
 * Drawer list item holding the state the drawer header and menu are built from: guest mode, the
 * current account, the signed-in accounts and a set of flags. Guest mode masks the account, and
 * turning it on also drops the stored account.
 */
package com.ixlenia.ready.features.drawer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inside this class the inner DrawerItem enum shadows the superclass's simple name, so items holds
 * enum flags, not list items.
 */
public class DrawerItemsComponent extends com.ixlenia.ready.view.customviews.drawer.model.DrawerItem {
    private boolean guestMode;
    private DrawerAuthenticatedUser account;
    /**
     * Created lazily by addItem; while it is null, removeItem does nothing and hasItem returns
     * false.
     */
    private Set<DrawerItem> items;
    private List<DrawerAuthenticatedUser> authenticatedUsers = new ArrayList<>();

    public DrawerAuthenticatedUser getAccount() {
        if(guestMode){
            return null;
        } else {
            return account;
        }
    }

    public void setAccount(DrawerAuthenticatedUser account) {
        this.account = account;
    }

    public void addItem(DrawerItem drawerItem){
        if(items == null){
            items = new HashSet<>();
        }
        items.add(drawerItem);
    }

    public void setAuthenticatedUsers(List<DrawerAuthenticatedUser> authenticatedUsers) {
        this.authenticatedUsers = authenticatedUsers;
    }

    public void setGuestMode(boolean guestMode) {
        if(guestMode){
            // Once cleared here, switching guest mode back off still gives a null account until
            // setAccount is called again.
            this.setAccount(null);
        }
        this.guestMode = guestMode;
    }

    public List<DrawerAuthenticatedUser> getAuthenticatedUsers() {
        return authenticatedUsers;
    }

    public void removeItem(DrawerItem drawerItem){
        if(items == null){
            return;
        }
        items.remove(drawerItem);
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    public boolean hasItem(DrawerItem drawerItem){
        if(items == null){
            return false;
        } else {
            return items.contains(drawerItem);
        }
    }

    public enum DrawerItem {
        REMOVE_ADS
    }
}
