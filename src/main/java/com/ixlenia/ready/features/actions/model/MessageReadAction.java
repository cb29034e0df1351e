package com.ixlenia.ready.features.actions.model;

/**
 * isRead is not part of the type id, so marking one message read and unread share an id.
 */
public class MessageReadAction extends RedditUserThingAction {
    private boolean isRead;

    public MessageReadAction(String user, String fullName, boolean isRead) {
        super(user, fullName);
        this.isRead = isRead;
    }

    public boolean isRead() {
        return this.isRead;
    }
}
