package com.ixlenia.ready.model.reddit;

import net.dean.jraw.util.NoSuchEnumConstantException;

public enum DistinguishedStatus {
    /**
     * NORMAL's JSON value is the literal text "null". Other constants use their lowercased name,
     * e.g. "moderator".
     */
    NORMAL("null"),
    MODERATOR,
    ADMIN,
    SPECIAL;

    private String jsonValue;

    DistinguishedStatus() {
        this.jsonValue = name().toLowerCase();
    }

    DistinguishedStatus(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    /**
     * Gets a DistinguishedStatus by its JSON value
     *
     * @param key The key
     * @return The DistinguishedStatus corresponding to the key
     * @throws NoSuchEnumConstantException if there is no DistinguishedStatus that corresponds to the given key
     */
    public static DistinguishedStatus getByJsonValue(String key){
       	// A null key and the string "null" both give NORMAL.
       	if(key == null){
       		return NORMAL;
       	}

        for (DistinguishedStatus ds : values()) {
            // Match is case-sensitive.
            if (ds.getJsonValue().equals(key))
                return ds;
        }

        throw new NoSuchEnumConstantException(net.dean.jraw.models.DistinguishedStatus.class, key);
    }

    public String getJsonValue() {
        return jsonValue;
    }
}
