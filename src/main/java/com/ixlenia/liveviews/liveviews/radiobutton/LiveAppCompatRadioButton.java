/*
 * Extends the AppCompat radio button so that its unchecked tint, checked tint and text color come
 * from theme keys prefixed by the view's resource entry name. initLive runs at the end of each
 * constructor and calls three apply methods. Each one applies any stored color at once and
 * registers a callback with LiveViewManager under the same key. Those callbacks later consult
 * isExcluded before animating.
 */
package com.ixlenia.liveviews.liveviews.radiobutton;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveAppCompatRadioButton extends AppCompatRadioButton {

	//<editor-fold desc="Constructors">
	public LiveAppCompatRadioButton(Context context)
	{
		super(context);
		// Each of the three constructors calls initLive last, so the view is fully built before
		// colors are applied.
		initLive();
	}

	public LiveAppCompatRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initLive();
	}

	public LiveAppCompatRadioButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initLive();
	}
	//</editor-fold>



	//<editor-fold desc="Member Variables">
	private String liveName;
	private Set<String> excludedKeys;
	//</editor-fold>



	//<editor-fold desc="Init">
	private void initLive()
	{
		// The entry name prefixes every key; for example, an id named choice gives
		// choice_radio_button_active_color. A view without an id, or one shown in the editor
		// preview, is neither themed nor registered.
		liveName = ViewUtils.getResourceEntryName(this);
		if (liveName == null || isInEditMode()) {
			return;
		}

		applyInactiveColor();
		applyActiveColor();
		applyTextColor();
	}

	private void applyInactiveColor()
	{
		String keySuffix = "_radio_button_inactive_color";
		String key = liveName + keySuffix;

		//Apply initial inactive color
		int color = ThemeManager.getColor(key);
		// Integer.MAX_VALUE marks a key with no color, so the default unchecked tint stays; the
		// callback is registered either way, so a later color still arrives.
		if(color != Integer.MAX_VALUE) {
			ViewUtils.setUncheckedButtonTintColor(this, color);
		}

		//Register for color updates
		LiveViewManager.register(this, key, new RadioButtonLiveButtonInactiveColorCallback(this));
	}

	private void applyActiveColor()
	{
		String keySuffix = "_radio_button_active_color";
		String key = liveName + keySuffix;

		//Apply initial active color
		int color = ThemeManager.getColor(key);
		if(color != Integer.MAX_VALUE) {
			// The checked tint is set through ViewUtils, the same helper the active-color callback
			// uses to read and animate it.
			ViewUtils.setCheckedButtonTintColor(this, color);
		}

		//Register for color updates
		LiveViewManager.register(this, key, new AppCompatRadioButtonLiveButtonActiveColorCallback(this));
	}

	private void applyTextColor()
	{
		String keySuffix = "_text_color";
		String key = liveName + keySuffix;

		//Apply initial text color
		int color = ThemeManager.getColor(key);
		if(color != Integer.MAX_VALUE) {
			// An unset key leaves the inflated text color in place.
			setTextColor(color);
		}

		//Register for color updates
		LiveViewManager.register(this, key, new AppCompatRadioButtonLiveTextColorCallback(this));
	}
	//</editor-fold>



	public boolean isExcluded(String key)
	{
		// A null or empty set means nothing is excluded; callbacks pass suffixes such as
		// _text_color, not full keys.
		if (CollectionsUtils.isNullOrEmpty(excludedKeys)) {
			return false;
		}

		return excludedKeys.contains(key);
	}
}
