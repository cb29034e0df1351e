/*
 * Static switches that turn single theme-driven attributes of live views on or off, plus a
 * night-mode toggle. Each switch tests the concrete live type with instanceof, casts, and adds or
 * removes an attribute suffix such as "_background_color", "_text_size" or "_text_color" in that
 * view's disabled, suppressed or ignored set; views of any other type are left unchanged. The
 * suffix strings have to match the ones each view's callbacks check before applying an update, or
 * the switch has no effect.
 */
package com.ixlenia.liveviews.utils;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.liveviews.liveviews.cardview.LiveCardView;
import com.ixlenia.liveviews.liveviews.framelayout.LiveFrameLayout;
import com.ixlenia.liveviews.liveviews.linearlayout.LiveLinearLayout;
import com.ixlenia.liveviews.liveviews.textview.LiveTextView;
import com.ixlenia.liveviews.liveviews.toolbar.LiveToolbar;
import com.ixlenia.liveviews.liveviews.view.LiveView;

public class LiveViewUtils {
    public static void disableBackground(View view) {
        setBackgroundEnabled(view, false);
    }

    /**
     * Handles a LiveView directly and hands a LiveLinearLayout on to another overload; any other
     * View is left unchanged here.
     */
    public static void setBackgroundEnabled(View view, boolean enabled) {
        if (view instanceof LiveView) {
            LiveView liveView = (LiveView) view;
            if (enabled) {
                liveView.enableAttribute("_background_color");
            } else {
                liveView.disableAttribute("_background_color");
            }
        } else if (view instanceof LiveLinearLayout) {
            LiveLinearLayout liveLinearLayout = (LiveLinearLayout) view;
            // Without the cast to LiveLinearLayout, overload resolution would pick this same View
            // method again and recurse without end.
            setBackgroundEnabled(liveLinearLayout, enabled);
        }
    }

    public static void setBackgroundEnabled(FrameLayout view, boolean enabled) {
        // Only a LiveFrameLayout is affected; enabling removes the suffix from its suppressed set
        // and disabling adds it.
        if (view instanceof LiveFrameLayout) {
            LiveFrameLayout liveFrameLayout = (LiveFrameLayout) view;
            if (enabled) {
                liveFrameLayout.removeSuppressed("_background_color");
            } else {
                liveFrameLayout.addSuppressed("_background_color");
            }
        }
    }

    public static void setBackgroundEnabled(LinearLayout view, boolean enabled) {
        if (view instanceof LiveLinearLayout) {
            LiveLinearLayout liveLinearLayout = (LiveLinearLayout) view;
            if (enabled) {
                liveLinearLayout.removeSuppressed("_background_color");
            } else {
                liveLinearLayout.addSuppressed("_background_color");
            }
        }
    }

    /**
     * Card views keep their own ignored set, keyed by the same "_background_color" suffix.
     */
    public static void setCardBackgroundEnabled(View view, boolean enabled) {
        if (view instanceof LiveCardView) {
            LiveCardView liveCardView = (LiveCardView) view;
            if (enabled) {
                liveCardView.removeIgnored("_background_color");
            } else {
                liveCardView.addIgnored("_background_color");
            }
        }
    }

    /**
     * Switches a LiveToolbar's themed background on or off; other toolbars are left unchanged.
     */
    public static void setColorizeEnabled(Toolbar toolbar, boolean enabled) {
        // Uses the toolbar's public constant so the name matches what
        // ToolbarLiveBackgroundColorCallback checks.
        if (toolbar instanceof LiveToolbar) {
            LiveToolbar liveToolbar = (LiveToolbar) toolbar;
            if (enabled) {
                liveToolbar.enableAttribute(LiveToolbar.PREFS_TAG_BACKGROUND_COLOR_SUFFIX);
            } else {
                liveToolbar.disableAttribute(LiveToolbar.PREFS_TAG_BACKGROUND_COLOR_SUFFIX);
            }
        }
    }

    public static void setTextSizeEnabled(TextView view, boolean enabled) {
        if (view instanceof LiveTextView) {
            LiveTextView liveTextView = (LiveTextView) view;
            if (enabled) {
                liveTextView.enableAttribute("_text_size");
            } else {
                liveTextView.disableAttribute("_text_size");
            }
        }
    }

    public static void disableTextColor(TextView view) {
        setTextColorEnabled(view, false);
    }

    public static void enableBackground(View view) {
        setBackgroundEnabled(view, true);
    }

    public static void enableTextColor(TextView view) {
        setTextColorEnabled(view, true);
    }

    public static void setTextColorEnabled(TextView view, boolean enabled) {
        // Text color and text size are switched independently, each under its own suffix on the
        // same LiveTextView.
        if (view instanceof LiveTextView) {
            LiveTextView liveTextView = (LiveTextView) view;
            if (enabled) {
                liveTextView.enableAttribute("_text_color");
            } else {
                liveTextView.disableAttribute("_text_color");
            }
        }
    }

    public static void setNightMode(boolean nightModeOn) {
        // Turning night mode on removes ThemeManager.statusBarColorKey from ThemeManager, and
        // turning it off adds it back.
        if(nightModeOn) {
            ThemeManager.removeKey(ThemeManager.statusBarColorKey);
        } else {
            ThemeManager.addKey(ThemeManager.statusBarColorKey);
        }
    }
}
