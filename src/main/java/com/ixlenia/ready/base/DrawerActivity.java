/*
 * Abstract activity for screens with a navigation drawer. onCreate runs the parent setup, injects
 * dependencies and, when the layout has a drawer, creates the DrawerAdapter. Subclasses supply
 * their content through createFragment and may override createDrawerAdapter.
 */
package com.ixlenia.ready.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.view.customviews.drawer.DrawerAdapter;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;

public abstract class DrawerActivity extends ReadyActivity implements HasDrawerLayout {

    protected DrawerAdapter drawerAdapter;

    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

    @BindView(R.id.navigation_view)
    protected NavigationView navigationView;

    public abstract Fragment createFragment();

    /**
     * Acts only when there is no toolbarAndStatusBarBackgroundView. The color then goes to the
     * drawer's status bar background and, for activities with a collapsing app bar, to that bar's
     * status bar scrim. When that view is present, this method does nothing.
     */
    @Override
    public void setStatusBarColor(int color) {
        if (toolbarAndStatusBarBackgroundView == null) {

            if (drawerLayout != null) {
                drawerLayout.setStatusBarBackgroundColor(color);
            }
            if (this instanceof HasCollapsingAppBar) {
                CollapsingToolbarLayout collapsingToolbarLayout = ((HasCollapsingAppBar) this).getCollapsingToolbarLayout();
                if (collapsingToolbarLayout != null) {
                    collapsingToolbarLayout.setStatusBarScrim(new ColorDrawable(color));
                }
            }
        }
    }

    protected void setupDrawer() {
        if (drawerLayout == null) {
            return;
        }

        createDrawerAdapter();
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReadyApplication.get(this).getAppComponent().inject(this);

        // drawerLayout is an optional binding, so layouts without a drawer skip the adapter and
        // leave drawerAdapter null.
        if (drawerLayout != null) {
            setupDrawer();
        }
    }

    protected void createDrawerAdapter() {
        this.drawerAdapter = new DrawerAdapter();
    }
}
