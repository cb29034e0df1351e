/*
 * Records marking one submission read with one account, adding no state of its own.
 */
package com.ixlenia.ready.features.actions.model;

public class SubmissionMarkReadAction extends RedditUserThingAction {
    public SubmissionMarkReadAction(String user, String fullName) {
        super(user, fullName);
    }
}
