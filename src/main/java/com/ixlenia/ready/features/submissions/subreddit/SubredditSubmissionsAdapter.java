/*
 * Decides per item which content filters apply, based on the current subreddit. Filters are
 * rebuilt from scratch before each check, so a change made through setSubreddit takes effect on
 * the next item checked.
 */
package com.ixlenia.ready.features.submissions.subreddit;

import android.content.Context;

import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapter;
import com.ixlenia.ready.utils.ReadyUtils;

public class SubredditSubmissionsAdapter extends SubmissionsAdapter {

    // region Members
    private String subreddit;
    // endregion


    // region Lifecycle
    public SubredditSubmissionsAdapter(final Context context) {
        super(context);
    }

    public void setSubreddit(final String subreddit) {
        this.subreddit = subreddit;
    }
    // endregion


    // region Filtering
    @Override
    public boolean shouldFilterOutDataItem(final Object item) {

        // Clearing first keeps filters from a previous subreddit, or from an earlier call, from
        // piling up.
        clearFilters();

        // The subreddit filter is skipped for special subreddit names.
        if (!ReadyUtils.isSpecialSubredditName(subreddit)) {
            addFilter(ContentFilterer.FilterCategories.SUBREDDIT);
        }

        // An enabled filter pack for this subreddit adds the subreddit, keyword and flair filters.
        if (ReadyPrefs.hasEnabledFilterPack(this.context, subreddit)) {
            addFilter(ContentFilterer.FilterCategories.SUBREDDIT);
            addFilter(ContentFilterer.FilterCategories.KEYWORD);
            addFilter(ContentFilterer.FilterCategories.FLAIR);
        }

        return super.shouldFilterOutDataItem(item);
    }
    // endregion

}
