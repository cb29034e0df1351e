/*
 * Runnable that keeps a single fragment reference and, on each run, calls a static method of
 * BrowseSubredditSubmissionsFragment with it.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$G_yn8IzU0IlljR0s0ck8q040Swo implements Runnable {
    /**
     * Set once in the constructor and never changed.
     */
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$G_yn8IzU0IlljR0s0ck8q040Swo(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void run() {
        BrowseSubredditSubmissionsFragment._lambda$G_yn8IzU0IlljR0s0ck8q040Swo(this.f$0);
    }
}
