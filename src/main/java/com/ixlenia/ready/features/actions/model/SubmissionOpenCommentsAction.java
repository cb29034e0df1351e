/*
 * Records opening one submission's comments; no account is attached.
 */
package com.ixlenia.ready.features.actions.model;

public class SubmissionOpenCommentsAction extends RedditThingAction {
    public SubmissionOpenCommentsAction(String fullName) {
        super(fullName);
    }
}
