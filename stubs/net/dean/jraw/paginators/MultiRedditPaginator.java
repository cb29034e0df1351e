// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the posts of a multireddit's subreddits.
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.MultiReddit;
import net.dean.jraw.models.Submission;

public class MultiRedditPaginator extends Paginator<Submission> {
    private final MultiReddit multiReddit;

    /** The multireddit is looked up on the site by its path */
    public MultiRedditPaginator(RedditClient reddit, MultiReddit multiReddit) {
        super(reddit);
        this.multiReddit = multiReddit;
    }

    @Override
    protected List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod) {
        return LocalSite.get().multiredditLinks(viewer, multiReddit.getPath(), sorting, timePeriod);
    }
}
