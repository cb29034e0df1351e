package com.ixlenia.ready.view.components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical LinearLayoutManager that can lay out extra space beyond the screen and smooth-scroll
 * an item to the middle of the list at a chosen speed.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private int extraLayoutSpace = -1;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Pixels laid out beyond the visible area, so rows there are ready before they scroll in. A
     * negative value keeps the default.
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace >= 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }

    /**
     * Scrolls until the item at position sits in the middle of the list. The speed is in
     * milliseconds per inch (see SmoothScrollSpeed).
     */
    public void smoothScrollToPositionAndCenterAtSpeed(RecyclerView recyclerView, RecyclerView.State state, int position, final float millisecondsPerInch) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Speeds for smoothScrollToPositionAndCenterAtSpeed, in milliseconds per inch.
     */
    public static final class SmoothScrollSpeed {
        public static final float FAST = 10f;

        private SmoothScrollSpeed() {
        }
    }
}
