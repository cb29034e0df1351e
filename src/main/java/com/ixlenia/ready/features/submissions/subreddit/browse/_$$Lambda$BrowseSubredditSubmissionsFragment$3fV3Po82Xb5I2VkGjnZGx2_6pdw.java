/*
 * Click listener that holds one BrowseSubredditSubmissionsFragment and passes each click, with the
 * clicked view, to a static method of that fragment class.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import android.view.View;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$3fV3Po82Xb5I2VkGjnZGx2_6pdw implements View.OnClickListener {
    /**
     * The fragment handed to the static handler on every click.
     */
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$3fV3Po82Xb5I2VkGjnZGx2_6pdw(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final void onClick(View view) {
        BrowseSubredditSubmissionsFragment._lambda$3fV3Po82Xb5I2VkGjnZGx2_6pdw(this.f$0, view);
    }
}
