/*
 * Contract for actions bound to one account, exposed through getUser.
 */
package com.ixlenia.ready.features.actions.model;

public interface RedditUserSpecificAction {
    String getUser();
}
