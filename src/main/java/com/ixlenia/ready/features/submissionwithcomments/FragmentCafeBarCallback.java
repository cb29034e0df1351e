/*
 * Sends a click on a CafeBar to a static handler of SubmissionWithCommentsFragment, together with
 * the fragment captured at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class FragmentCafeBarCallback implements CafeBarCallback {
    private final SubmissionWithCommentsFragment arg$1;

    public FragmentCafeBarCallback(SubmissionWithCommentsFragment fragment) {
        this.arg$1 = fragment;
    }

    /**
     * The capital O in OnClick has to match the CafeBarCallback interface method; if it is
     * renamed, the method no longer overrides it.
     */
    public void OnClick(CafeBar cafeBar) {
        SubmissionWithCommentsFragment._lambda$Ne5qWEfEcvn6N6_DT9WxsH_nKVE(this.arg$1, cafeBar);
    }
}
