/*
 * Hosts the remote debugging fragment under a toolbar titled Remote Debugging, with the device's
 * remote debugging ID as the subtitle.
 */
package com.ixlenia.ready.features.debug.remotedebug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.base.SingleFragmentActivityWithToolbar;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.ViewUtils;

public class RemoteDebuggingActivity extends SingleFragmentActivityWithToolbar {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RemoteDebuggingActivity.class);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return RemoteDebuggingFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scrolling of the app bar and toolbar is switched off through ViewUtils once the base
        // class has created them.
        ViewUtils.setScrollingEnabled(getAppBar(), getToolbar(), false);
    }

    @Override
    public String provideToolbarTitle() {
        return "Remote Debugging";
    }

    @Override
    public String provideToolbarSubtitle() {
        // When the toolbar is a CustomToolbar, the fragment replaces this subtitle with "ID: "
        // followed by the same ID.
        return ReadyPrefs.getRemoteDebuggingId(getActivityContext());
    }
}
