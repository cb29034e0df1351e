/*
 * Wraps one screen view in a FrameLayout and drives it with a ViewDragHelper built from the
 * current config. Touches reach the helper through onInterceptTouchEvent and onTouchEvent. Its
 * callback lets the screen move only rightward within the panel's width and reports each position
 * to the config's listener. On release the callback settles the screen either fully off to the
 * right or back to 0, and computeScroll steps that settle frame by frame. When the helper goes
 * idle, the listener learns whether the screen ended opened or closed, and lock and unlock gate
 * capture and both touch paths.
 */
package com.ixlenia.slidr.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlenia.slidr.model.SlidrConfig;
import com.ixlenia.slidr.model.SlidrListener;

/**
 * Holds an activity's screen and lets a swipe to the right move it away. A release past the
 * config's distance threshold (or a fast fling) slides the screen off and reports
 * onSlideClosed; otherwise it slides back.
 */
public class SliderPanel extends FrameLayout {
    /**
     * The only child the helper will capture; its left edge is the slide position read on release
     * and at idle.
     */
    private final View screen;
    private SlidrConfig config;
    private ViewDragHelper dragHelper;
    /**
     * Checked in tryCaptureView and in both touch handlers, so while it is true no gesture starts
     * or continues.
     */
    private boolean locked = false;

    public SliderPanel(Context context, View screen, SlidrConfig config) {
        super(context);
        this.screen = screen;
        setConfig(config);
    }

    public SlidrConfig getConfig() {
        return config;
    }

    /**
     * Builds a fresh ViewDragHelper on each call, so a new sensitivity takes effect only through
     * here; the callback reads SliderPanel.this.config at each event, so the listener and
     * threshold follow the latest config.
     */
    public void setConfig(SlidrConfig config) {
        this.config = config;
        dragHelper = ViewDragHelper.create(this, config.getSensitivity(), new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == screen && !locked;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper start a horizontal drag on the screen even when
                // the screen consumes touches itself.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between 0 and the width, so the screen moves only to the right and
                // never past fully off.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                SlidrListener listener = SliderPanel.this.config.getListener();
                // Skips reporting before layout, when a zero width would divide by zero; e.g.
                // width 1000 and left 250 give 1 - 0.25 = 0.75 still covered.
                if (listener != null && getWidth() > 0) {
                    listener.onSlideChange(1f - (float) left / getWidth());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // E.g. width 1000 and threshold 0.25 close once left passes 250; a rightward fling
                // faster than ten times the helper's minimum velocity closes from anywhere, while
                // a negative xvel never closes by speed.
                boolean close = releasedChild.getLeft() > getWidth() * SliderPanel.this.config.getDistanceThreshold()
                        || xvel > dragHelper.getMinVelocity() * 10;
                // settleCapturedViewAt only starts the motion; invalidate leads to computeScroll,
                // which steps it.
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                SlidrListener listener = SliderPanel.this.config.getListener();
                if (listener == null) {
                    return;
                }
                listener.onSlideStateChanged(state);
                // Only a rest fully in place or fully off counts; an idle state anywhere between
                // reports neither.
                if (state == ViewDragHelper.STATE_IDLE) {
                    if (screen.getLeft() == 0) {
                        listener.onSlideOpened();
                    } else if (screen.getLeft() >= getWidth()) {
                        listener.onSlideClosed();
                    }
                }
            }
        });
    }

    public void lock() {
        // Ends any drag or settle in progress before the flag changes.
        dragHelper.abort();
        locked = true;
    }

    public void unlock() {
        dragHelper.abort();
        locked = false;
    }

    private boolean startsInEdge(MotionEvent event) {
        // E.g. edge-only with width 1000 and edge size 0.1 accepts a down at x ≤ 100; without
        // edge-only every x is accepted.
        return !config.isEdgeOnly() || event.getX() <= getWidth() * config.getEdgeSize();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        // A down outside the edge clears the helper's tracking and leaves that touch to the
        // children.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !startsInEdge(event)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the final up.
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns true while the settle still has frames; each one asks for another draw, so
        // computeScroll runs again until the screen rests.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
