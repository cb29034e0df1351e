/*
 * Click listener bound to one subreddit name; each click calls
 * ReadyDrawerHelper.onSubredditOptionClick with the helper, that fixed name and the clicked view,
 * so every subreddit needs its own instance.
 */
package com.ixlenia.ready.features.drawer;

import android.view.View;

public final class SubredditOptionClickListener implements View.OnClickListener
{
    private final ReadyDrawerHelper helper;
    private final String subreddit;

    public SubredditOptionClickListener(ReadyDrawerHelper readyDrawerHelper, String subredditName)
    {
        this.helper = readyDrawerHelper;
        this.subreddit = subredditName;
    }

    @Override
    public final void onClick(View view)
    {
        ReadyDrawerHelper.onSubredditOptionClick(helper, subreddit, view);
    }
}
