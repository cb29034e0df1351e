/*
 * Runnable that holds a BrowseSubredditSubmissionsFragment and, when run, passes it to a static
 * method on BrowseSubredditSubmissionsFragment$4$1.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$4$1$yLCLCOp46whBMGQPLe340au5Teg implements Runnable {
    private final BrowseSubredditSubmissionsFragment f$0;

    /**
     * Captures the fragment given at construction; run uses no other state.
     */
    public _$$Lambda$BrowseSubredditSubmissionsFragment$4$1$yLCLCOp46whBMGQPLe340au5Teg(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void run() {
        BrowseSubredditSubmissionsFragment$4$1._lambda$yLCLCOp46whBMGQPLe340au5Teg(this.f$0);
    }
}
