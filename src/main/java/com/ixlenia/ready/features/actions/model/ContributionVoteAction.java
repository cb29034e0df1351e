/*
 * Records a vote on one item by one account, holding a VoteDirection and describing the vote in
 * readable text.
 */
package com.ixlenia.ready.features.actions.model;

import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.utils.CalendarUtils;

public class ContributionVoteAction extends RedditUserThingAction {
    /**
     * Not part of getActionTypeId, which is inherited unchanged, so any two votes on the same item
     * by the same user share one id.
     */
    private VoteDirection voteDirection;

    public ContributionVoteAction(String user, String fullName, VoteDirection voteDirection) {
        super(user, fullName);
        this.voteDirection = voteDirection;
    }

    public VoteDirection getVoteDirection() {
        return this.voteDirection;
    }

    public void setVoteDirection(VoteDirection voteDirection) {
        this.voteDirection = voteDirection;
    }

    public String getDescription() {
        // Calls voteDirection.toString() directly, so a null direction makes this throw
        // NullPointerException.
        return this.voteDirection.toString() + " item id = " + getFullName() + " with account " + getUser() + " " + CalendarUtils.formatRelativeTimeLong(getExecutedTime()) + " ago";
    }
}
