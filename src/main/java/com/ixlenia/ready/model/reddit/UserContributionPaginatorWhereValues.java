/*
 * Lists the categories of a user's contributions, each exposed through getValue as its lower-case
 * name.
 */
package com.ixlenia.ready.model.reddit;

public enum UserContributionPaginatorWhereValues {
    OVERVIEW, GILDED, SUBMITTED, LIKED, DISLIKED, HIDDEN, SAVED, COMMENTS;

    public static UserContributionPaginatorWhereValues fromValue(String value) {
        for (UserContributionPaginatorWhereValues whereValue : UserContributionPaginatorWhereValues.values()) {
            // Compares case-insensitively against getValue, so "Saved" returns SAVED; unknown or
            // null input returns null rather than throwing.
            if (whereValue.getValue().equalsIgnoreCase(value)) {
                return whereValue;
            }
        }

        return null;
    }

    public String getValue(){
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
