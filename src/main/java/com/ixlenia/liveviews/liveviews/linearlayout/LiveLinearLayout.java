/*
 * A LinearLayout whose background, and for a view named layout_container also its five-layer drop
 * shadow, follow the theme. init first notes whether the XML background is a LayerDrawable, then
 * applies "<entry name>_background_color" and registers its callback. If a layer list is still
 * present afterwards, it tints the shadow layers from "shadow_base_color" and registers
 * LiveLinearLayoutShadowLayerListColorCallback. The suppressed-key set lets other code pause
 * either callback.
 */
package com.ixlenia.liveviews.liveviews.linearlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.R;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveLinearLayout extends LinearLayout {

    private String viewName;

    /**
     * Set only during init. It records that this view is the layout_container and started with a
     * layer-list background.
     */
    private boolean hasShadowLayers = false;

    /**
     * Lazily created. Null or empty means no callback is suppressed.
     */
    private Set<String> suppressedKeys;

    public LiveLinearLayout(Context context) {
        super(context);
        init();
    }

    public LiveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LiveLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        viewName = ViewUtils.getResourceEntryName(this);

        // The name check is case-insensitive and null-safe, and it runs before the edit-mode
        // return, so the flag reflects the XML background even in the preview.
        if(SafeUtils.equalsIgnoreCaseNullSafe(ViewUtils.getResourceEntryName(this), "layout_container")){
            if(getBackground() instanceof LayerDrawable){
                hasShadowLayers = true;
            }
        }

        if(viewName == null || isInEditMode()){ return; }

        applyBackgroundColor();

        // The background is checked again because applyBackgroundColor calls setBackgroundColor,
        // which swaps a non-ColorDrawable background for a ColorDrawable. Once a themed background
        // color exists, the shadow layers are therefore skipped.
        if(hasShadowLayers && getBackground() instanceof LayerDrawable){
            applyShadowLayers();
        }
    }

    private void applyBackgroundColor(){
        String keyBackgroundColor = viewName + "_background_color";
        int backgroundColor = ThemeManager.getColor(keyBackgroundColor);
        if(backgroundColor != Integer.MAX_VALUE) {
            // Stored colors take effect at construction; an absent key leaves the XML background
            // in place.
            setBackgroundColor(backgroundColor);
        }
        LiveViewManager.register(this, keyBackgroundColor, new LinearLayoutLiveBackgroundColorCallback(this));
    }

    /**
     * The cast relies on the instanceof check in init. Any layer id missing from the drawable
     * yields null from findDrawableByLayerId, which is passed on to ViewUtils.setGradientColor as
     * is.
     */
    private void applyShadowLayers(){
        LayerDrawable layersDrawable = (LayerDrawable)getBackground();
        Drawable dropshadow_1 = layersDrawable.findDrawableByLayerId(R.id.shadow_layer_one);
        Drawable dropshadow_2 = layersDrawable.findDrawableByLayerId(R.id.shadow_layer_two);
        Drawable dropshadow_3 = layersDrawable.findDrawableByLayerId(R.id.shadow_layer_three);
        Drawable dropshadow_4 = layersDrawable.findDrawableByLayerId(R.id.shadow_layer_four);
        Drawable dropshadow_5 = layersDrawable.findDrawableByLayerId(R.id.shadow_layer_five);
        int shadowBaseColor = ThemeManager.getColor("shadow_base_color");
        if(shadowBaseColor != Integer.MAX_VALUE) {
            // The base is made opaque before each layer gets its own alpha, so any alpha stored in
            // the theme is ignored.
            shadowBaseColor = ColorUtils.setOpaque(shadowBaseColor);
            // each layer uses the base color with a decreasing alpha
            ViewUtils.setGradientColor(dropshadow_1, ColorUtils.withAlpha(shadowBaseColor, 46));
            ViewUtils.setGradientColor(dropshadow_2, ColorUtils.withAlpha(shadowBaseColor, 39));
            ViewUtils.setGradientColor(dropshadow_3, ColorUtils.withAlpha(shadowBaseColor, 32));
            ViewUtils.setGradientColor(dropshadow_4, ColorUtils.withAlpha(shadowBaseColor, 26));
            ViewUtils.setGradientColor(dropshadow_5, ColorUtils.withAlpha(shadowBaseColor, 20));
        }
        // The callback is registered whether or not a base color exists, so a later
        // "shadow_base_color" still tints the layers.
        LiveViewManager.register(this, "shadow_base_color", new LiveLinearLayoutShadowLayerListColorCallback(this));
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
     * Pass "_background_color" or "_shadow_layer_list_color" to pause the matching callback.
     */
    public void addSuppressed(String key){
        if(suppressedKeys == null){
            suppressedKeys = new HashSet<>();
        }
        suppressedKeys.add(key);
    }
}
