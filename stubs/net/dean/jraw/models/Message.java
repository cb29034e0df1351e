// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): an inbox item (private message or comment reply).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class Message extends Contribution {
    public Message(JsonNode dataNode) {
        super(dataNode);
    }

    public String getAuthor() {
        return data("author");
    }

    public String getSubject() {
        return data("subject");
    }

    public String getBody() {
        return data("body");
    }

    /** Fullname of the first message of the conversation; null for the first one itself */
    public String getFirstMessage() {
        return data("first_message_name");
    }

    public String getParentId() {
        return data("parent_id");
    }

    public String getSubreddit() {
        return data("subreddit");
    }

    /** The site marks unread items "new" */
    public Boolean isRead() {
        return !flag("new");
    }

    public Boolean isComment() {
        return flag("was_comment");
    }
}
