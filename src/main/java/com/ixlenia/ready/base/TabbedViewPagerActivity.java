package com.ixlenia.ready.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.interfaces.HasToolbar;

/**
 * A ViewPagerActivity with a toolbar and one tab per page. Subclasses set the pager up, adapter
 * included, in setupViewPager() or configureViewPager(); the tabs are built from the
 * adapter once that has run.
 */
public abstract class TabbedViewPagerActivity extends ViewPagerActivity implements HasToolbar {

    @BindView(R.id.tab_layout) protected TabLayout tabLayout;
    @BindView(R.id.toolbar) protected Toolbar toolbar;

    static void runTabAction(TabbedViewPagerActivity activity) {
        activity.tabLayout.setupWithViewPager(activity.viewpager);
    }

    /**
     * Builds the tabs after the subclass has given the pager its adapter.
     */
    protected void setupViewPager() {
        viewpager.post(new TabbedViewPagerRunnable(this));
    }

    /**
     * The subclasses give the pager its adapter themselves.
     */
    @Override
    protected void configureViewPager() {
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tabbed_view_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewPager();
    }
}
