/*
 * Click listener bound to one subreddit name; each click calls
 * ReadyDrawerHelper.onSubredditMenuClick with the helper, that fixed name and the clicked view, so
 * each subreddit needs its own instance.
 */
package com.ixlenia.ready.features.drawer;

import android.view.View;

public final class SubredditMenuClickListener implements View.OnClickListener
{
    private final ReadyDrawerHelper helper;
    private final String subreddit;

    public SubredditMenuClickListener(ReadyDrawerHelper readyDrawerHelper, String subredditName)
    {
        this.helper = readyDrawerHelper;
        this.subreddit = subredditName;
    }

    @Override
    public final void onClick(View view)
    {
        ReadyDrawerHelper.onSubredditMenuClick(helper, subreddit, view);
    }
}
