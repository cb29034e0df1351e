/*
 * Tracks the fragment's enter animation. On start it sets pendingFocus, posts an
 * ActivityTransitionEvent after 1 ms, and after 5 ms shows the recycler view, also posting an
 * invisible SharedElementViewVisibilityEvent when animateEnter is false. On end it clears
 * pendingFocus, shows the app bar, marks the animation finished and restores the status bar and
 * content colours. It then runs the post-transition setup, reply bar and submission reload.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.animation.Animator;
import android.view.View;

import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.other.eventbus.ActivityTransitionEvent;
import com.ixlenia.ready.other.eventbus.SharedElementViewVisibilityEvent;
import com.ixlenia.utils.AndroidUtils;

import org.greenrobot.eventbus.EventBus;

class SubmissionWithCommentsFragment$3 implements Animator.AnimatorListener {

    final SubmissionWithCommentsFragment fragment;
    final boolean animateEnter;

    SubmissionWithCommentsFragment$3(SubmissionWithCommentsFragment fragment, boolean animateEnter) {
        this.fragment = fragment;
        this.animateEnter = animateEnter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android animators call onAnimationEnd after onAnimationCancel, so a cancelled animation
        // still gets the end setup below.
        fragment.pendingFocus = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.appBarLayout.setVisibility(View.VISIBLE);
        fragment.animationFinished = true;
        fragment.setStatusBarColor(fragment.provideStatusBarColor());

        if (fragment.contentFrameLayout != null) {
            fragment.contentFrameLayout.setBackgroundColor(ReadyThemeManager.getContentFrameBackgroundColor());
        }

        LiveViewUtils.setBackgroundEnabled(fragment.contentFrameLayout, true);

        fragment.pendingFocus = false;
        // Colours, visibility and flags are set even when the activity is gone or the fragment is
        // exiting; only the setup, reply bar and reload are skipped then.
        if (fragment.getActivity() == null || fragment.exiting) {
            return;
        }
        fragment.initAfterTransition();
        fragment.setupReplyBar();
        fragment.reloadSubmission();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.pendingFocus = true;
        AndroidUtils.postDelayed(1, () -> {
            EventBus.getDefault().c(new ActivityTransitionEvent(true));
        });

        boolean animateEnter = this.animateEnter;
        AndroidUtils.postDelayed(5, () -> {
            fragment.recyclerView.setVisibility(View.VISIBLE);

            if (!animateEnter) {
                EventBus.getDefault().c(new SharedElementViewVisibilityEvent(View.INVISIBLE));
            }
        });
    }
}
