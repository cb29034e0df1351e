/*
 * Gives a text input layout a default font and, when it has a preferences tag, label colours that
 * are read from ThemeManager and can change while the view is shown. init derives the tag, applies
 * the current theme values once, and registers one callback per label colour key with
 * LiveViewManager. Those callbacks later animate the inactive and focused label colours, and they
 * check isAttributeDisabled before acting.
 */
package com.ixlenia.liveviews.liveviews.textinputlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveTextInputLayout extends TextInputLayout {
	/**
	 * Key prefix from ViewUtils.getResourceEntryName; when it is null, the label colours are left
	 * unthemed.
	 */
	private String prefsTag;

	/**
	 * Attribute suffixes, such as "_label_active_color", whose live updates are ignored; null and
	 * empty both mean nothing is disabled.
	 */
	private Set<String> disabledAttributes;

	public LiveTextInputLayout(Context context) {
		super(context);
		init();
	}

	public LiveTextInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LiveTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Each constructor calls this after super, so the layout is fully built before the typeface
	 * and colours are set.
	 */
	private void init() {
		this.prefsTag = ViewUtils.getResourceEntryName(this);

		Typeface typeface = FontHelper.getDefaultFont(getContext());
		if (typeface != null) {
			setTypeface(typeface);
		}

		// Colours need a tag to build their keys, and the layout editor preview skips ThemeManager
		// and registration.
		if (this.prefsTag != null && !isInEditMode()) {
			configureInactiveColor();
			configureActiveColor();
		}
	}

	private void configureInactiveColor() {
		// With a tag "email" this key is "email_label_inactive_color". Integer.MAX_VALUE from
		// ThemeManager is treated as no stored colour, so the current colour stays, but the
		// callback is still registered for later changes.
		String PREFS_TAG_TEXT_INACTIVE_COLOR = this.prefsTag + "_label_inactive_color";
		int colorDefaultValue = ThemeManager.getColor(PREFS_TAG_TEXT_INACTIVE_COLOR);
		if (colorDefaultValue != Integer.MAX_VALUE) {
			ViewUtils.setDefaultTextColor(this, colorDefaultValue);
		}

		LiveViewCallback liveViewCallback = new TextInputLayoutLiveLabelInactiveColorCallback(this);
		LiveViewManager.register(this, PREFS_TAG_TEXT_INACTIVE_COLOR, liveViewCallback);
	}

	private void configureActiveColor() {
		// Same pattern for the focused label colour, which is applied through
		// ViewUtils.setFocusedTextColor.
		String PREFS_TAG_TEXT_ACTIVE_COLOR = this.prefsTag + "_label_active_color";
		int colorDefaultValue = ThemeManager.getColor(PREFS_TAG_TEXT_ACTIVE_COLOR);
		if (colorDefaultValue != Integer.MAX_VALUE) {
			ViewUtils.setFocusedTextColor(this, colorDefaultValue);
		}

		LiveViewCallback liveViewCallback = new TextInputLayoutLiveLabelActiveColorCallback(this);
		LiveViewManager.register(this, PREFS_TAG_TEXT_ACTIVE_COLOR, liveViewCallback);
	}

	public boolean isAttributeDisabled(String attributeName) {
		if (CollectionsUtils.isNullOrEmpty(this.disabledAttributes)) {
			return false;
		}

		return this.disabledAttributes.contains(attributeName);
	}
}
