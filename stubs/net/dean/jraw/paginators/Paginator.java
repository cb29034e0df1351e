// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): walks a listing of the site page by page.
package net.dean.jraw.paginators;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.NoSuchElementException;

import net.dean.jraw.LocalSite;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Listing;

/**
 * next() fetches the page after the last one (or after the fullname given to setAfter) with at
 * most limit items (default 25, at most 100) in the set sorting and time period.
 */
public abstract class Paginator<T> {
    protected final RedditClient reddit;
    private Sorting sorting;
    private TimePeriod timePeriod;
    private int limit = 25;
    private String after;
    private int pageIndex;
    private boolean started;
    private Listing<T> currentListing;

    protected Paginator(RedditClient reddit) {
        this.reddit = reddit;
    }

    /** All items of the listing, in order, as the site's {"kind", "data"} objects */
    protected abstract List<ObjectNode> items(String viewer, Sorting sorting, TimePeriod timePeriod);

    protected boolean isInbox() {
        return false;
    }

    public Listing<T> next() {
        if (!hasNext()) throw new NoSuchElementException("No more pages");
        LocalSite site = LocalSite.get();
        List<ObjectNode> items = items(site.viewer(reddit), sorting, timePeriod);
        currentListing = LocalSite.toListing(LocalSite.page(items, after, limit), isInbox());
        after = currentListing.getAfter();
        started = true;
        pageIndex++;
        return currentListing;
    }

    /** True until a page came back as the last one */
    public boolean hasNext() {
        return !started || after != null;
    }

    public Listing<T> getCurrentListing() {
        return currentListing;
    }

    /** The number of pages fetched */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }

    public void setTimePeriod(TimePeriod timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
