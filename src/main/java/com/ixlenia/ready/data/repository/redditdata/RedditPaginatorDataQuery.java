/*
 * Describes one page request for Reddit listing data. It names the source (subreddit, search
 * query, user, multireddit, inbox or user contributions), the page and page size, and the sorting
 * and time period. Callers fill it through the constructor and setters. cloneObject gives a copy
 * that can be changed, for example moved to another page, without touching the original. equals
 * and hashCode cover the same eleven fields, so two queries built the same way match and can serve
 * as keys in hash-based collections.
 */
package com.ixlenia.ready.data.repository.redditdata;

import com.ixlenia.ready.features.submissions.multireddit.MultiredditPathContainer;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionSearchSort;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;

public class RedditPaginatorDataQuery {
    private String subreddit;
    private String searchQuery;
    private String user;
    private MultiredditPathContainer multiredditPathContainer;
    /**
     * When non-null the query targets the inbox; isInboxQuery checks only this field.
     */
    private InboxPaginatorWhereValues inboxWhereValue;
    /**
     * When non-null the query targets a user's contributions; isUserContributionQuery checks only
     * this field.
     */
    private UserContributionPaginatorWhereValues userContributionWhereValue;
    /**
     * Page position and page size both default to 0 when never set.
     */
    private int pageIndex;
    private int limit;
    private Sorting sorting;
    private TimePeriod timePeriod;
    private SubmissionSearchSort submissionSearchSort;

    /**
     * Sets only subreddit, page and sorting; every other reference field stays null and limit
     * stays 0.
     */
    public RedditPaginatorDataQuery(String subreddit, int pageIndex, Sorting sorting) {
        this.subreddit = subreddit;
        this.pageIndex = pageIndex;
        this.sorting = sorting;
    }

    public RedditPaginatorDataQuery() {};

    /**
     * Copies each field into a fresh instance through the setters. Object fields such as the
     * multireddit container are shared by reference, so mutating a shared object shows in both
     * copies, while calling a setter on the clone does not. Example: clone a query at page 2 and
     * call setPageIndex(3) on the clone; the original still reports page 2.
     */
    public RedditPaginatorDataQuery cloneObject() {
        RedditPaginatorDataQuery clone = new RedditPaginatorDataQuery();
        clone.setSubreddit(this.subreddit);
        clone.setSearchQuery(this.searchQuery);
        clone.setUser(this.user);
        clone.setMultiredditPathContainer(this.multiredditPathContainer);
        clone.setPageIndex(this.pageIndex);
        clone.setLimit(this.limit);
        clone.setSorting(this.sorting);
        clone.setSubmissionSearchSort(this.submissionSearchSort);
        clone.setTimePeriod(this.timePeriod);
        clone.setUserContributionWhereValue(this.userContributionWhereValue);
        clone.setInboxWhereValue(this.inboxWhereValue);
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RedditPaginatorDataQuery that = (RedditPaginatorDataQuery) o;

        // The int checks run first, so queries that differ in page or size exit before any string
        // comparison.
        if (getPageIndex() != that.getPageIndex()) return false;
        if (getLimit() != that.getLimit()) return false;
        if (getSubreddit() != null ? !getSubreddit().equals(that.getSubreddit()) : that.getSubreddit() != null)
            return false;
        if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null)
            return false;
        if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null)
            return false;
        if (getMultiredditPathContainer() != null ? !getMultiredditPathContainer().equals(that.getMultiredditPathContainer()) : that.getMultiredditPathContainer() != null)
            return false;
        // These five values are compared by identity with ==, while the strings and the
        // multireddit container above use equals. Two distinct instances with equal content
        // therefore count as different queries.
        if (getInboxWhereValue() != that.getInboxWhereValue()) return false;
        if (getUserContributionWhereValue() != that.getUserContributionWhereValue()) return false;
        if (getSorting() != that.getSorting()) return false;
        if (getSubmissionSearchSort() != that.getSubmissionSearchSort()) return false;
        return getTimePeriod() == that.getTimePeriod();

    }

    public InboxPaginatorWhereValues getInboxWhereValue() {
        return inboxWhereValue;
    }

    public int getLimit() {
        return limit;
    }

    public MultiredditPathContainer getMultiredditPathContainer() {
        return multiredditPathContainer;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public Sorting getSorting() {
        return sorting;
    }

    public SubmissionSearchSort getSubmissionSearchSort() {
        return submissionSearchSort;
    }

    public String getSubreddit() {
        return subreddit;
    }

    public TimePeriod getTimePeriod() {
        return timePeriod;
    }

    public String getUser() {
        return user;
    }

    public UserContributionPaginatorWhereValues getUserContributionWhereValue() {
        return userContributionWhereValue;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks, counting null as 0 and multiplying by 31 at
        // each step. Example: with only pageIndex 2 set, the result stays 0 through the six
        // reference fields, becomes 2, then is multiplied by 31 four more times, giving 1847042.
        // Because every field is mutable and feeds this value, changing a query after storing it
        // in a HashMap or HashSet leaves it filed under its old hash.
        int result = getSubreddit() != null ? getSubreddit().hashCode() : 0;
        result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + (getMultiredditPathContainer() != null ? getMultiredditPathContainer().hashCode() : 0);
        result = 31 * result + (getInboxWhereValue() != null ? getInboxWhereValue().hashCode() : 0);
        result = 31 * result + (getUserContributionWhereValue() != null ? getUserContributionWhereValue().hashCode() : 0);
        result = 31 * result + getPageIndex();
        result = 31 * result + getLimit();
        result = 31 * result + (getSorting() != null ? getSorting().hashCode() : 0);
        result = 31 * result + (getSubmissionSearchSort() != null ? getSubmissionSearchSort().hashCode() : 0);
        result = 31 * result + (getTimePeriod() != null ? getTimePeriod().hashCode() : 0);
        return result;
    }

    /**
     * True whenever an inbox filter is set, regardless of which other source fields are also
     * filled.
     */
    public boolean isInboxQuery() {
        return inboxWhereValue != null;
    }

    public boolean isUserContributionQuery() {
        return userContributionWhereValue != null;
    }

    public void setInboxWhereValue(InboxPaginatorWhereValues inboxWhereValue) {
        this.inboxWhereValue = inboxWhereValue;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMultiredditPathContainer(MultiredditPathContainer multiredditPathContainer) {
        this.multiredditPathContainer = multiredditPathContainer;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }

    public void setSubmissionSearchSort(SubmissionSearchSort submissionSearchSort) {
        this.submissionSearchSort = submissionSearchSort;
    }

    public void setSubreddit(String subreddit) {
        this.subreddit = subreddit;
    }

    public void setTimePeriod(TimePeriod timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserContributionWhereValue(UserContributionPaginatorWhereValues userContributionWhereValue) {
        this.userContributionWhereValue = userContributionWhereValue;
    }
}
