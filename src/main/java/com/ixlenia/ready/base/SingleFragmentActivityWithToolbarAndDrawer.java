/*
 * Switches to a layout that holds a DrawerLayout, creates a ReadyDrawerHelper for it in onCreate
 * and shows its back button at once, while the full drawer setup (initialize) is posted to the
 * main looper one second later. onAttachFragment forwards fragment changes to the helper once it
 * exists, and attaches that happen before the helper is created are skipped. onDestroy drops the
 * pending setup so initialize does not run after the activity is destroyed.
 */
package com.ixlenia.ready.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;
import com.ixlenia.utils.AndroidUtils;

/**
 * A single fragment activity with a toolbar and a navigation drawer.
 */

public abstract class SingleFragmentActivityWithToolbarAndDrawer
        extends SingleFragmentActivityWithToolbar
        implements HasDrawerLayout {

    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    private ReadyDrawerHelper drawerHelper;
    private final Handler drawerSetupHandler = new Handler(Looper.getMainLooper());

    private void setupDrawer() {
        drawerHelper.initialize();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_single_fragment_with_toolbar_and_drawerlayout;
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Null for fragment attaches that happen before onCreate assigns the helper, such as
        // fragments restored during super.onCreate.
        if (drawerHelper != null) {
            drawerHelper.onFragmentChanged(fragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerHelper = new ReadyDrawerHelper(this, drawerLayout);
        drawerHelper.showBackButton();

        // Set up the drawer after a one second delay
        AndroidUtils.postDelayed(1000, drawerSetupHandler, this::setupDrawer);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, including the delayed setupDrawer.
        drawerSetupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
