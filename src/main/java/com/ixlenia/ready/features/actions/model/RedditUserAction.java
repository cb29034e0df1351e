package com.ixlenia.ready.features.actions.model;

/**
 * An action made with one account that is not tied to a single thing.
 */
public abstract class RedditUserAction extends Action implements RedditUserSpecificAction {
    protected String user;

    public RedditUserAction(String user) {
        this.user = user;
    }

    @Override
    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getActionTypeId() {
        return super.getActionTypeId() + "_" + this.user;
    }
}
