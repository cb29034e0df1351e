package com.ixlenia.slidr.model;

/**
 * Hears a SliderPanel's swipe. The state is one of ViewDragHelper's STATE_* values; the change is
 * the share of the screen still covered, from 1 (in place) to 0 (swiped away).
 */
public interface SlidrListener {
    void onSlideStateChanged(int state);

    void onSlideChange(float percent);

    void onSlideOpened();

    void onSlideClosed();
}
