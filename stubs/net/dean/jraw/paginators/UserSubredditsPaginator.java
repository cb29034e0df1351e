// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the signed-in user's subreddits (subscriber, contributor, moderator), by name.
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Subreddit;

public class UserSubredditsPaginator extends Paginator<Subreddit> {
    private final String where;

    public UserSubredditsPaginator(RedditClient reddit, String where) {
        super(reddit);
        this.where = where;
    }

    @Override
    protected List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod) {
        return LocalSite.get().userSubreddits(viewer, where);
    }
}
