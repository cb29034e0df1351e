/*
 * Sets a window exit transition only on Lollipop (API 21) and later, where
 * Window.setExitTransition exists. The boolean reports whether it was applied.
 */
package com.ixlenia.utils;

import android.app.Activity;
import android.os.Build;
import android.transition.Transition;
import android.view.Window;

public class ApiLevelSafeUtils {
    public static boolean setExitTransition(Activity activity, Transition exitTransition) {
        return setExitTransition(activity.getWindow(), exitTransition);
    }

    public static boolean setExitTransition(Window window, Transition transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setExitTransition(transition);
            return true;
        }

        return false;
    }
}
