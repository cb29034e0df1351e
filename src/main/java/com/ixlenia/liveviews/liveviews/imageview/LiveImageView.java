/*
 * An AppCompatImageView whose background color and image tint follow the theme. During
 * construction it reads "<entry name>_background_color" and "<entry name>_tint_color", applies
 * whichever exist, and registers one callback per key. Each callback then animates its own
 * property when the theme changes. The suppressed-key set lets other code pause either callback
 * through the "_background_color" or "_tint_color" entries.
 */
package com.ixlenia.liveviews.liveviews.imageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveImageView extends AppCompatImageView {

    private String viewName;

    /**
     * Lazily created by addSuppressed. Null or empty means both callbacks run.
     */
    private Set<String> suppressedKeys;

    public LiveImageView(Context context) {
        super(context);
        init();
    }

    public LiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        viewName = ViewUtils.getResourceEntryName(this);

        // A null entry name means no keys can be formed. Edit mode skips theming so the layout
        // preview never touches ThemeManager.
        if(viewName == null || isInEditMode()){ return; }

        applyBackgroundColor();
        // The two steps are independent; each reads its own key and registers its own callback.
        applyTintColor();
    }

    private void applyBackgroundColor(){
        String keyBackgroundColor = viewName + "_background_color";
        int backgroundColor = ThemeManager.getColor(keyBackgroundColor);
        if(backgroundColor != Integer.MAX_VALUE) {
            setBackgroundColor(backgroundColor);
        }
        // Registration happens even with no stored color, so the view still picks up a color added
        // later.
        LiveViewManager.register(this, keyBackgroundColor, new ImageViewLiveBackgroundColorCallback(this));
    }

    private void applyTintColor(){
        String keyTintColor = viewName + "_tint_color";
        int tintColor = ThemeManager.getColor(keyTintColor);
        if(tintColor != Integer.MAX_VALUE) {
            // The initial tint goes through the tint list, but the callback animates a color
            // filter, so its fallback reads this list's default color.
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor));
        }
        LiveViewManager.register(this, keyTintColor, new ImageViewLiveTintColorCallback(this));
    }

    public boolean isSuppressed(String key){
        if(CollectionsUtils.isNullOrEmpty(suppressedKeys)){ return false; }
        return suppressedKeys.contains(key);
    }

    public void removeSuppressed(String key){
        if(CollectionsUtils.isNullOrEmpty(suppressedKeys)){ return; }
        suppressedKeys.remove(key);
    }

    /**
     * Keys must be the suffix strings the callbacks check, not the full themed keys.
     */
    public void addSuppressed(String key){
        if(suppressedKeys == null){
            suppressedKeys = new HashSet<>();
        }
        suppressedKeys.add(key);
    }
}
