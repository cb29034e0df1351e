/*
 * An AppCompat edit text whose text color, size, typeface, hint color and both underline tints
 * come from ThemeManager under keys made from its resource entry name. During construction, init
 * applies the default font and records the base size, then each bind step applies the current
 * theme value and registers a weakly bound callback with LiveViewManager for later changes. Every
 * size change goes through the overridden setTextSize, which forces sp, applies FontHelper's scale
 * and records the unscaled size for the reset callback.
 */
package com.ixlenia.liveviews.liveviews.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveEditText extends AppCompatEditText {
    /**
     * Size in sp before the font scale is applied. It is -1 until init records it, and every
     * setTextSize call overwrites it.
     */
    private float originalTextSize = -1;
    private float scaledTextSize = -1;
    private String viewId;
    private Set<String> explicitAttrs;

    public LiveEditText(Context context) {
        super(context);
        init();
    }

    public LiveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every theme key is this name plus a suffix, so a view without a name gets no bindings.
        viewId = ViewUtils.getResourceEntryName(this);

        Typeface defaultTypeface = FontHelper.getDefaultFont(getContext());
        if (defaultTypeface != null) {
            setTypeface(defaultTypeface);
        }

        // Re-applies the inflated size through the override, so the font scale takes effect and
        // originalTextSize is recorded in sp.
        originalTextSize = (float) AndroidUtils.pxToSp(getTextSize());
        setTextSize(originalTextSize);

        // Also skipped in the layout editor, where no theme lookups or registrations run.
        if (viewId != null && !isInEditMode()) {
            bindTextColor();
            bindTextSize();
            bindUnderlineInactiveColor();
            bindUnderlineActiveColor();
            bindTypeFace();
            bindHintTextColor();
        }
    }

    private void bindTextColor() {
        String keySelector = viewId + "_text_color";
        int colorTextColor = ThemeManager.getColor(keySelector);
        if (colorTextColor != Integer.MAX_VALUE) {
            setTextColor(colorTextColor);
        }

        // Registered after the initial value is applied, so later changes to this key animate from
        // it.
        LiveViewManager.register(this, keySelector, new EditTextLiveTextColorCallback(this));
    }

    private void bindHintTextColor() {
        String keySelector = viewId + "_hint_text_color";
        int colorHintTextColor = ThemeManager.getColor(keySelector);
        if (colorHintTextColor != Integer.MAX_VALUE) {
            setHintTextColor(colorHintTextColor);
        }

        LiveViewManager.register(this, keySelector, new EditTextLiveHintTextColorCallback(this));
    }

    private void bindUnderlineInactiveColor() {
        String keySelector = viewId + "_underline_inactive_color";
        int underlineInactiveColorTextColor = ThemeManager.getColor(keySelector);
        if (underlineInactiveColorTextColor != Integer.MAX_VALUE) {
            ViewUtils.setUnfocusedBackgroundTintColor(this, underlineInactiveColorTextColor);
        }
        LiveViewManager.register(this, keySelector, new EditTextUnderlineInactiveColor(this));
    }

    private void bindUnderlineActiveColor() {
        String keySelector = viewId + "_underline_active_color";
        int underlineActiveColor = ThemeManager.getColor(keySelector);
        if (underlineActiveColor != Integer.MAX_VALUE) {
            ViewUtils.setFocusedBackgroundTintColor(this, underlineActiveColor);
        }
        LiveViewManager.register(this, keySelector, new EditTextLiveUnderlineActiveColorCallback(this));
    }

    private void bindTextSize() {
        String keySelector = viewId + "_text_size";
        float size = ThemeManager.getFloat(keySelector);
        if (size != -1) {
            setTextSize(size);
        }

        LiveViewManager.register(this, keySelector, new EditTextLiveTextSizeCallback(this));
        // The shared default_font_hacky_fix key only resets the size to originalTextSize, which
        // holds whatever size the theme or an animation set last.
        LiveViewManager.register(this, "default_font_hacky_fix", new EditTextLiveResetTextSizeCallback(this));
    }

    private void bindTypeFace() {
        String keySelector = viewId + "_type_face";
        Typeface customTypeface = AndroidUtils.loadTypeface(getContext(), ThemeManager.getString(keySelector));
        // A theme typeface takes priority; otherwise the default font from FontHelper is applied
        // again, as in init.
        if (customTypeface != null) {
            setTypeface(customTypeface);
        } else {
            Typeface typeface = FontHelper.getDefaultFont(getContext());
            if (typeface != null) {
                setTypeface(typeface);
            }
        }


        LiveViewManager.register(this, keySelector, new EditTextLiveTypeFaceCallback(this));
        // The same callback type also listens on the shared default_font key.
        LiveViewManager.register(this, "default_font", new EditTextLiveTypeFaceCallback(this));
    }

    /**
     * Returns false for a null or empty set. A true result makes the matching callback leave that
     * property alone.
     */
    public boolean hasExplicitAttr(String attr) {
        if (CollectionsUtils.isNullOrEmpty(explicitAttrs)) {
            return false;
        }

        return explicitAttrs.contains(attr);
    }


    //<editor-fold defaultstate="collapsed" desc="setTextSize">
    public float getOriginalTextSize() {
        // Read by the reset callback, which reapplies this value at the current font scale.
        return originalTextSize;
    }

    /**
     * Fixes the unit to sp, so bare-number callers, including the animators and the reset
     * callback, all pass through the scaling overload below.
     */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float textSize) {
        // Keeps the unscaled value converted to sp, so a later reset can rescale it. Only the
        // scaled value reaches the view.
        originalTextSize = (float) AndroidUtils.pxToSp(
                TypedValue.applyDimension(unit, textSize, getResources().getDisplayMetrics()));
        // For example, 14 sp at a font scale of 1.2 is set as 16.8 sp, and at scale 1 the two
        // values match.
        scaledTextSize = textSize * FontHelper.getFontSizeScale(getContext());
        super.setTextSize(unit, scaledTextSize);
    }
    //</editor-fold>

}
