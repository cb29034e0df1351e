/*
 * Records subscribing to or unsubscribing from a subreddit for one account, kept apart from
 * item-based actions.
 */
package com.ixlenia.ready.features.actions.model;

public class SubredditSubscribeAction extends RedditUserAction {
    protected String subreddit;
    protected boolean subscribe;

    public SubredditSubscribeAction(String user, String subreddit, boolean subscribe) {
        super(user);
        this.subreddit = subreddit;
        this.subscribe = subscribe;
    }

    @Override
    public String getActionTypeId() {
        // Appends only the subreddit, not the subscribe flag, so subscribing and unsubscribing
        // share one id; lowercasing makes "Pics" and "pics" the same.
        return (super.getActionTypeId() + "_" + this.subreddit).toLowerCase();
    }

    public String getSubreddit() {
        return this.subreddit;
    }

    public void setSubreddit(String subreddit) {
        this.subreddit = subreddit;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * True means subscribe; false means unsubscribe.
     */
    public boolean shouldSubscribe() {
        return this.subscribe;
    }
}
