/*
 * Touch listener that hands each touch event to ScrollController.onScrollTouch with its stored
 * controller, and returns that method's boolean, which tells Android whether the touch was
 * consumed.
 */
package com.ixlenia.ready.base;

import android.view.MotionEvent;
import android.view.View;

public final class ReadyFragmentScrollTouchListener implements View.OnTouchListener {

    public ReadyFragmentScrollTouchListener(ReadyFragment.ScrollController controller) {
        this.controller = controller;
    }

    private final ReadyFragment.ScrollController controller;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return ReadyFragment.ScrollController.onScrollTouch(controller, view, event);
    }

}
