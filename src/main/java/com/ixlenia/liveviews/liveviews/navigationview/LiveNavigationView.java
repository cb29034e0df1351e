/*
 * Extends the support-library navigation view so that its background, item icon tint and item text
 * color come from theme keys built from the view's resource entry name. When the view is built,
 * initLive runs three apply methods. Each one reads its key, applies the stored color if there is
 * one, and registers a callback with LiveViewManager under the same key so later theme changes
 * reach the view. Each callback asks isExcluded before it changes anything.
 */
package com.ixlenia.liveviews.liveviews.navigationview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class LiveNavigationView extends NavigationView {

	//<editor-fold desc="Constructors">
	public LiveNavigationView(Context context)
	{
		super(context);
		// All three constructors end in initLive, so the theme colors are applied however the view
		// was created.
		initLive();
	}

	public LiveNavigationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initLive();
	}

	public LiveNavigationView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initLive();
	}
	//</editor-fold>



	//<editor-fold desc="Member Variables">
	private String liveName;
	/**
	 * Callbacks check suffixes such as _text_color against this set, not full keys; while it is
	 * null or empty, no update is excluded.
	 */
	private Set<String> excludedKeys;
	//</editor-fold>



	//<editor-fold desc="Init">
	private void initLive()
	{
		// The entry name is the prefix of every key; for example, an id named drawer gives
		// drawer_background_color. Without an id no key can be formed, and in the layout editor
		// theming is skipped, so nothing is applied or registered.
		liveName = ViewUtils.getResourceEntryName(this);
		if (liveName == null || isInEditMode()) {
			return;
		}

		applyBackgroundColor();
		applyIconTintColor();
		applyTextColor();
	}

	private void applyBackgroundColor()
	{
		String keySuffix = "_background_color";
		String key = liveName + keySuffix;

		//Apply initial background color
		int color = ThemeManager.getColor(key);
		// Integer.MAX_VALUE is treated as no color for the key, which leaves the inflated
		// background in place; registration still happens, so a color stored later is picked up.
		if (color != Integer.MAX_VALUE) {
			setBackgroundColor(color);
		}

		//Register for color updates
		LiveViewManager.register(this, key, new NavigationViewLiveBackgroundColorCallback(this));
	}

	private void applyIconTintColor()
	{
		String keySuffix = "_icon_tint_color";
		String key = liveName + keySuffix;

		//Apply initial icon tint color
		int color = ThemeManager.getColor(key);
		if (color != Integer.MAX_VALUE) {
			//Use the same color for every state
			int[][] states = new int[][]{new int[]{ android.R.attr.state_enabled}, // enabled
					new int[]{-android.R.attr.state_enabled}, // disabled
					new int[]{-android.R.attr.state_checked}, // unchecked
					new int[]{ android.R.attr.state_pressed}  // pressed
			};

			// There is one color for each of the four state specs, so enabled, disabled, unchecked
			// and pressed items share the tint, and getDefaultColor later reads that same value
			// back.
			int[] colors = new int[]{color, color, color, color};

			ColorStateList colorStateList = new ColorStateList(states, colors);
			setItemIconTintList(colorStateList);
		}

		//Register for color updates
		LiveViewManager.register(this, key, new NavigationViewLiveIconTintColorCallback(this));
	}

	private void applyTextColor()
	{
		String keySuffix = "_text_color";
		String key = liveName + keySuffix;

		//Apply initial text color
		int color = ThemeManager.getColor(key);
		if (color != Integer.MAX_VALUE) {
			//Use the same color for every state
			int[][] states = new int[][]{new int[]{ android.R.attr.state_enabled}, // enabled
					new int[]{-android.R.attr.state_enabled}, // disabled
					new int[]{-android.R.attr.state_checked}, // unchecked
					new int[]{ android.R.attr.state_pressed}  // pressed
			};

			int[] colors = new int[]{color, color, color, color};

			ColorStateList colorStateList = new ColorStateList(states, colors);
			// This is the same single-color list as the icon tint, applied to the item labels.
			setItemTextColor(colorStateList);
		}

		//Register for color updates
		LiveViewManager.register(this, key, new NavigationViewLiveTextColorCallback(this));
	}
	//</editor-fold>



	public boolean isExcluded(String key)
	{
		// Null and empty both mean there are no exclusions, so the view receives every update.
		if (CollectionsUtils.isNullOrEmpty(excludedKeys)) {
			return false;
		}

		return excludedKeys.contains(key);
	}
}
