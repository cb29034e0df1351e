/*
 * Runnable that, when run, calls ContentViewerView._lambda$Sg1CkCmhnFcNhefGJaEmyHjw7rM with the
 * view it was built with, so that work can run as a task.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

public final class ContentViewerViewRunnable2 implements Runnable {
    private final ContentViewerView contentViewerView;

    public ContentViewerViewRunnable2(ContentViewerView contentViewerView) {
        this.contentViewerView = contentViewerView;
    }

    @Override
    public final void run() {
        ContentViewerView._lambda$Sg1CkCmhnFcNhefGJaEmyHjw7rM(this.contentViewerView);
    }
}
