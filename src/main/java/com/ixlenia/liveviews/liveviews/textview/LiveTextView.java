/*
 * A TextView whose text size, colour, typeface and background gradient colour follow ThemeManager
 * values and keep following them as they change. init reads an optional text size key from XML,
 * takes the resource entry name as the prefix for the other keys, applies the current values once,
 * and registers callbacks with LiveViewManager for each key. Every text size passes through the
 * setTextSize override, which records the unscaled size in originalTextSize and hands the platform
 * that size times FontHelper's font size scale. The callbacks in this package read
 * originalTextSize and isAttributeDisabled.
 */
package com.ixlenia.liveviews.liveviews.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityEvent;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.R;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * A TextView that updates its color, size, typeface and background when its theme values change
 */
public class LiveTextView extends AppCompatTextView {

    /**
     * Suffixes appended to the prefix to form keys; the callbacks check the same strings against
     * disabledAttributes.
     */
    public static final String PREFS_TAG_TEXT_COLOR_SUFFIX = "_text_color";
    public static final String PREFS_TAG_TEXT_SIZE_SUFFIX = "_text_size";
    public static final String PREFS_TAG_TYPE_FACE_SUFFIX = "_type_face";
    public static final String PREFS_TAG_BACKGROUND_DRAWABLE_COLOR_SUFFIX = "_background_drawable_color";
    /**
     * Prefix from ViewUtils.getResourceEntryName; when it is null, colour, typeface and background
     * theming are skipped.
     */
    private String PREFS_TAG;
    /**
     * Read from the liveTextSizePrefsKey XML attribute; when set, it replaces PREFS_TAG for the
     * text size key only.
     */
    private String TEXT_SIZE_PREFS_TAG;

    private Set<String> disabledAttributes;

    /**
     * Last size passed to setTextSize, converted to SP before scaling; it stays -1 until init sets
     * it.
     */
    private float originalTextSize = -1;    // in SP
    /**
     * The size handed to the platform, which is the requested size times the font size scale.
     */
    private float scaledTextSize = -1;      // in SP

    public LiveTextView(Context context) {
        super(context);
        init();
    }

    public LiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // Any exception the platform throws while sending the event is swallowed, so callers never
        // see it.
        try {
            super.sendAccessibilityEvent(eventType);
        } catch (Exception exception) {}
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        try {
            super.sendAccessibilityEventUnchecked(event);
        } catch (Exception exception) {}

    }

    /**
     * Used by the one-argument constructor, which has no XML attributes, so no text size key is
     * read.
     */
    protected void init() {
        init(null);
    }

    protected void init(AttributeSet attrs) {
        //text size key taken from the XML attributes
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LiveTextView, 0, 0);
            try {
                TEXT_SIZE_PREFS_TAG = typedArray.getString(R.styleable.LiveTextView_liveTextSizePrefsKey);
            } finally {
                // Recycling in finally releases the array even if reading the key throws.
                typedArray.recycle();
            }
        }

        //automatically generated PREFS_TAG
        PREFS_TAG = ViewUtils.getResourceEntryName(this);

        Typeface typeface = FontHelper.getDefaultFont(getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }

        // Reading the current pixel size and setting it back routes it through the override, so
        // the XML size gets scaled. For example, 14sp with a scale of 1.5 shows as 21sp, while
        // originalTextSize stays 14.
        originalTextSize = (float) AndroidUtils.pxToSp(getTextSize());
        setTextSize(originalTextSize);

        // Theme values and live callbacks need a prefs tag (text size may use the XML key instead)
        // and are skipped in the layout editor preview.
        if (!isInEditMode()) {
            // Runs even without PREFS_TAG, because TEXT_SIZE_PREFS_TAG alone can supply the key.
            configureTextSize();
        }
        if (PREFS_TAG != null && !isInEditMode()) {
            configureTextColor();
            configureTypeFace();
            configureBackgroundDrawableColor();
        }
    }

    private void configureBackgroundDrawableColor() {
        String PREFS_TAG_BACKGROUND_DRAWABLE_COLOR = this.PREFS_TAG + PREFS_TAG_BACKGROUND_DRAWABLE_COLOR_SUFFIX;
        // Integer.MAX_VALUE is treated as no stored colour and leaves the background unchanged.
        int colorDefaultValue = ThemeManager.getColor(PREFS_TAG_BACKGROUND_DRAWABLE_COLOR);
        if (colorDefaultValue != Integer.MAX_VALUE) {
            ViewUtils.setGradientColor(getBackground(), colorDefaultValue);
        }

        LiveViewCallback liveViewCallback = new TextViewLiveBackgroundDrawableColorCallback(LiveTextView.this);
        LiveViewManager.register(LiveTextView.this, PREFS_TAG_BACKGROUND_DRAWABLE_COLOR, liveViewCallback);
    }

    private void configureTextColor() {
        String PREFS_TAG_TEXT_COLOR = this.PREFS_TAG + PREFS_TAG_TEXT_COLOR_SUFFIX;
        int colorDefaultValue = ThemeManager.getColor(PREFS_TAG_TEXT_COLOR);
        if (colorDefaultValue != Integer.MAX_VALUE) {
            setTextColor(colorDefaultValue);
        }

        LiveViewCallback liveViewCallback = new TextViewLiveTextColorCallback(LiveTextView.this);
        LiveViewManager.register(LiveTextView.this, PREFS_TAG_TEXT_COLOR, liveViewCallback);
    }

    private void configureTextSize() {
        // Example: an XML key "title" gives "title_text_size"; with no XML key and PREFS_TAG
        // "label", the key is "label_text_size".
        String textSizeTag = TEXT_SIZE_PREFS_TAG != null ? TEXT_SIZE_PREFS_TAG : PREFS_TAG;

        if (textSizeTag == null) {
            return;
        }

        String PREFS_TAG_TEXT_SIZE = textSizeTag + PREFS_TAG_TEXT_SIZE_SUFFIX;

        // A value of -1 from getFloat is treated as no stored size. A stored value goes through
        // setTextSize, so it is scaled too.
        float textSizeDefaultValue = ThemeManager.getFloat(PREFS_TAG_TEXT_SIZE);
        if (textSizeDefaultValue != -1) {
            setTextSize(textSizeDefaultValue);
        }

        LiveViewCallback liveViewCallback = new TextViewLiveTextSizeCallback(LiveTextView.this);
        LiveViewManager.register(LiveTextView.this, PREFS_TAG_TEXT_SIZE, liveViewCallback);

        //restores the original text size when the default font fix is triggered
        LiveViewCallback changeFontCallback = new TextViewLiveResetTextSizeCallback(this);
        // Under this fixed key, which all views share, the reset callback reapplies
        // originalTextSize with the scale that is current at that time.
        LiveViewManager.register(LiveTextView.this, "default_font_hacky_fix", changeFontCallback);
    }

    private void configureTypeFace() {
        String PREFS_TAG_TYPE_FACE = this.PREFS_TAG + PREFS_TAG_TYPE_FACE_SUFFIX;
        // A missing or unloadable typeface falls back to FontHelper's default font; if that is
        // also null, the typeface set in init stays.
        Typeface typeface = AndroidUtils.loadTypeface(getContext(), ThemeManager.getString(PREFS_TAG_TYPE_FACE));
        if (typeface != null) {
            setTypeface(typeface);
        } else {
            Typeface defaultFont = FontHelper.getDefaultFont(getContext());
            if (defaultFont != null) {
                setTypeface(defaultFont);
            }
        }

        LiveViewCallback liveViewCallback = new TextViewLiveTypeFaceCallback(LiveTextView.this);
        LiveViewManager.register(this, PREFS_TAG_TYPE_FACE, liveViewCallback);
        // A second callback under "default_font" applies the typeface named by that key's value,
        // which overrides the per-view typeface whenever that key changes.
        LiveViewManager.register(this, "default_font", new TextViewLiveTypeFaceCallback(LiveTextView.this));
    }

    /**
     * Names are suffix strings such as "_text_color". Once a name is added, the matching callback
     * returns without changing the view until enableAttribute removes it.
     */
    public void disableAttribute(String attributeName) {
        if (disabledAttributes == null) {
            disabledAttributes = new HashSet<>();
        }
        disabledAttributes.add(attributeName);
    }

    public void enableAttribute(String attributeName) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
            return;
        }

        disabledAttributes.remove(attributeName);
    }

    /**
     * Returns false when the set is null or empty.
     */
    public boolean isAttributeDisabled(String attributeName) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) {
            return false;
        }

        return disabledAttributes.contains(attributeName);
    }

    /**
     * Takes scaled size into account
     */
    @Override
    public void setTextSize(float size) {
        // Plain sizes are taken as SP, matching TextView's own one-argument method.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Resize all font sizes with the FontSizeScale factor.
     */
    @Override
    public void setTextSize(int unit, float size) {
        // The requested size is converted to pixels and back to SP, so sizes given in other units
        // are stored in SP; with unit SP and size 16 the result is 16.
        originalTextSize = (float) AndroidUtils.pxToSp(
                TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));    // in SP
        // The scale is applied in the caller's unit: 16 with a scale of 1.25 gives 20. Because
        // getTextSize then returns the scaled size in pixels, use getOriginalTextSize to recover
        // the unscaled size.
        scaledTextSize = size * FontHelper.getFontSizeScale(getContext());

        super.setTextSize(unit, scaledTextSize);
    }

    public float getOriginalTextSize() {
        return originalTextSize;
    }
}
