/*
 * Records opening one submission's content; no account is attached.
 */
package com.ixlenia.ready.features.actions.model;

public class SubmissionOpenContentAction extends RedditThingAction {
    public SubmissionOpenContentAction(String fullName) {
        super(fullName);
    }
}
