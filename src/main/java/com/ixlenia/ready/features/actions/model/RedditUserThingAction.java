/*
 * Adds a user to an item action, which both scopes the type id by account and satisfies
 * RedditUserSpecificAction.
 */
package com.ixlenia.ready.features.actions.model;

public class RedditUserThingAction extends RedditThingAction implements RedditUserSpecificAction {
    protected String user;

    public RedditUserThingAction(String user, String fullName) {
        super(fullName);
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
        // Appends the user and lowercases, so the same item acted on by two accounts gets two ids;
        // e.g. "Abc" and user "Bob" give "abc_bob".
        return (super.getActionTypeId() + "_" + this.user).toLowerCase();
    }
}
