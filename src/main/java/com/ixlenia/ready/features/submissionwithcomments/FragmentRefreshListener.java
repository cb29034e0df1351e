/*
 * Sends a SwipeRefreshLayout refresh gesture to a static SubmissionWithCommentsFragment handler,
 * passing only the fragment captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final SubmissionWithCommentsFragment arg$1;

    public FragmentRefreshListener(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    public void onRefresh() {
        // No refresh state is passed, so the handler has to end the refreshing indicator itself.
        SubmissionWithCommentsFragment._lambda$Qkm0u99lNvdzBfolD0heAfpaeSk(this.arg$1);
    }
}
