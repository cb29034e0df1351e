/*
 * Changelog entry holding text, optional details, a highlight flag and a Type category. All
 * constructors chain into the four-argument one. Where no type is given, or the type is null, the
 * category is inferred from the text's leading word, ignoring case.
 */
package com.ixlenia.ready.features.changelog;

import com.ixlenia.utils.StringUtils;

public class ChangelogItem {

    //region init
    public ChangelogItem(String text, String details, boolean isHighlight) {
        // Passes a null type, so the full constructor infers it from the text.
        this(null, text, details, isHighlight);
    }

    public ChangelogItem(String text) {
        // Infers the type up front, so the full constructor receives a non-null type.
        this(parseType(text), text);
    }

    public ChangelogItem(Type type, String text) {
        this(type, text, null);
    }

    public ChangelogItem(Type type, String text, String details) {
        this(type, text, details, false);
    }

    public ChangelogItem(Type type, String text, String details, boolean isHighlighted) {
        this.text = text;
        this.details = details;
        // A null type falls back to parseType. For example, "fixed crash on start" becomes FIXED.
        this.type = type == null ? parseType(text) : type;
        this.highlighted = isHighlighted;
    }
    //endregion

    private static Type parseType(String text) {
        // Prefixes map as follows: "Added" and "Improved" give ADDED; "Changed", "Updated" and
        // "Tweaked" give CHANGED; "Fixed" gives FIXED. Any other text, such as "Removed option",
        // falls through to MISC, so a non-null Type is returned.
        return StringUtils.startsWithIgnoreCase(text, "Added") ? Type.ADDED :
                StringUtils.startsWithIgnoreCase(text, "Improved") ? Type.ADDED :
                        StringUtils.startsWithIgnoreCase(text, "Changed") ? Type.CHANGED :
                                StringUtils.startsWithIgnoreCase(text, "Updated") ? Type.CHANGED :
                                        StringUtils.startsWithIgnoreCase(text, "Tweaked") ? Type.CHANGED :
                                                StringUtils.startsWithIgnoreCase(text, "Fixed") ? Type.FIXED :
                                                        Type.MISC;
    }

    //region Getters

    public String getText() {
        return text;
    }

    public String getDetails() {
        return details;
    }

    public Type getType() {
        return type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    //endregion

    //region Types
    public enum Type {
        ADDED,
        CHANGED,
        FIXED,
        MISC;

        static {
            int i = 6 & 0;
        }
    }

    //endregion

    //region Private Variables

    private String text;
    /**
     * Null unless one of the constructors that take details was given a value.
     */
    private String details;
    /**
     * Set only through the constructors that take a boolean; false otherwise.
     */
    private boolean highlighted;
    private Type type;

    //endregion
}
