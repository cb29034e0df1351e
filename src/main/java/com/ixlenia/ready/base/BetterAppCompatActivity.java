/*
 * Activity base that tracks whether it is resumed and forwards onActivityResult to registered
 * listeners. It also keeps one known focus-search IllegalStateException raised during key dispatch
 * from escaping. BaseFragment reads isActivityResumed to skip work while the activity is not in
 * the foreground.
 */
package com.ixlenia.ready.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.ixlenia.activity.listeners.OnActivityResultListener;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.utils.CollectionsUtils;

import java.util.HashSet;
import java.util.Set;

public class BetterAppCompatActivity extends AppCompatActivity {

    private Set<OnActivityResultListener> activityResultListeners;
    private boolean resumed;

    /**
     * The set is created on the first add. Because it is a HashSet, it holds each listener once
     * however often it is added.
     */
    public void addActivityResultListener(OnActivityResultListener onActivityResultListener) {
        if (activityResultListeners == null) {
            activityResultListeners = new HashSet<>();
        }

        activityResultListeners.add(onActivityResultListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            return super.dispatchKeyEvent(event);
        } catch (IllegalStateException e) {
            // Errors whose message contains this focus-search text are dropped silently. Any other
            // IllegalStateException goes to Crash.logException.
            if (!e.getMessage().contains("focus search returned a view that wasn't able to take focus!")) {
                Crash.logException(e);
            }
        }

        // Reached only after a caught exception, and reports the key event as handled.
        return true;
    }

    public Activity asActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!CollectionsUtils.isNullOrEmpty(activityResultListeners)) {
            for (OnActivityResultListener activityResultListener : activityResultListeners) {
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
    }

    public boolean isActivityResumed() {
        return resumed;
    }
}
