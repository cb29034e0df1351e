/*
 * Null-tolerant helpers. Conversions from Object to Boolean, Integer, Long or String return null
 * instead of throwing, and collection and string helpers clamp indexes or treat null as empty.
 * Equality checks follow explicit rules for null and blank strings, and wrappers skip Android,
 * RxJava and file calls when the target is null. Every method is static with no shared state;
 * StringUtils.startsWithIgnoreCase and containsIgnoreCase build on equalsOrBothBlank, and several
 * methods here rely on CollectionsUtils and StringUtils.isEmpty.
 */
package com.ixlenia.utils;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.support.design.widget.Snackbar;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SafeUtils {

    // Null counts as an empty collection, which safeSubList relies on to cap toIndex.
    public static int size(Collection collection) {
        if (collection == null) {
            return 0;
        } else {
            return collection.size();
        }
    }

    /**
     * Returns NULL if the index is invalid
     */
    public static <T> T getOrNull(List<T> list, int index) {
        if (!CollectionsUtils.isValidIndex(list, index)) {
            return null;
        }
        return list.get(index);
    }

    public static int clamp(int x, int maxVal) {
        // Limits x to the range 0..maxVal: clamp(15, 10) gives 10 and clamp(-3, 10) gives 0. If
        // maxVal is negative the result is always 0.
        return Math.max(Math.min(x, maxVal), 0);
    }

    public static Boolean toBoolean(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        } else if (obj instanceof String) {
            // Matching ignores case, so "TRUE" gives true. Other text such as "yes" or "1" falls
            // through to null, as do objects that are neither Boolean nor String.
            if ("false".equalsIgnoreCase((String) obj)) {
                return false;
            } else if ("true".equalsIgnoreCase((String) obj)) {
                return true;
            }
        }
        return null;
    }

    public static Integer toInteger(Object obj) {
        if (obj instanceof Integer) {
            return (Integer) obj;
        } else if (obj instanceof Long) {
            // intValue keeps only the low 32 bits, so 4294967297L becomes 1.
            return ((Long) obj).intValue();
        } else if (obj instanceof String) {
            try {
                // Unparseable or out-of-range text such as "12a" or "3000000000" returns null
                // rather than throwing.
                return Integer.parseInt((String) obj);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    public static Long toLong(Object obj) {
        if (obj instanceof Long) {
            return (Long) obj;
        } else if (obj instanceof Integer) {
            return ((Integer) obj).longValue();
        } else if (obj instanceof String) {
            // Text that parseLong rejects returns null; an Integer above is widened without loss.
            try {
                return Long.parseLong((String) obj);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }


    public static String nullStringToNull(Object obj) {
        boolean isString = obj instanceof String;
        int i = 4 >> 0;
        if (isString) {
            // The text "null" in any case becomes a real null, and so does any non-String object;
            // other strings pass through unchanged.
            if (((String) obj).equalsIgnoreCase("null")) {
                return null;
            } else {
                return (String) obj;
            }
        }
        return null;
    }

    public static <E> List<E> toList(Collection<E> collection) {
        if (collection == null) {
            // Null gives the immutable empty list, while non-null input is copied into a new
            // ArrayList, so only the second can be modified.
            return Collections.emptyList();
        } else {
            return new ArrayList<E>(collection);
        }
    }

    public static <E> Set<E> toSet(Collection<E> collection) {
        if (collection == null) {
            return Collections.emptySet();
        } else {
            return new HashSet<E>(collection);
        }
    }

    public static <E> List<E> safeSubList(List<E> list, int fromIndex, int toIndex) {
        // Both bounds are clamped before the emptiness check: fromIndex below 0 becomes 0 and
        // toIndex is capped at the size. For example, (-2, 10) on 5 items becomes subList(0, 5).
        fromIndex = Math.max(0, fromIndex);
        toIndex = Math.min(toIndex, size(list));

        // A null or empty list yields a new mutable list, and crossed bounds yield the immutable
        // empty list. A non-empty result is a subList view backed by the input list.
        if (CollectionsUtils.isNullOrEmpty(list)) {
            return new ArrayList<>();
        } else {
            if (fromIndex > toIndex) {
                return Collections.emptyList();
            } else {
                return list.subList(fromIndex, toIndex);
            }
        }
    }

    /**
     * if obj is null, return the string "null". Otherwise calls obj.toString()
     */
    public static String safeToString(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            return obj.toString();
        }
    }

    public static String safeSubstring(String str, int beginIndex, int endIndex) {
        // Null and empty input are returned as given.
        if (StringUtils.isEmpty(str)) {
            return str;
        }

        beginIndex = Math.max(0, beginIndex);
        endIndex = Math.min(endIndex, str.length());

        // When the clamped bounds cross, the whole string is returned rather than an empty one, so
        // ("abc", 2, 1) gives "abc".
        if (beginIndex > endIndex) {
            return str;
        } else {
            return str.substring(beginIndex, endIndex);
        }
    }

    /**
     * Finishes the Activity if it is not null.
     */
    public static void finishSafely(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /**
     * If the Activity is not null, runs the runnable on its UI thread
     */
    public static void runOnUiThreadSafely(Activity activity, Runnable runnable) {
        if (activity != null) {
            // runOnUiThread runs the runnable at once when called on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(runnable);
        }
    }

    // null safe Handler
    public static void removeCallbacksSafely(android.os.Handler handler) {
        if (handler == null) {
            return;
        }
        // A null token makes removeCallbacksAndMessages drop every pending callback and message on
        // the handler.
        handler.removeCallbacksAndMessages(null);
    }

    // null safe snackbar
    public static void dismissSafely(Snackbar snackbar) {
        if (snackbar == null) {
            return;
        }
        snackbar.dismiss();
    }

    // null safe animator check
    public static boolean isAnimatorRunning(Animator animator) {
        if (animator == null) {
            return false;
        }
        return animator.isRunning();
    }

    public static void disposeSafely(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        disposable.dispose();
    }

    public static boolean fileExists(File file) {
        if (file == null) {
            return false;
        } else {
            return file.exists();
        }
    }

    /**
     * true if:
     * 1. both inputs are null
     * 2. both inputs are non-null, and 1 is equal to the other
     * false otherwise
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        // both are null
        if (a == null && b == null) {
            return true;
        }

        // only 1 is null
        if (a == null && b != null) {
            return false;
        } else if (a != null && b == null) {
            return false;
        }

        // a is not null, safe to use a.equals
        return a.equals(b);
    }

    // Unlike equalsNullSafe, a null matches a blank string, so (null, "  ") is true. Two non-null
    // strings compare only by equalsIgnoreCase, so "" and " " differ.
    public static boolean equalsIgnoreCaseNullSafe(String a, String b) {
        // both are null
        if (a == null && b == null) {
            return true;
        }

        // only 1 is null
        if (a == null && b != null) {
            return b.trim().isEmpty();
        } else if (a != null && b == null) {
            return a.trim().isEmpty();
        }

        // a is not null, safe to use a.equalsIgnoreCase
        return a.equalsIgnoreCase(b);
    }

    // Case-sensitive counterpart of equalsIgnoreCaseNullSafe: null equals null or any blank
    // string, but non-null strings must match exactly, so "" and " " are unequal.
    public static boolean equalsOrBothBlank(String str1, String str2) {
        // both are null
        if (str1 == null && str2 == null) {
            return true;
        }

        // only 1 is null
        if (str1 == null && str2 != null) {
            if (str2.trim().isEmpty()) {
                return true;
            } else {
                return false;
            }
        } else if (str1 != null && str2 == null) {
            if (str1.trim().isEmpty()) {
                return true;
            } else {
                return false;
            }
        }

        return str1.equals(str2);
    }

    public static boolean containsSafely(String string, String str) {
        // A null on either side gives false, including (null, null).
        if (string == null) {
            return false;
        } else if (str == null) {
            return false;
        } else {
            return string.contains(str);
        }
    }

    public static <E> boolean containsSafely(Collection<E> collection, E element) {
        // A null or empty collection gives false without calling contains.
        if (CollectionsUtils.isNullOrEmpty(collection)) {
            return false;
        }
        return collection.contains(element);
    }

    public static boolean isLowerCaseOrNull(String str) {
        // null is kind of like lowercase
        if (str == null) {
            return true;
        }
        // Text without letters, such as "123", counts as lowercase, since lowering it changes
        // nothing.
        return str.equals(str.toLowerCase());
    }

    public static void cancelAnimatorSafely(Animator animator) {
        if (animator == null) {
            return;
        }
        animator.cancel();
    }

    public static <E> void addIfNotNull(Collection<E> collection, E element) {
        // Only the element is checked, so the collection itself must be non-null.
        if (element == null) {
            return;
        }
        collection.add(element);
    }

    public static void clearSafely(Collection collection) {
        if (collection == null) {
            return;
        }
        collection.clear();
    }
}
