/*
 * Extends FragmentStatePagerAdapter to remember which fragment currently lives at each page
 * position, so callers can fetch a live fragment through getRegisteredFragment. An entry is added
 * when the pager instantiates a page and removed when it destroys that page.
 */
package com.ixlenia.ready.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class BetterFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position and holding only pages between instantiateItem and destroyItem, so a
     * lookup for any other position returns null.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public BetterFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        // Dropping the entry here keeps the map from holding fragments the pager has released.
        this.registeredFragments.remove(i);
        super.destroyItem(viewGroup, i, object);
    }

    public Fragment getRegisteredFragment(int i) {
        return this.registeredFragments.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        // put overwrites any earlier entry at position i, so each position maps to at most one
        // fragment.
        this.registeredFragments.put(i, fragment);
        return fragment;
    }
}
