/*
 * A Toolbar whose background color is driven by ThemeManager: each constructor runs init after
 * super, which builds a key from the view's resource entry name, applies any stored color at once
 * and registers a ToolbarLiveBackgroundColorCallback under that key with LiveViewManager. A lazily
 * created set of disabled attribute names lets callers such as LiveViewUtils.setColorizeEnabled
 * mute later updates without unregistering the callback.
 */
package com.ixlenia.liveviews.liveviews.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveToolbar extends Toolbar {

    /**
     * Serves both as the suffix of the ThemeManager key and as the attribute name the callback
     * passes to isAttributeDisabled, so the two uses stay the same string.
     */
    public static final String PREFS_TAG_BACKGROUND_COLOR_SUFFIX = "_background_color";

    private String PREFS_TAG;
    private Set<String> disabledAttributes;

    public LiveToolbar(Context context) {
        super(context);
        init();
    }

    public LiveToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void configureBackgroundColor() {
        //Setup dynamic properties
        String colorKey = PREFS_TAG + PREFS_TAG_BACKGROUND_COLOR_SUFFIX;
        int color = ThemeManager.getColor(colorKey);
        // Integer.MAX_VALUE is treated as "no stored color"; the current background is kept, but
        // the callback is still registered below.
        if (color != Integer.MAX_VALUE) {
            setBackgroundColor(color);
        }
        LiveViewManager.register(this, colorKey, new ToolbarLiveBackgroundColorCallback(this));
    }

    private void init() {
        PREFS_TAG = ViewUtils.getResourceEntryName(this);
        // With a null entry name, or while rendering in the layout editor, the toolbar gets no
        // initial color and no registration, so it never receives updates.
        if (PREFS_TAG != null && !isInEditMode()) {
            this.configureBackgroundColor();
        }
    }

    public void disableAttribute(String attribute) {
        if (disabledAttributes == null) {
            disabledAttributes = new HashSet<>();
        }
        disabledAttributes.add(attribute);
    }

    public void enableAttribute(String attribute) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) return;
        disabledAttributes.remove(attribute);
    }

    public boolean isAttributeDisabled(String attribute) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
            return false;
        } else {
            return disabledAttributes.contains(attribute);
        }
    }
}
