package com.ixlenia.ready.features.actions.model;

/**
 * An action on one thing of the site, named by its full name (stored as reddit_item_id).
 */
public abstract class RedditThingAction extends Action {
    protected String fullName;

    public RedditThingAction(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String getActionTypeId() {
        return super.getActionTypeId() + "_" + this.fullName;
    }
}
