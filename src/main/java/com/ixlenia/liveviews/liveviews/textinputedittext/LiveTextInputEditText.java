/*
 * Makes a text input field whose text color, hint color, underline colors, text size and typeface
 * follow the theme, with keys prefixed by the view's resource entry name. Construction applies the
 * default font and stores the current size again through the scaling setTextSize override. Then,
 * for views with an entry name outside the layout editor, each bind method applies the stored
 * theme value and registers a LiveViewManager callback. The callbacks call back into isKeyIgnored,
 * getOriginalTextSize and setTextSize, so every size they set also passes through the font size
 * scale.
 */
package com.ixlenia.liveviews.liveviews.textinputedittext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveTextInputEditText extends TextInputEditText {

    private String themePrefix;
    private Set<String> ignoredKeys;
    /**
     * Holds the text size in sp before the font size scale is applied. -1 means unset, and the
     * reset callback skips its work while the field holds that value.
     */
    private float originalTextSize = -1;
    /**
     * Holds the size last handed to the platform, which is the given size times the font size
     * scale.
     */
    private float scaledTextSize = -1;

    public LiveTextInputEditText(Context context) {
        super(context);
        initLive();
    }

    public LiveTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLive();
    }

    public LiveTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLive();
    }

    private void initLive() {
        this.themePrefix = ViewUtils.getResourceEntryName(this);

        Typeface defaultTypeFace = FontHelper.getDefaultFont(getContext());
        if (defaultTypeFace != null) {
            setTypeface(defaultTypeFace);
        }

        // The size the platform already holds is converted to sp and set again, so it is scaled
        // and recorded like any later size. For example, 14sp at scale 1.5 becomes 21sp.
        originalTextSize = (float) AndroidUtils.pxToSp(getTextSize());
        setTextSize(originalTextSize);

        // The default font and the scaled size above still apply when no theme keys can be bound.
        if (themePrefix == null || isInEditMode()) {
            return;
        }

        // Each bind reads its key once for the initial value and registers a callback for later
        // changes.
        bindTextColor();
        bindTextSize();
        bindUnderlineInactiveColor();
        bindUnderlineActiveColor();
        bindTypeFace();
        bindHintTextColor();
    }

    private void bindTextColor() {
        String key = themePrefix + "_text_color";

        int initialColor = ThemeManager.getColor(key);
        if (initialColor != Integer.MAX_VALUE) {
            setTextColor(initialColor);
        }

        LiveViewManager.register(this, key, new TextInputEditTextLiveTextColorCallback(this));
    }

    private void bindHintTextColor() {
        String key = themePrefix + "_hint_text_color";

        int initialColor = ThemeManager.getColor(key);
        if (initialColor != Integer.MAX_VALUE) {
            setHintTextColor(initialColor);
        }

        LiveViewManager.register(this, key, new TextInputEditTextLiveHintTextColorCallback(this));
    }

    private void bindUnderlineInactiveColor() {
        String key = themePrefix + "_underline_inactive_color";

        int initialColor = ThemeManager.getColor(key);
        if (initialColor != Integer.MAX_VALUE) {
            ViewUtils.setUnfocusedBackgroundTintColor(this, initialColor);
        }

        LiveViewManager.register(this, key, new TextInputEditTextLiveUnderlineInactiveColorCallback(this));
    }

    private void bindUnderlineActiveColor() {
        String key = themePrefix + "_underline_active_color";

        int initialColor = ThemeManager.getColor(key);
        if (initialColor != Integer.MAX_VALUE) {
            ViewUtils.setFocusedBackgroundTintColor(this, initialColor);
        }

        LiveViewManager.register(this, key, new TextInputEditTextLiveUnderlineActiveColorCallback(this));
    }

    private void bindTextSize() {
        String key = themePrefix + "_text_size";

        float initialTextSize = ThemeManager.getFloat(key);
        // -1 is the "no size stored" result of getFloat.
        if (initialTextSize != -1) {
            setTextSize(initialTextSize);
        }

        LiveViewManager.register(this, key, new TextInputEditTextLiveTextSizeCallback(this));
        // A second callback on a shared key applies the stored original size again, which picks up
        // the current font size scale.
        LiveViewManager.register(this, "default_font_hacky_fix", new TextInputEditTextLiveResetTextSizeCallback(this));
    }

    private void bindTypeFace() {
        String key = themePrefix + "_type_face";
        // If the theme font fails to load, the default font is used instead. If that is also
        // missing, the current typeface stays.
        Typeface typeface = AndroidUtils.loadTypeface(getContext(), ThemeManager.getString(key));
        if (typeface != null) {
            setTypeface(typeface);
        } else {
            typeface = FontHelper.getDefaultFont(getContext());
            if (typeface != null) {
                setTypeface(typeface);
            }
        }

        LiveViewManager.register(this, key, new TextInputEditTextLiveTypeFaceCallback(this));
        // The same typeface callback also listens on the shared "default_font" key, and then loads
        // the font named under that key.
        LiveViewManager.register(this, "default_font", new TextInputEditTextLiveTypeFaceCallback(this));
    }

    /**
     * Returns true only for keys in the ignore set, and a null or empty set ignores nothing.
     * Callbacks pass just the key suffix, such as "_text_color".
     */
    public boolean isKeyIgnored(String key) {
        if (CollectionsUtils.isNullOrEmpty(ignoredKeys)) {
            return false;
        } else {
            return ignoredKeys.contains(key);
        }
    }

    public float getOriginalTextSize() {
        return originalTextSize;
    }

    @Override
    public void setTextSize(float size) {
        // Plain sizes are taken as sp, so theme values given in sp come out scaled.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Sets the text size to a given unit and value, scaled by the font size scale.
     * See TypedValue for the possible dimension units.
     */
    @Override
    public void setTextSize(int unit, float size) {
        // The value is stored converted to sp, and only the value passed on is scaled.
        // For example, 16sp at scale 1.25 stores 16 and sets 20.
        originalTextSize = (float) AndroidUtils.pxToSp(
                TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        scaledTextSize = size * FontHelper.getFontSizeScale(getContext());
        super.setTextSize(unit, scaledTextSize);
    }
}
