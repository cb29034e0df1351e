/*
 * Records saving or unsaving one item with one account and builds a readable description of it.
 */
package com.ixlenia.ready.features.actions.model;

import com.ixlenia.utils.CalendarUtils;

public class ContributionSaveAction extends RedditUserThingAction {
    /**
     * True means save; false means unsave.
     */
    private boolean isSaved;

    public ContributionSaveAction(String user, String fullName, boolean isSaved) {
        super(user, fullName);
        this.isSaved = isSaved;
    }

    public boolean getSaved() {
        return this.isSaved;
    }

    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    public String getDescription() {
        // The inherited type id does not include isSaved, so a save and an unsave of the same item
        // by the same user share one id; the elapsed time comes from getExecutedTime.
        return (this.isSaved ? "Saved" : "Unsaved") + " item id = " + this.fullName + " with account " + getUser() + " " + CalendarUtils.formatRelativeTimeLong(getExecutedTime()) + " ago";
    }
}
