package com.ixlenia.liveviews;

import android.content.Context;
import android.graphics.Typeface;

import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class FontHelper
{
	/**
	 * Shared across all callers for the process lifetime, keyed by font name.
	 */
	private static final Map<String, Typeface> typefaceCache = new HashMap<>();

	public static Typeface getDefaultFont(Context context)
	{
		return FontHelper.getFont(context, PreferenceUtils.getStringPref(context, "pref_default_font", ""));
	}

	public static Typeface getFont(Context context, String fontName)
	{
		Typeface typeface = typefaceCache.get(fontName);
		// A null result is not stored as a hit, so a failed load is retried on every call.
		if(typeface == null)
		{
			typeface = AndroidUtils.loadTypeface(context, fontName);
			typefaceCache.put(fontName, typeface);
		}

		return typeface;
	}

	/**
	 * Returns the size normalizing scale of the default font, or 1 when no known font is set
	 */
	public static float getFontSizeScale(Context context)
	{
		String fontName = PreferenceUtils.getStringPref(context, "pref_default_font", "");
		// No font preference set means no scaling.
		if(fontName.equals("")){ return 1; }

		// Stored keys carry a "-regular" suffix ("lato-regular"); a stored name that matches no
		// CustomFont also falls back to 1.
		CustomFont font = CustomFont.fromString(fontName.replace("-regular", ""));
		if(font == null){ return 1; }

		return font.getSizeNormalizingScale();
	}
}
