package com.ixlenia.ready.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;

/**
 * A fragment with its own toolbar in an app bar. onCreateView inflates the layout that
 * getLayoutId() names, binds it and sets the toolbar up.
 */
public abstract class ToolbarFragment extends ReadyFragment implements HasCollapsingAppBar {

    @BindView(R.id.app_bar_layout) public AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout) public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar) public Toolbar toolbar;

    private Unbinder unbinder;
    private boolean showDropdownIndicator = false;

    /**
     * The layout resource this fragment inflates.
     */
    protected abstract int getLayoutId();

    /**
     * Titles from provideToolbarTitle/Subtitle; a CustomToolbar also gets this fragment's menu
     * options and the dropdown indicator setting.
     */
    protected void setupAppBarBehavior() {
        toolbar.setTitle(provideToolbarTitle());
        toolbar.setSubtitle(provideToolbarSubtitle());
        if (toolbar instanceof CustomToolbar) {
            CustomToolbar customToolbar = (CustomToolbar) toolbar;
            customToolbar.attachMenuOptionsProvider(this);
            customToolbar.getDropdownIndicatorImageView().setVisibility(showDropdownIndicator ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * May be called before the view exists; the setting is applied when the toolbar is set up.
     */
    public void setShowDropdownIndicator(boolean showDropdownIndicator) {
        this.showDropdownIndicator = showDropdownIndicator;
        if (toolbar instanceof CustomToolbar) {
            ((CustomToolbar) toolbar).getDropdownIndicatorImageView().setVisibility(showDropdownIndicator ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarColor(int color) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setStatusBarColor(color);
        }
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        setupAppBarBehavior();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
