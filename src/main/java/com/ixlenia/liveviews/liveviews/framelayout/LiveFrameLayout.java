/*
 * A FrameLayout whose background color follows the theme. At construction it reads the color
 * stored under "<entry name>_background_color", applies it, and registers
 * FrameLayoutLiveBackgroundColorCallback so later changes to that key animate in. Views without a
 * resource entry name, or views drawn in the layout editor, skip all of this. A set of suppressed
 * keys lets other code pause updates; the callback checks isSuppressed before acting.
 */
package com.ixlenia.liveviews.liveviews.framelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveFrameLayout extends FrameLayout {

    private String viewName;

    /**
     * Created lazily by addSuppressed. Null and empty both mean nothing is suppressed.
     */
    private Set<String> suppressedKeys;

    public LiveFrameLayout(Context context) {
        super(context);
        init();
    }

    public LiveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, after FrameLayout has applied its attributes, so the themed
     * color overrides any XML background.
     */
    private void init(){
        viewName = ViewUtils.getResourceEntryName(this);

        // Without a name, no theme key can be built. In edit mode the view never reaches
        // ThemeManager or LiveViewManager.
        if(viewName == null || isInEditMode()){ return; }

        applyBackgroundColor();
    }

    private void applyBackgroundColor(){
        String keyBackgroundColor = viewName + "_background_color";
        int backgroundColor = ThemeManager.getColor(keyBackgroundColor);
        if(backgroundColor != Integer.MAX_VALUE) {
            setBackgroundColor(backgroundColor);
        }
        // Registration happens even when no color is stored yet, so a color supplied later still
        // reaches the view.
        LiveViewManager.register(this, keyBackgroundColor, new FrameLayoutLiveBackgroundColorCallback(this));
    }

    public boolean isSuppressed(String key){
        if(CollectionsUtils.isNullOrEmpty(suppressedKeys)){ return false; }
        return suppressedKeys.contains(key);
    }

    public void removeSuppressed(String key){
        if(CollectionsUtils.isNullOrEmpty(suppressedKeys)){ return; }
        // A null set is skipped, and removing an absent key changes nothing.
        suppressedKeys.remove(key);
    }

    public void addSuppressed(String key){
        if(suppressedKeys == null){
            suppressedKeys = new HashSet<>();
        }
        suppressedKeys.add(key);
    }
}
