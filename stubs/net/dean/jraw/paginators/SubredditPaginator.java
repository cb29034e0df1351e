// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the posts of a subreddit, of several ("a+b", "all") or of the front page.
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Submission;

public class SubredditPaginator extends Paginator<Submission> {
    private final String subreddit;

    /** The front page: the signed-in user's subscriptions, else every subreddit */
    public SubredditPaginator(RedditClient reddit) {
        this(reddit, null);
    }

    public SubredditPaginator(RedditClient reddit, String subreddit) {
        super(reddit);
        this.subreddit = subreddit;
    }

    @Override
    protected List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod) {
        return LocalSite.get().subredditLinks(viewer, subreddit, sorting, timePeriod);
    }
}
