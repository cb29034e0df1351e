// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the signed-in user's inbox (inbox, unread, messages, sent, mentions, moderator).
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Message;

/** Private messages come as PrivateMessage (a conversation's later messages under "replies"), comment replies as CommentMessage */
public class InboxPaginator extends Paginator<Message> {
    private final String where;

    public InboxPaginator(RedditClient reddit, String where) {
        super(reddit);
        this.where = where;
    }

    @Override
    protected boolean isInbox() {
        return true;
    }

    @Override
    protected List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod) {
        return LocalSite.get().inbox(viewer, where);
    }
}
