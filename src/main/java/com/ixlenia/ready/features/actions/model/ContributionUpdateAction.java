/*
 * Records an edit of one item by one account; the new text becomes part of the type id, and
 * getDescription summarises the edit.
 */
package com.ixlenia.ready.features.actions.model;

import com.ixlenia.utils.CalendarUtils;

public class ContributionUpdateAction extends RedditUserThingAction {
    private String updatedText;

    public ContributionUpdateAction(String user, String fullName, String updatedText) {
        super(user, fullName);
        this.updatedText = updatedText;
    }

    @Override
    public String getActionTypeId() {
        // Appends the new text, then lowercases the whole id, so two edits whose texts differ only
        // in letter case produce the same id; e.g. "a_u" with "Fix" gives "a_u_fix".
        return (super.getActionTypeId() + "_" + this.updatedText).toLowerCase();
    }

    public String getUpdatedText() {
        return this.updatedText;
    }

    public void setUpdatedText(String updatedText) {
        this.updatedText = updatedText;
    }

    public String getDescription() {
        // Does not include the edited text itself, only the item, account and elapsed time since
        // getExecutedTime.
        return "Edited item id = " + getFullName() + " with account " + getUser() + " " + CalendarUtils.formatRelativeTimeLong(getExecutedTime()) + " ago";
    }
}
