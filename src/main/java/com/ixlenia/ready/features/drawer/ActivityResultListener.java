/*
 * Forwards activity results to ReadyDrawerHelper.onHelperActivityResult, passing the helper stored
 * at construction along with the request code, result code and Intent unchanged.
 */
package com.ixlenia.ready.features.drawer;

import android.content.Intent;

import com.ixlenia.activity.listeners.OnActivityResultListener;

public final class ActivityResultListener implements OnActivityResultListener
{
    /**
     * Fixed at construction, so every result this listener receives goes to the same helper.
     */
    private final ReadyDrawerHelper helper;

    public ActivityResultListener(ReadyDrawerHelper readyDrawerHelper)
    {
        this.helper = readyDrawerHelper;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ReadyDrawerHelper.onHelperActivityResult(helper, requestCode, resultCode, data);
    }
}
