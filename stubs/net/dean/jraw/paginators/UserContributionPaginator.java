// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a user's posts and comments (overview, submitted, comments, gilded; saved, hidden, upvoted, downvoted for the user alone).
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Contribution;

public class UserContributionPaginator extends Paginator<Contribution> {
    private final String where;
    private final String username;

    public UserContributionPaginator(RedditClient reddit, String where, String username) {
        super(reddit);
        this.where = where;
        this.username = username;
    }

    @Override
    protected List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod) {
        return LocalSite.get().userContributions(viewer, username, where, sorting, timePeriod);
    }
}
