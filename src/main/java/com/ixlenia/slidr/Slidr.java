package com.ixlenia.slidr;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.slidr.model.SlidrConfig;
import com.ixlenia.slidr.widget.SliderPanel;

/**
 * Swipe-to-close for activities: attach wraps the activity's screen in a SliderPanel.
 */
public final class Slidr {
    /**
     * The panel made by the latest attach, until release.
     */
    public static SliderPanel sliderPanel;

    private Slidr() {
    }

    public static void attach(Context context, SlidrConfig config) {
        Activity activity = (Activity) context;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View screen = decorView.getChildAt(0);
        decorView.removeViewAt(0);

        SliderPanel panel = new SliderPanel(activity, screen, config);
        panel.addView(screen);
        decorView.addView(panel, 0);
        sliderPanel = panel;
    }

    /**
     * Drops the static reference so a destroyed activity's panel is not kept.
     */
    public static void release() {
        sliderPanel = null;
    }
}
