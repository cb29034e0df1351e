/*
 * Editor action listener that forwards the text view, action id and key event, together with the
 * held fragment, to a static method on BrowseSubredditSubmissionsFragment.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import android.view.KeyEvent;
import android.widget.TextView;

public final class _$$Lambda$BrowseSubredditSubmissionsFragment$HSypjnGSH1fkoUc1wFo7R_sdy5U implements TextView.OnEditorActionListener {
    private final BrowseSubredditSubmissionsFragment f$0;

    public _$$Lambda$BrowseSubredditSubmissionsFragment$HSypjnGSH1fkoUc1wFo7R_sdy5U(BrowseSubredditSubmissionsFragment browseSubredditSubmissionsFragment) {
        this.f$0 = browseSubredditSubmissionsFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns that method's result unchanged; under Android's listener contract, true marks
        // the action as handled.
        return BrowseSubredditSubmissionsFragment._lambda$HSypjnGSH1fkoUc1wFo7R_sdy5U(this.f$0, textView, i, keyEvent);
    }
}
