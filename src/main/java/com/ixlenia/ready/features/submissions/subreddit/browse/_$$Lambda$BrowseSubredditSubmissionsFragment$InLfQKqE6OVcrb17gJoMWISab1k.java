/*
 * Click listener that keeps one fragment and passes it, with each clicked view, to a static
 * handler of BrowseSubredditSubmissionsFragment.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import android.view.View;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$InLfQKqE6OVcrb17gJoMWISab1k implements View.OnClickListener {
    /**
     * The fragment passed along on every click.
     */
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$InLfQKqE6OVcrb17gJoMWISab1k(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void onClick(View view) {
        BrowseSubredditSubmissionsFragment._lambda$InLfQKqE6OVcrb17gJoMWISab1k(this.f$0, view);
    }
}
