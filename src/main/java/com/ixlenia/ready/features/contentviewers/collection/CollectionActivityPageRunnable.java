/*
 * Wraps a CollectionActivity and a page change listener in a Runnable. Running it passes both to
 * CollectionActivity.notifyPageSelected, so the page-selected notification can be handed off as a
 * task and run later.
 */
package com.ixlenia.ready.features.contentviewers.collection;

import android.support.v4.view.ViewPager;

public final class CollectionActivityPageRunnable implements Runnable {
    private final CollectionActivity activity;
    private final ViewPager.OnPageChangeListener pageChangeListener;

    public CollectionActivityPageRunnable(CollectionActivity collectionActivity, ViewPager.OnPageChangeListener pageChangeListener) {
        this.activity = collectionActivity;
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public final void run() {
        CollectionActivity.notifyPageSelected(this.activity, this.pageChangeListener);
    }
}
