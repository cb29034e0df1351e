/*
 * RxJava Consumer that passes each emitted value, cast to String, to
 * ReadyDrawerHelper.onSubredditSelected together with the helper and the
 * SubredditSubmissionsFragment captured at construction.
 */
package com.ixlenia.ready.features.drawer;

import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;

import io.reactivex.functions.Consumer;

public final class SubredditSubmissionsConsumer implements Consumer
{
    private final ReadyDrawerHelper helper;
    private final SubredditSubmissionsFragment fragment;

    public SubredditSubmissionsConsumer(ReadyDrawerHelper readyDrawerHelper, SubredditSubmissionsFragment subredditFragment)
    {
        this.helper = readyDrawerHelper;
        this.fragment = subredditFragment;
    }

    @Override
    public final void accept(Object value)
    {
        // Any emission that is not a String fails here with ClassCastException.
        ReadyDrawerHelper.onSubredditSelected(helper, fragment, (String) value);
    }
}
