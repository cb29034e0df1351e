/*
 * Records deleting one item with one account; adds nothing to RedditUserThingAction.
 */
package com.ixlenia.ready.features.actions.model;

public class ContributionDeleteAction extends RedditUserThingAction {
    public ContributionDeleteAction(String user, String fullName) {
        super(user, fullName);
    }
}
