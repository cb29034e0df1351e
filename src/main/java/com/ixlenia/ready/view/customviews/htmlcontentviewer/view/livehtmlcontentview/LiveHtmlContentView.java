/*
 * Extends HtmlContentView with text color and size driven by the theme. init reads an optional
 * text-size tag from XML attributes and takes a base tag from the view's resource entry name. It
 * then applies any color and size ThemeManager already stores for the derived tags, and registers
 * callbacks with LiveViewManager so that later theme changes reach the view. Callers can disable
 * attribute suffixes, which a callback checking isAttributeDisabled then skips. A last animation
 * fraction is stored here for other code to read and write.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view.livehtmlcontentview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveHtmlContentView extends HtmlContentView {

    public static final String PREFS_TAG_TEXT_COLOR_SUFFIX = "_text_color";
    public static final String PREFS_TAG_TEXT_SIZE_SUFFIX = "_text_size";

    /**
     * Optional tag prefix from the layout attribute; when set, it replaces PREFS_TAG as the base
     * of the text-size tag only, not the color tag.
     */
    private String TEXT_SIZE_PREFS_TAG;
    /**
     * Base tag from ViewUtils.getResourceEntryName; when it is null, init applies no theme values
     * and registers no callbacks.
     */
    private String PREFS_TAG;

    /**
     * Created on the first disableAttribute call, so null and empty both mean that nothing is
     * disabled.
     */
    private Set<String> disabledAttributes;
    private float lastReducedAnimationFraction = 0;

    public LiveHtmlContentView(Context context) {
        super(context);
        init(null);
    }

    public LiveHtmlContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LiveHtmlContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveHtmlContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void configureTextColor() {
        String tag = PREFS_TAG + PREFS_TAG_TEXT_COLOR_SUFFIX;
        int color = ThemeManager.getColor(tag);
        // Integer.MAX_VALUE is treated as "no stored color" and leaves the current color; the
        // callback is registered either way, so a later theme change still applies.
        if (color != Integer.MAX_VALUE) {
            setTextColor(color);
        }
        LiveViewManager.register(this, tag, new HtmlContentViewLiveTextColorCallback(this));
    }

    private void configureTextSize() {
        // Example: with an XML tag "title" and PREFS_TAG "body", the size is read from
        // "title_text_size"; without the XML tag, it is read from "body_text_size".
        String tag = TEXT_SIZE_PREFS_TAG != null ? TEXT_SIZE_PREFS_TAG : PREFS_TAG;
        if (tag == null) return;

        tag += PREFS_TAG_TEXT_SIZE_SUFFIX;

        float textSize = ThemeManager.getFloat(tag);
        if (textSize != -1.0F) {
            setTextSize(textSize);
        }

        LiveViewManager.register(this, tag, new HtmlContentViewLiveTextSizeCallback(this));
    }

    public void disableAttribute(String suffixKey) {
        if (disabledAttributes == null) {
            disabledAttributes = new HashSet<>();
        }

        disabledAttributes.add(suffixKey);
    }

    public void enableAttribute(String suffixKey) {
        // With no set yet, there is nothing to remove.
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) return;

        disabledAttributes.remove(suffixKey);
    }

    public float getLastReducedAnimationFraction() {
        return lastReducedAnimationFraction;
    }

    protected void init(AttributeSet attrs) {
        super.init();

        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.LiveHtmlContentView, 0, 0);
            try {
                // Index 0 is the first attribute of the LiveHtmlContentView styleable; the array
                // is recycled in finally even if reading fails.
                TEXT_SIZE_PREFS_TAG = attributeArray.getString(0);
            } finally {
                attributeArray.recycle();
            }
        }

        PREFS_TAG = ViewUtils.getResourceEntryName(this);
        // Skipped in the layout editor and when no entry name is found, so no theme values are
        // read and no callbacks are registered in those cases.
        if (PREFS_TAG != null && !isInEditMode()) {
            configureTextColor();
            configureTextSize();
        }
    }

    public boolean isAttributeDisabled(String suffixKey) {
        if (CollectionsUtils.isNullOrEmpty(disabledAttributes)) return false;

        return disabledAttributes.contains(suffixKey);
    }

    public void setLastReducedAnimationFraction(float lastReducedAnimationFraction) {
        this.lastReducedAnimationFraction = lastReducedAnimationFraction;
    }
}
