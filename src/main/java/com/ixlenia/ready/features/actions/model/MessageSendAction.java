package com.ixlenia.ready.features.actions.model;

public class MessageSendAction extends RedditUserAction {
    private String recipient;
    private String subject;
    private String text;

    public MessageSendAction(String user, String recipient, String subject, String text) {
        super(user);
        this.recipient = recipient;
        this.subject = subject;
        this.text = text;
    }

    /**
     * Recipient, subject and text are lowercased into the id, so only a repeat of the same message
     * replaces a pending one.
     */
    @Override
    public String getActionTypeId() {
        return (super.getActionTypeId() + "_" + this.recipient + "_" + this.subject + "_" + this.text).toLowerCase();
    }

    public String getRecipient() {
        return this.recipient;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getText() {
        return this.text;
    }
}
