/*
 * Runnable that keeps one BaseActivity and, when run, passes it to the static
 * BaseActivity.runDeferredAction.
 */
package com.ixlenia.ready.base;

public final class BaseActivityDeferredRunnable implements Runnable {

    public BaseActivityDeferredRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    private final BaseActivity activity;

    @Override
    public final void run() {
        BaseActivity.runDeferredAction(activity);
    }

}
