/*
 * Loads typefaces through AndroidUtils and keeps each result in a static map keyed by path, so
 * later calls with the same path reuse it for the life of the process; the default font is a path
 * read from preferences that goes through the same cache.
 */
package com.ixlenia.ready.features.theme;

import android.content.Context;
import android.graphics.Typeface;

import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class FontHelper
{
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getDefaultTypeface(Context context)
    {
        // An unset preference yields the empty string, which is then used as a cache key and load
        // path like any other.
        return getTypeface(context, PreferenceUtils.getString(context, "pref_default_font", ""));
    }

    public static Typeface getTypeface(Context context, String path)
    {
        // HashMap returns null both for a missing key and for a key stored with null, so a load
        // that gave null is tried again on the next call with that path.
        Typeface typeface = typefaceCache.get(path);
        if (typeface == null)
        {
            typeface = AndroidUtils.loadTypeface(context, path);
            typefaceCache.put(path, typeface);
        }

        return typeface;
    }
}
