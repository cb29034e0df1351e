/*
 * A BetterViewPager with two themed colors, the background and the margin drawn between pages,
 * read from ThemeManager under "<entry name>_background_color" and "<entry
 * name>_page_margin_color". init applies whichever colors are stored and registers one callback
 * per key with LiveViewManager; each callback checks isAttributeDisabled with its own suffix
 * before acting. disableAttribute creates the set on first use, and a null or empty set reports
 * every attribute as enabled.
 */
package com.ixlenia.liveviews.liveviews.viewpager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;
import com.ixlenia.views.BetterViewPager;

import java.util.HashSet;
import java.util.Set;

public class LiveViewPager extends BetterViewPager {

    private String prefsTag;
    private Set<String> disabledAttributes;

    public LiveViewPager(Context context) {
        super(context);
        init();
    }

    public LiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        prefsTag = ViewUtils.getResourceEntryName(this);
        // The margin color is configured before the background; with no entry name or in edit mode
        // neither key is registered.
        if (prefsTag != null && !isInEditMode()) {
            this.configurePageMarginColor();
            this.configureBackgroundColor();
        }
    }

    private void configureBackgroundColor() {
        //Setup dynamic properties
        String colorKey = prefsTag + "_background_color";
        int color = ThemeManager.getColor(colorKey);
        if (color != Integer.MAX_VALUE) {
            setBackgroundColor(color);
        }
        LiveViewManager.register(this, colorKey, new ViewPagerLiveBackgroundColorCallback(this));
    }

    private void configurePageMarginColor() {
        //Setup dynamic properties
        String colorKey = prefsTag + "_page_margin_color";
        // MAX_VALUE from getColor means nothing is stored, leaving the current margin drawable as
        // it is.
        int color = ThemeManager.getColor(colorKey);
        if (color != Integer.MAX_VALUE) {
            setPageMarginDrawable(new ColorDrawable(color));
        }
        LiveViewManager.register(this, colorKey, new ViewPagerLivePageMarginColorCallback(this));
    }

    public boolean isAttributeDisabled(String attribute) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
            return false;
        } else {
            return disabledAttributes.contains(attribute);
        }
    }

    public void disableAttribute(String attribute) {
        if (disabledAttributes == null) {
            disabledAttributes = new HashSet<>();
        }
        disabledAttributes.add(attribute);
    }
}
