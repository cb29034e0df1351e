/*
 * Routes touch events from a view to PrefetchSettingsFragment.onToolbarTouch together with the
 * fragment it holds, and returns that method's result as the touch-consumed flag.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import android.view.MotionEvent;
import android.view.View;

public final class PrefetchToolbarTouchListener implements View.OnTouchListener {
    private final PrefetchSettingsFragment fragment;

    public PrefetchToolbarTouchListener(PrefetchSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        return PrefetchSettingsFragment.onToolbarTouch(fragment, v, motionEvent);
    }
}
