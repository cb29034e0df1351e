/*
 * Keeps a tab layout's background color in step with the theme, using the view's resource entry
 * name as the key prefix. On construction it applies any stored color at once and then registers a
 * callback with LiveViewManager so that later theme changes reach it. Views without an entry name,
 * or shown in the layout editor, skip both steps.
 */
package com.ixlenia.liveviews.liveviews.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveTabLayout extends TabLayout {

    private String themePrefix;
    private Set<String> ignoredKeys;

    public LiveTabLayout(Context context) {
        super(context);
        initLive();
    }

    public LiveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLive();
    }

    private void initLive() {
        // Every theme key this view reads starts with this name, so a view without one has nothing
        // to bind.
        this.themePrefix = ViewUtils.getResourceEntryName(this);

        if (themePrefix == null || isInEditMode()) {
            return;
        }

        bindBackgroundColor();
    }


    private void bindBackgroundColor() {
        String key = themePrefix + "_tab_layout_background_color";

        int intialColor = ThemeManager.getColor(key);
        // Integer.MAX_VALUE is the "no color stored" result, and on that result the layout keeps
        // its own background.
        if (intialColor != Integer.MAX_VALUE) {
            setBackgroundColor(intialColor);
        }

        LiveViewManager.register(this, key, new TabLayoutLiveBackgroundColorCallback(this));
    }

    public boolean isKeyIgnored(String key) {
        if (CollectionsUtils.isNullOrEmpty(ignoredKeys)) {
            return false;
        } else {
            return ignoredKeys.contains(key);
        }
    }


}
