// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): searches posts' titles and texts.
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Submission;

/** Every word of the query must be in the title or text; the time period applies only when set */
public class SubmissionSearchPaginator extends Paginator<Submission> {
    public enum SearchSort { NEW, HOT, TOP, RELEVANCE, COMMENTS }

    private final String query;
    private SearchSort searchSorting = SearchSort.RELEVANCE;
    private String subreddit;

    public SubmissionSearchPaginator(RedditClient reddit, String query) {
        super(reddit);
        this.query = query;
    }

    public void setSearchSorting(SearchSort searchSorting) {
        this.searchSorting = searchSorting;
    }

    /** Null searches every subreddit */
    public void setSubreddit(String subreddit) {
        this.subreddit = subreddit;
    }

    @Override
    protected List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod) {
        return LocalSite.get().search(viewer, query, subreddit, searchSorting == null ? null : searchSorting.name(), timePeriod);
    }
}
