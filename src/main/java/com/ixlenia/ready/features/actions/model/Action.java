package com.ixlenia.ready.features.actions.model;

import com.ixlenia.utils.CalendarUtils;

import java.util.UUID;

/**
 * Something the user did that the site must be told about. Kept in the ACTIONS table (one row per
 * action type id) until it has been executed; an executed time of 0 means it is still pending.
 */
public abstract class Action {
    private String id;
    private long createdTime;
    private long executedTime;

    public Action() {
        this.id = UUID.randomUUID().toString();
        this.createdTime = CalendarUtils.currentTimeMillis();
    }

    /**
     * Actions with the same type id replace each other; subclasses append what tells them apart.
     */
    public String getActionTypeId() {
        return getClass().getSimpleName();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getExecutedTime() {
        return this.executedTime;
    }

    public void setExecutedTime() {
        setExecutedTime(CalendarUtils.currentTimeMillis());
    }

    public void setExecutedTime(long executedTime) {
        this.executedTime = executedTime;
    }
}
