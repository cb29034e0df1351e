/*
 * Runnable that keeps a fragment reference and, when run, passes it to a static method of
 * BrowseSubredditSubmissionsFragment.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$SCyQW17iCYVa1sFMXFe2C_SBdAA implements Runnable {
    /**
     * Set once in the constructor; run reads nothing else.
     */
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$SCyQW17iCYVa1sFMXFe2C_SBdAA(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void run() {
        BrowseSubredditSubmissionsFragment._lambda$SCyQW17iCYVa1sFMXFe2C_SBdAA(this.f$0);
    }
}
