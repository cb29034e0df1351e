/*
 * Responds to theme updates for a text-size tag by animating a LiveHtmlContentView from its
 * current text size to the size ThemeManager holds for that tag. It keeps the view only through a
 * weak reference, so a registered callback does not keep the view alive. It returns without
 * animating when the view is gone, when the text-size suffix is disabled on the view, when no size
 * is stored, or when the size is unchanged.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view.livehtmlcontentview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

class HtmlContentViewLiveTextSizeCallback implements LiveViewCallback {

    private WeakReference<LiveHtmlContentView> liveLinearLayoutWeakReference;

    public HtmlContentViewLiveTextSizeCallback(LiveHtmlContentView view) {
        liveLinearLayoutWeakReference = new WeakReference<>(view);
    }

    @Override
    public void update(String tag) {
        final LiveHtmlContentView liveHtmlContentView = liveLinearLayoutWeakReference.get();

        if (liveHtmlContentView == null) return;
        if (liveHtmlContentView.isAttributeDisabled(LiveHtmlContentView.PREFS_TAG_TEXT_SIZE_SUFFIX)) return;

        float startValue = liveHtmlContentView.getTextSize();
        float targetValue = ThemeManager.getFloat(tag);

        // -1 is treated as "no stored size", the same check LiveHtmlContentView.configureTextSize
        // uses.
        if (targetValue == -1.0F) return;
        if (targetValue == startValue) return;

        ValueAnimator textSizeAnimator = AnimUtils.createFloatAnimator(startValue, targetValue);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame applies the current value between the start and target sizes, so the
                // text grows or shrinks gradually over ThemeManager.transitionDuration.
                float newTextSize = (float) valueAnimator.getAnimatedValue();
                liveHtmlContentView.setTextSize(newTextSize);
            }
        });
        textSizeAnimator.setDuration(ThemeManager.transitionDuration);
        textSizeAnimator.start();
    }
}
