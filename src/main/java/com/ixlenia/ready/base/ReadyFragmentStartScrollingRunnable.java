/*
 * Runnable that captures a ScrollController and a piece of text at construction and, when run,
 * calls ScrollController.startScrolling with both.
 */
package com.ixlenia.ready.base;

public final class ReadyFragmentStartScrollingRunnable implements Runnable {

    public ReadyFragmentStartScrollingRunnable(ReadyFragment.ScrollController controller, CharSequence text) {
        this.controller = controller;
        this.text = text;
    }

    private final ReadyFragment.ScrollController controller;
    private final CharSequence text;

    @Override
    public final void run() {
        ReadyFragment.ScrollController.startScrolling(controller, text);
    }

}
