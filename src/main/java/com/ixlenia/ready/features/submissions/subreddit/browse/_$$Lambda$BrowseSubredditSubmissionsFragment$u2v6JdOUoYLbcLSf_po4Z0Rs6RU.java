/*
 * Runnable that stores one fragment and, when run, calls a static method of
 * BrowseSubredditSubmissionsFragment with it.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$u2v6JdOUoYLbcLSf_po4Z0Rs6RU implements Runnable {
    /**
     * The single captured value, fixed at construction.
     */
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$u2v6JdOUoYLbcLSf_po4Z0Rs6RU(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void run() {
        BrowseSubredditSubmissionsFragment._lambda$u2v6JdOUoYLbcLSf_po4Z0Rs6RU(this.f$0);
    }
}
