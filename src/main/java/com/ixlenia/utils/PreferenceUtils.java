/*
 * Wraps SharedPreferences with typed reads and writes; each Context overload resolves the app's
 * default preferences and forwards to the SharedPreferences overload. Every write goes through
 * apply(), so reads see it at once while it is saved to disk in the background. Several methods
 * treat a string set as a keyword list that ignores case: reads sort it case-insensitively,
 * additions replace any entry equal ignoring case, and removal and lookup match ignoring case.
 */
package com.ixlenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PreferenceUtils {
    public static float getFloatPref(Context context, String key, float value) {
        // Forwards to the three-argument overload, so the third argument here is the default for a
        // missing key.
        return getFloatPref(getDefaultPreferences(context), key, value);
    }

    public static float getFloatPref(SharedPreferences prefs, String key) {
        // A missing key reads as 0f; use the three-argument overload for another default.
        return prefs.getFloat(key, 0f);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearPref(Context context, String key) {
        // putString with null removes the key, so a later read returns the caller's default.
        getDefaultPreferences(context).edit().putString(key, null).apply();
    }

    public static void setIntPref(Context context, String key, int value) {
        setIntPref(getDefaultPreferences(context), key, value);
    }

    public static void setLongPref(Context context, String key, long value) {
        setLongPref(getDefaultPreferences(context), key, value);
    }

    public static void setStringPref(Context context, String key, String value) {
        setStringPref(getDefaultPreferences(context), key, value);
    }

    public static void setStringSetPref(Context context, String key, Set<String> value) {
        setStringSetPref(getDefaultPreferences(context), key, value);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        setBooleanPref(getDefaultPreferences(context), key, value);
    }

    public static void setFloatPref(SharedPreferences prefs, String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void setIntPref(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void setLongPref(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void setStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void setStringSetPref(SharedPreferences prefs, String key, Set<String> value) {
        Set<String> safeValue = SafeUtils.toSet(value);
        prefs.edit().putStringSet(key, safeValue).apply();
    }

    public static void setBooleanPref(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static float getFloatPref(SharedPreferences prefs, String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return getIntPref(getDefaultPreferences(context), key, defaultValue);
    }

    public static int getIntPref(SharedPreferences prefs, String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLongPref(Context context, String key) {
        return getLongPref(context, key, 0);
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return getLongPref(getDefaultPreferences(context), key, defaultValue);
    }

    public static long getLongPref(SharedPreferences prefs, String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static Set<String> getSortedStringSetPref(Context context, String key, Set<String> defaultValue) {
        // The set from getStringSet must not be modified, so it is copied before sorting; a null
        // default with a missing key makes this copy throw a NullPointerException.
        List<String> unsortedSet = new ArrayList<String>(getStringSetPref(getDefaultPreferences(context), key, defaultValue));
        Collections.sort(unsortedSet, String.CASE_INSENSITIVE_ORDER);
        // LinkedHashSet keeps insertion order, so {"beta", "Alpha", "gamma"} iterates as Alpha,
        // beta, gamma.
        return new LinkedHashSet<String>(unsortedSet);
    }

    public static Set<String> getStringSetPref(SharedPreferences prefs, String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public static void addUniqueStringPref(Context context, String key, String value) {
        // Null is ignored here; the SharedPreferences overload adds it as given.
        if (value == null) return;

        List<String> existingValues = new ArrayList<String>(getSortedStringSetPref(context, key, new HashSet<String>()));
        Iterator<String> iter = existingValues.iterator();
        while(iter.hasNext()) {
            final String existingValue = iter.next();
            // Matching ignores case, so adding "Foo" to {"foo", "bar"} drops "foo" and stores
            // {"Foo", "bar"}: the latest spelling wins.
            if (existingValue.equalsIgnoreCase(value)) {
                iter.remove();
            }
        }
        existingValues.add(value);
        // A new set is stored, not the instance read back, because SharedPreferences need not save
        // changes made to a set it returned.
        setStringSetPref(getDefaultPreferences(context), key, new HashSet<String>(existingValues));

    }

    public static void setStringPrefWithBackup(SharedPreferences prefs, String key, String value) {
        // For key "theme" the backup is kept under "theme_prev".
        String backupKey = key + "_prev";
        String currentValue = getStringPref(prefs, key, null);
        // The old value is saved first in its own edit; if the key was absent this writes null and
        // removes any older backup. With "dark" stored, saving "light" leaves theme_prev = "dark"
        // and theme = "light".
        setStringPref(prefs, backupKey, currentValue);

        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean value) {
        return getBooleanPref(getDefaultPreferences(context), key, value);
    }

    public static boolean getBooleanPref(SharedPreferences prefs, String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static Set<String> getSortedStringSetPref(Context context, String key) {
        // Same as the three-argument overload with an empty default.
        Set<String> existingKeywords = new HashSet<>();
        List<String> unsortedSet = new ArrayList<String>(getStringSetPref(getDefaultPreferences(context), key, existingKeywords));
        Collections.sort(unsortedSet, String.CASE_INSENSITIVE_ORDER);
        return new LinkedHashSet<String>(unsortedSet);
    }

    public static void removeStringPref(Context context, String key, String valueToRemove) {
        // Removal works on this copy, so every case variant goes: removing "foo" from {"Foo",
        // "FOO", "bar"} leaves {"bar"}.
        Set<String> existingKeywords = new HashSet<>(getSortedStringSetPref(context, key, new HashSet<String>()));
        Iterator<String> iter = existingKeywords.iterator();
        while(iter.hasNext()) {
            String keyword = iter.next();
            if (keyword.equalsIgnoreCase(valueToRemove)) {
                iter.remove();
            }
        }

        setStringSetPref(getDefaultPreferences(context), key, existingKeywords);
    }

    public static void addUniqueStringPref(SharedPreferences prefs, String key, String value) {
        // Reads the stored set unsorted and copies it into a list, so the instance held by
        // preferences is never changed.
        List<String> existingValues = new ArrayList<String>(getStringSetPref(prefs, key, new HashSet<String>()));
        Iterator<String> iter = existingValues.iterator();
        while(iter.hasNext()) {
            final String existingValue = iter.next();
            if (existingValue.equalsIgnoreCase(value)) {
                iter.remove();
            }
        }
        existingValues.add(value);
        setStringSetPref(prefs, key, new HashSet<String>(existingValues));
    }

    public static String getStringPref(SharedPreferences prefs, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static boolean containsStringPref(Context context, String key, String value) {
        // A linear scan that ignores case; a null value never matches, because
        // equalsIgnoreCase(null) is false.
        Set<String> values = getSortedStringSetPref(context, key, new HashSet<String>());
        for (String val : values) {
            if (val.equalsIgnoreCase(value)) {
                return true;
            }
        }

        return false;
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return getStringPref(getDefaultPreferences(context), key, defaultValue);
    }
}
