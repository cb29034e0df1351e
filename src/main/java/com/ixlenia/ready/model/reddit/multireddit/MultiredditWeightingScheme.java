package com.ixlenia.ready.model.reddit.multireddit;

import java.util.Locale;

import com.fasterxml.jackson.annotation.JsonValue;

import net.dean.jraw.models.MultiReddit;
import net.dean.jraw.util.NoSuchEnumConstantException;

/**
 * Represents a MultiReddit's weighting scheme.
 */
public enum MultiredditWeightingScheme {
    CLASSIC, FRESH;

    /**
     * Finds a WeightingScheme by its JSON representation returned by reddit, see {@link #toString()}.
     */
    public static MultiredditWeightingScheme byJsonValue(String json) {
        // Case-sensitive match on toString, so only "classic" or "fresh" match. Any other input,
        // including null, throws NoSuchEnumConstantException.
        for (MultiredditWeightingScheme s : values()) {
            if (s.toString().equals(json))
                return s;
        }

        throw new NoSuchEnumConstantException(MultiredditWeightingScheme.class, json);
    }

    public static MultiredditWeightingScheme fromJraw(MultiReddit.WeightingScheme jrawWeightingScheme) {
        if(jrawWeightingScheme == null){
            return null;
        }

        // Constant names must match jraw's WeightingScheme one to one, or valueOf throws
        // IllegalArgumentException.
        return MultiredditWeightingScheme.valueOf(jrawWeightingScheme.name());
    }

    public MultiReddit.WeightingScheme toJraw(){
        return MultiReddit.WeightingScheme.valueOf(name());
    }

    /**
     * @return The enum name in lower-case.
     */
    @Override
    @JsonValue
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
