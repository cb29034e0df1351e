/*
 * Records hiding or unhiding one submission with one account and builds a readable description of
 * it.
 */
package com.ixlenia.ready.features.actions.model;

import com.ixlenia.utils.CalendarUtils;

public class SubmissionHideAction extends RedditUserThingAction {
    /**
     * True means hide; false means unhide.
     */
    private boolean isHidden;

    public SubmissionHideAction(String user, String fullName, boolean isHidden) {
        super(user, fullName);
        this.isHidden = isHidden;
    }

    public boolean shouldHide() {
        return this.isHidden;
    }

    public String getDescription() {
        // The inherited type id leaves out isHidden, so a hide and an unhide of the same item by
        // one user share an id.
        return (this.isHidden ? "Hid" : "Unhid") + " item id = " + this.fullName + " with account " + getUser() + " " + CalendarUtils.formatRelativeTimeLong(getExecutedTime()) + " ago";
    }
}
