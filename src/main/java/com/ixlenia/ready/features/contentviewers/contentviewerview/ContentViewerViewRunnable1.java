/*
 * Runnable that, when run, calls ContentViewerView._lambda$JuarXdHCO6i5qdnSZE5b6jj26Rc with the
 * view it holds, so that work can be scheduled as a task.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

public final class ContentViewerViewRunnable1 implements Runnable {
    private final ContentViewerView contentViewerView;

    public ContentViewerViewRunnable1(ContentViewerView contentViewerView) {
        this.contentViewerView = contentViewerView;
    }

    @Override
    public final void run() {
        ContentViewerView._lambda$JuarXdHCO6i5qdnSZE5b6jj26Rc(this.contentViewerView);
    }
}
