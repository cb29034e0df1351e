/*
 * Runnable that, when run, calls ContentViewerView._lambda$j_XPGG4l5xzcVVKVmQ1dAU9YoWY with its
 * stored view, so that step can be posted as a deferred task.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

public final class ContentViewerViewRunnable3 implements Runnable {
    private final ContentViewerView contentViewerView;

    public ContentViewerViewRunnable3(ContentViewerView contentViewerView) {
        this.contentViewerView = contentViewerView;
    }

    @Override
    public final void run() {
        ContentViewerView._lambda$j_XPGG4l5xzcVVKVmQ1dAU9YoWY(this.contentViewerView);
    }
}
