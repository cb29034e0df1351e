package com.ixlenia.ready.features.submissions.subreddit;

import com.ixlenia.ready.features.submissions.generic.SubmissionContract;

/**
 * Subreddit screen contract: a submission list keyed by a subreddit name.
 */
public interface SubredditSubmissionsContract {

    // region Presenter
    interface Presenter<V extends View> extends SubmissionContract.Presenter<V> {

        // region Getters
        String getSubreddit();
        // endregion

    }
    // endregion


    // region View
    interface View extends SubmissionContract.View {

    }
    // endregion

}
