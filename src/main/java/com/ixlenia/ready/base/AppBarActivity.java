package com.ixlenia.ready.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasCoordinatorLayout;

/**
 * Activity whose layout has a collapsing app bar inside a coordinator layout. BaseActivity sets the
 * app bar up through HasCollapsingAppBar, so the toolbar must be a CustomToolbar.
 */
public abstract class AppBarActivity extends BaseActivity implements HasCollapsingAppBar, HasCoordinatorLayout {

    @BindView(R.id.app_bar_layout) protected AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout) protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.coordinator_layout) protected CoordinatorLayout coordinatorLayout;

    @Override
    public AppBarLayout getAppBar() {
        return appBarLayout;
    }

    @Override
    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return collapsingToolbarLayout;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
