package com.ixlenia.ready.view.customviews.htmlcontentviewer.view.livehtmlcontentview;

import android.animation.ValueAnimator;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.AnimUtils;

import java.lang.ref.WeakReference;

/**
 * Animates the view's text color to the theme value for the tag each time the tag is updated.
 */
class HtmlContentViewLiveTextColorCallback implements LiveViewCallback {

    /**
     * Weak so the registered callback does not keep the view alive. Once the reference is cleared,
     * update does nothing.
     */
    private WeakReference<LiveHtmlContentView> liveHtmlContentViewWeakReference;

    public HtmlContentViewLiveTextColorCallback(LiveHtmlContentView view) {
        liveHtmlContentViewWeakReference = new WeakReference<>(view);
    }

    @Override
    public void update(String tag) {
        final LiveHtmlContentView liveHtmlContentView = liveHtmlContentViewWeakReference.get();

        if (liveHtmlContentView == null) return;
        // Skips the update while the text color attribute is disabled on the view.
        if (liveHtmlContentView.isAttributeDisabled(LiveHtmlContentView.PREFS_TAG_TEXT_COLOR_SUFFIX)) return;

        int startColor = liveHtmlContentView.getCurrentTextColor();
        int targetColor = ThemeManager.getColor(tag);

        // Integer.MAX_VALUE means no color is stored for the tag, so the current color is kept.
        if (targetColor == Integer.MAX_VALUE) return;
        if (targetColor == startColor) return;

        ValueAnimator textColorAnimator = AnimUtils.createColorAnimator(startColor, targetColor);
        textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                liveHtmlContentView.setTextColor((int) valueAnimator.getAnimatedValue());
            }
        });
        textColorAnimator.setDuration(ThemeManager.transitionDuration);
        textColorAnimator.start();
    }
}
