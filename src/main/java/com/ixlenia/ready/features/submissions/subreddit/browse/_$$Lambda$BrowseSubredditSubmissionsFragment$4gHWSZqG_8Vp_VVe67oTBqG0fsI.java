/*
 * Runnable that holds one fragment and, when run, passes it to a static method of
 * BrowseSubredditSubmissionsFragment.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$4gHWSZqG_8Vp_VVe67oTBqG0fsI implements Runnable {
    /**
     * The only state kept; it is set once in the constructor.
     */
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$4gHWSZqG_8Vp_VVe67oTBqG0fsI(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void run() {
        BrowseSubredditSubmissionsFragment._lambda$4gHWSZqG_8Vp_VVe67oTBqG0fsI(this.f$0);
    }
}
