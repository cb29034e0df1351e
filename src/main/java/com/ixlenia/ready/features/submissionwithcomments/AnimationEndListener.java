/*
 * Passes an animator callback on to a static handler of SubmissionWithCommentsFragment, along with
 * two flags and a view fixed at construction.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.animation.Animator;
import android.view.View;

import com.ixlenia.listeners.animator.OnAnimationEndOrCancelListener;

public final class AnimationEndListener implements OnAnimationEndOrCancelListener {
    private final boolean arg$1;
    private final View arg$2;
    private final boolean arg$3;

    public AnimationEndListener(boolean flag, View view, boolean secondFlag) {
        this.arg$1 = flag;
        this.arg$2 = view;
        this.arg$3 = secondFlag;
    }

    public void onAnimationEndOrCancel(Animator animator) {
        // Arguments go in constructor order (first flag, view, second flag), followed by the
        // animator from the callback.
        SubmissionWithCommentsFragment._lambda$htWT80Tv9K7d_fnZX9Ro9x8zQiI(this.arg$1, this.arg$2, this.arg$3, animator);
    }
}
