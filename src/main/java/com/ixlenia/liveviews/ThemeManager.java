/*
 * Reads theme values from the same private preferences file that LiveViewManager watches, and
 * keeps a static set of keys. getColor, getFloat, getString and getPrefs() need init to run first,
 * since prefs is null until then. getPrefs(Context) runs init on demand.
 */
package com.ixlenia.liveviews;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ColorUtils;

import java.util.HashSet;
import java.util.Set;

public class ThemeManager
{
	private static Set<String> keys;
	private static SharedPreferences prefs;
	/**
	 * Duration in milliseconds that the color callbacks read as each transition starts, so
	 * changing it affects only later animations.
	 */
	public static int transitionDuration = 750;
	private static ThemeManager instance;

	/**
	 * Returns Integer.MAX_VALUE when the key has no stored value. Callers test for that value as
	 * meaning "no stored color".
	 */
	public static int getColor(String key)
	{
		String value = prefs.getString(key, null);
		if(value == null){ return Integer.MAX_VALUE; }
		return ColorUtils.parseHexColor(value);
	}

	public static SharedPreferences getPrefs()
	{
		return prefs;
	}

	public static void init(Context context)
	{
		instance = new ThemeManager();
		prefs = context.getSharedPreferences(context.getPackageName() + "_live_view_manager_prefs", Context.MODE_PRIVATE);
	}

	public static float getFloat(String key)
	{
		return prefs.getFloat(key, -1);
	}

	public static SharedPreferences getPrefs(Context context)
	{
		if(instance == null){ ThemeManager.init(context); }

		return ThemeManager.prefs;
	}

	public static Set<String> getKeys()
	{
		return keys;
	}

	public static String getString(String key)
	{
		return prefs.getString(key, null);
	}

	public static void removeKey(String key)
	{
		if(CollectionsUtils.isNullOrEmpty(keys)){ return; }

		keys.remove(key);
	}

	public static void addKey(String key)
	{
		if(keys == null){ keys = new HashSet<>(); }

		keys.add(key);
	}

	public static String statusBarColorKey = "pref_status_bar_color";
}
