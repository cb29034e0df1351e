/*
 * Runnable that keeps one drawer activity and, when run, passes it to the static
 * SingleFragmentActivityWithToolbarAndDrawer.runDrawerAction.
 */
package com.ixlenia.ready.base;

public final class SingleFragmentDrawerRunnable implements Runnable {

    public SingleFragmentDrawerRunnable(SingleFragmentActivityWithToolbarAndDrawer drawer) {
        this.drawer = drawer;
    }

    private final SingleFragmentActivityWithToolbarAndDrawer drawer;

    @Override
    public final void run() {
        SingleFragmentActivityWithToolbarAndDrawer.runDrawerAction(drawer);
    }

}
