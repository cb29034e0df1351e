package com.ixlenia.ready.view.components;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * AppBarLayout behaviors.
 */
public final class AppBarLayoutBehaviors {

    private AppBarLayoutBehaviors() {
    }

    /**
     * Lets the app bar scroll away with the content only while shouldScroll() says so (e.g. while
     * the list is long enough to scroll).
     */
    public abstract static class CustomScrollBehavior extends AppBarLayout.Behavior {

        public abstract boolean shouldScroll();

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return shouldScroll() && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }
}
