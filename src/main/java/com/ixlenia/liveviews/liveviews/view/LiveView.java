/*
 * A plain View with a themed background: each constructor calls init after super, which builds the
 * key "<entry name>_background_color", applies a stored color if ThemeManager has one and
 * registers a ViewLiveBackgroundColorCallback under that key. The disabled-attribute set is null
 * until the first disableAttribute call; the callback checks
 * isAttributeDisabled("_background_color") before each update, which is how LiveViewUtils switches
 * theming off for a single view.
 */
package com.ixlenia.liveviews.liveviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveView extends View {

    private String prefsTag;
    private Set<String> disabledAttributes;

    public LiveView(Context context) {
        super(context);
        init();
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        prefsTag = ViewUtils.getResourceEntryName(this);

        // A null entry name or edit-mode rendering skips both the initial color and the
        // registration, so such a view never receives updates.
        if (prefsTag != null && !isInEditMode()) {
            configureBackgroundColor();
        }
    }

    private void configureBackgroundColor() {
        //Setup dynamic properties
        String colorKey = prefsTag + "_background_color";
        int color = ThemeManager.getColor(colorKey);
        // MAX_VALUE means nothing is stored for the key; the view keeps its current background.
        if (color != Integer.MAX_VALUE) {
            this.setBackgroundColor(color);
        }
        LiveViewManager.register(this, colorKey, new ViewLiveBackgroundColorCallback(this));
    }

    public boolean isAttributeDisabled(String attribute) {
        // A null or empty set reports every attribute as enabled, so no set is created just to
        // answer a query.
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
            return false;
        } else {
            return disabledAttributes.contains(attribute);
        }
    }

    public void enableAttribute(String attribute) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) return;
        disabledAttributes.remove(attribute);
    }

    public void disableAttribute(String attribute) {
        if (disabledAttributes == null) {
            disabledAttributes = new HashSet<>();
        }
        disabledAttributes.add(attribute);
    }
}
