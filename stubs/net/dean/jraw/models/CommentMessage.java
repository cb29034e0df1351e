// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a comment reply or mention in the inbox (kind t1 there).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class CommentMessage extends Message {
    public CommentMessage(JsonNode dataNode) {
        super(dataNode);
    }

    public String getLinkTitle() {
        return data("link_title");
    }

    public VoteDirection getVote() {
        Boolean likes = data("likes", Boolean.class);
        return likes == null ? VoteDirection.NO_VOTE : likes ? VoteDirection.UPVOTE : VoteDirection.DOWNVOTE;
    }
}
