/*
 * Represents multireddit visibility. Jackson serializes it as the lower-case constant name through
 * toString, and it converts to and from JRAW's MultiReddit.Visibility by matching constant names.
 */
package com.ixlenia.ready.model.reddit.multireddit;

import com.fasterxml.jackson.annotation.JsonValue;

import net.dean.jraw.models.MultiReddit;
import net.dean.jraw.util.NoSuchEnumConstantException;

import java.util.Locale;

/**
 * Represents the visibility of a MultiReddit.
 */
public enum MultiRedditVisibility {
    PUBLIC, HIDDEN, PRIVATE;

    /**
     * Finds a MultiRedditVisibility by its JSON representation returned by reddit, see {@link #toString()}.
     */
    public static MultiRedditVisibility byJsonValue(String json) {
        for (MultiRedditVisibility v : values()) {
            // The match is exact and case-sensitive against toString, so "public" finds PUBLIC but
            // "PUBLIC" throws NoSuchEnumConstantException.
            if (v.toString().equals(json))
                return v;
        }

        throw new NoSuchEnumConstantException(MultiRedditVisibility.class, json);
    }

    public static MultiRedditVisibility fromJraw(MultiReddit.Visibility jrawVisibility) {
        if(jrawVisibility == null){
            return null;
        }

        // A null input maps to null; otherwise valueOf needs the same constant names in both
        // enums.
        return MultiRedditVisibility.valueOf(jrawVisibility.name());
    }

    public MultiReddit.Visibility toJraw(){
        return MultiReddit.Visibility.valueOf(name());
    }

    @Override
    @JsonValue
    public String toString() {
        // Locale.ROOT keeps the result independent of the default locale, so PRIVATE never
        // lower-cases with a dotless i under Turkish rules.
        return name().toLowerCase(Locale.ROOT);
    }
}
