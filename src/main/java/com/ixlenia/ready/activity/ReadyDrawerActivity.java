/*
 * Abstract activity for screens with a navigation drawer and a collapsing app bar. It hands out
 * its bound app bar, toolbar and coordinator views through the interface getters, and on first
 * creation places the fragment from createFragment into the content frame. When a drawer layout
 * exists, setupDrawer creates a ReadyDrawerHelper and schedules its initialize call 750 ms later
 * on a Handler that onDestroy clears. The helper hears of each fragment change, whether placed,
 * restored or attached, and reloads its data when the guest-mode or last-authenticated-user
 * preference changes. The home menu item or a click on a CustomToolbar title opens the drawer.
 */
package com.ixlenia.ready.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.DrawerActivity;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasCoordinatorLayout;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import timber.log.Timber;

public abstract class ReadyDrawerActivity extends DrawerActivity implements HasCollapsingAppBar, HasCoordinatorLayout {

    // region Fields and Consts
    @BindView(R.id.app_bar_layout) protected AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout) protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    /**
     * The banner views from here down are public, unlike the layout containers, so code outside
     * this class and its subclasses can set their images and text directly.
     */
    @BindView(R.id.toolbar_banner_container) public View toolbarBannerContainer;
    @BindView(R.id.toolbar_banner_icon_container) public View toolbarBannerIconContainer;
    @BindView(R.id.toolbar_banner_imageview) public ImageView toolbarBannerImageView;
    @BindView(R.id.toolbar_banner_icon_imageview) public ImageView toolbarBannerIconImageView;
    @BindView(R.id.toolbar_banner_icon_background_imageview) public RoundedImageView toolbarBannerIconBackgroundImageView;
    @BindView(R.id.toolbar_banner_info_background) public View toolbarBannerInfoBackground;
    @BindView(R.id.toolbar_banner_subreddit_textview) public TextView toolbarSubredditTextView;
    @BindView(R.id.toolbar_banner_subreddit_description_textview) public TextView toolbarSubredditDescriptionTextView;
    @BindView(R.id.toolbar_banner_subreddit_subscribers_textview) public TextView toolbarSubredditSubscribersTextView;
    @BindView(R.id.toolbar_banner_subreddit_subscribers_icon_imageview) public ImageView toolbarSubredditSubscribersIconImageView;
    @BindView(R.id.toolbar_banner_subreddit_viewers_textview) public TextView toolbarSubredditViewersTextView;
    @BindView(R.id.toolbar_banner_subreddit_viewers_icon_imageview) public ImageView toolbarSubredditViewersIconImageView;
    @BindView(R.id.coordinator_layout) protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.content_framelayout) protected View contentFrameLayout;
    /**
     * Optional binding: if the layout has no view with this ID, the field stays null instead of
     * binding failing.
     */
    @Nullable @BindView(R.id.drawer_layout_recyclerview) protected RecyclerView drawerRecyclerView;

    /**
     * Created only in setupDrawer, and only when drawerLayout exists. Otherwise it
     * stays null, which is why every use outside the delayed setup checks it first.
     */
    protected ReadyDrawerHelper drawerHelper;
    /**
     * Created with the activity, so it posts to the looper of the thread that built it; it holds
     * only the delayed drawer setup, which onDestroy removes.
     */
    private final Handler drawerSetupHandler = new Handler();
    // endregion Fields and Consts

    // region Overrides
    // region Overrides - Activity
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_drawer;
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
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    // endregion Overrides - Activity

    // region Overrides - DrawerActivity

    @Override
    protected void setupDrawer() {
        // super runs first and drawerLayout is read only after it returns; without a drawer layout
        // no helper is made and every later helper call is skipped.
        super.setupDrawer();
        if (drawerLayout != null) {
            drawerHelper = new ReadyDrawerHelper(this, drawerLayout);
            // The helper exists from now on, so onFragmentChanged and loadData may reach it before
            // initialize runs about 750 ms later.
            AndroidUtils.postDelayed(750, drawerSetupHandler, new Runnable() {
                @Override
                public void run() {
                    runDelayedSetup();
                }
            });
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Only a CustomToolbar accepts a title-click listener; a plain Toolbar gets none, so
        // tapping its title opens nothing.
        if (toolbar instanceof CustomToolbar) {
            ((CustomToolbar)toolbar).setTitleClickedListener(new CustomToolbar.TitleClickedListener() {
                @Override
                public void onTitleClicked(String title, String subtitle) {
                    handleTitleClicked(title, subtitle);
                }
            });
        }
    }

    @Override
    protected void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onPreferenceChanged(sharedPreferences, key);
        // Only these two preference keys force a reload; any other key passes through to super
        // alone.
        if(drawerHelper != null && (key.equals("pref_is_guest_mode") || key.equals("pref_last_authenticated_user"))){
            drawerHelper.loadData(true);
        }
    }
    // endregion Overrides - DrawerActivity

    // region Overrides - android.app.Activity

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending callback on this handler, so runDelayedSetup cannot run
        // after the activity is destroyed.
        drawerSetupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects this activity's fields before super.onCreate runs.
        ReadyApplication.get(this).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Grows the toolbar by the status bar height and pads it back down so its content sits
        // below the bar, then pulls the collapsing layout down by the same amount; with a 24 px
        // status bar and density 2, the toolbar gets 112 + 24 = 136 px height, 24 px bottom
        // padding and a -24 px margin.
        if(fakeStatusBarTint != null) {
            ViewUtils.setHeight(fakeStatusBarTint, AndroidUtils.getStatusBarHeight(getActivityContext()));
            ViewUtils.setHeight(toolbar, AndroidUtils.dpToPx(56.0) + AndroidUtils.getStatusBarHeight(getActivityContext()));
            ViewUtils.setPaddingBottom(toolbar, AndroidUtils.getStatusBarHeight(getActivityContext()));
            ViewUtils.setBottomMargin(collapsingToolbarLayout, -AndroidUtils.getStatusBarHeight(getActivityContext()));
        }

        Timber.v("onCreate()");
        // A new fragment is created only on a fresh start; after a restore the existing fragment
        // is looked up and just reported to the helper, so none is added twice.
        if (savedInstanceState == null) {
            initFragment(createFragment());
        } else {
            if (drawerHelper != null) {
                drawerHelper.onFragmentChanged(HackyUtils.getFragmentFromActivity(this));
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Each attached fragment is reported, so the helper follows fragments added from anywhere,
        // not only through initFragment.
        super.onAttachFragment(fragment);
        Timber.v("onAttachFragment");
        if (drawerHelper != null) {
            drawerHelper.onFragmentChanged(fragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the drawer from the start edge and consumes the event;
                // other items go to super.
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    // endregion Overrides - android.app.Activity

    // endregion Overrides

    // region Methods
    private void handleTitleClicked(String title, String subtitle) {
        // Sets the left drawer's lock mode to unlocked before opening it, so after this click it
        // can also be swiped.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Replaces whatever is in content_framelayout with the given fragment, then tells the helper,
     * if there is one, about the new fragment.
     */
    protected void initFragment(Fragment newFragment) {
        Timber.v("initFragment");
        AndroidUtils.replaceFragment(this, newFragment, R.id.content_framelayout);
        if (drawerHelper != null) {
            drawerHelper.onFragmentChanged(newFragment);
        }
    }

    /**
     * Runs only from the runnable posted in setupDrawer, which is posted after
     * drawerHelper is assigned.
     */
    private void runDelayedSetup() {
        drawerHelper.initialize();
    }
    // endregion Methods
}
