package com.ixlenia.ready.model.reddit;

import java.util.Calendar;

import net.dean.jraw.models.RedditObject;

/**
 * Represents a Reddit object
 */
public abstract class RedditObjectForwarder {
    /**
     * The time this object was created (NOT the original Reddit object, but when this object in our app was created)
     */
    private long objectCreationMillis;

    /**
     * Stamps local construction time in epoch milliseconds from the device clock, not Reddit's
     * creation time. The setter can later restore a stored value.
     */
    public RedditObjectForwarder() {
        objectCreationMillis = Calendar.getInstance().getTimeInMillis();
    }

    public long getObjectCreationMillis() {
        return objectCreationMillis;
    }

    /**
     * Merge the specified object with this object.
     */
    public void merge(RedditObjectForwarder other) {}

    /**
     * Sets all fields in this object with the same fields of the specified object
     */
    public void setFieldsWithObject(RedditObjectForwarder object) {}

    /**
     * No-op default. Subclasses declare versions with narrower JRAW parameter types and call super
     * first, so each level fills its own fields. These are overloads, not overrides.
     */
    public void setFieldsWithJrawObject(RedditObject rootComment) {}

    public void setObjectCreationMillis(long objectCreationMillis) {
        this.objectCreationMillis = objectCreationMillis;
    }
}
