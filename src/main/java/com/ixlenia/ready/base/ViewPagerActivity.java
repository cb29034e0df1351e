package com.ixlenia.ready.base;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.interfaces.HasCoordinatorLayout;
import com.ixlenia.ready.view.interfaces.HasViewPager;
import com.ixlenia.utils.ViewUtils;

/**
 * Activity whose fragments are the pages of a ViewPager. After the base setup, onCreate sets the
 * pager up once through configureViewPager(), which first has setupPagerAdapter() give the pager
 * its adapter; subclasses override either and call super. BaseActivity's swipe-to-close reads the
 * pager through HasViewPager.
 */
public abstract class ViewPagerActivity extends ReadyActivity implements HasViewPager, HasCoordinatorLayout {

    @BindView(R.id.viewpager) protected ViewPager viewpager;
    @BindView(R.id.coordinator_layout) protected CoordinatorLayout coordinatorLayout;

    /**
     * Gives the pager its adapter; subclasses override this.
     */
    protected void setupPagerAdapter() {
    }

    /**
     * Sets the pager up: its adapter first, then whatever the subclass adds.
     */
    protected void configureViewPager() {
        setupPagerAdapter();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * The fragment of the page on screen, or null before the pager exists or the page is added.
     */
    @Override
    public Fragment getCurrentFragment() {
        if (viewpager == null) {
            return null;
        }
        return ViewUtils.findSwitcherFragment(getSupportFragmentManager(), viewpager.getId(), viewpager.getCurrentItem());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureViewPager();
    }
}
