/*
 * Runnable that keeps one TabbedViewPagerActivity and, when run, passes it to
 * TabbedViewPagerActivity.runTabAction.
 */
package com.ixlenia.ready.base;

public final class TabbedViewPagerRunnable implements Runnable {

    public TabbedViewPagerRunnable(TabbedViewPagerActivity activity) {
        this.activity = activity;
    }

    private final TabbedViewPagerActivity activity;

    @Override
    public final void run() {
        TabbedViewPagerActivity.runTabAction(activity);
    }

}
