package com.ixlenia.ready.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.interfaces.HasToolbar;

/**
 * A single fragment activity with a toolbar in an app bar above the fragment. BaseActivity makes
 * the toolbar the action bar and sets its titles from provideToolbarTitle/Subtitle.
 */
public abstract class SingleFragmentActivityWithToolbar extends SingleFragmentActivity implements HasToolbar {

    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Colours the content frame behind the fragment with the theme's content colour.
     */
    protected void setupContent() {
        findViewById(R.id.content_framelayout).setBackgroundColor(ReadyThemeManager.getContentFrameBackgroundColor());
    }

    public AppBarLayout getAppBar() {
        return appBarLayout;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_single_fragment_with_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }
}
