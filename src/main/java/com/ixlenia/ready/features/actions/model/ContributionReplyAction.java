/*
 * Records a reply to one item by one account, keeping the reply text and making it part of the
 * type id.
 */
package com.ixlenia.ready.features.actions.model;

public class ContributionReplyAction extends RedditUserThingAction {
    private String reply;

    public ContributionReplyAction(String user, String fullName, String reply) {
        super(user, fullName);
        this.reply = reply;
    }

    @Override
    public String getActionTypeId() {
        // Adds the reply text to the user-scoped id and lowercases it; e.g. parent id "a_u" and
        // reply "Hi" give "a_u_hi".
        return (super.getActionTypeId() + "_" + this.reply).toLowerCase();
    }

    public String getReply() {
        return this.reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
