package com.ixlenia.utils;

/**
 * Short descriptions of objects for log lines.
 */
public class ObjectUtils {

    /**
     * The simple class name and identity hash, e.g. "RedditClient@1b6d3586", so logs can tell
     * instances apart.
     */
    public static String getIdentityString(Object object) {
        if (object == null) {
            return "null";
        }
        return getClassName(object) + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public static String getClassName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }
}
