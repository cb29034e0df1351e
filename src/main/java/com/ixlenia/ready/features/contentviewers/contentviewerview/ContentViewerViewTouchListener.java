/*
 * Sends each touch event on a view to ContentViewerView._lambda$m_w_TaYwKDY9v_ury0ThvtDZ108, along
 * with the stored ContentViewerView, and returns that handler's boolean. Android reads this
 * boolean to decide whether the event was consumed.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

import android.view.MotionEvent;
import android.view.View;

public final class ContentViewerViewTouchListener implements View.OnTouchListener {
    private final ContentViewerView contentViewerView;

    public ContentViewerViewTouchListener(ContentViewerView contentViewerView) {
        this.contentViewerView = contentViewerView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ContentViewerView._lambda$m_w_TaYwKDY9v_ury0ThvtDZ108(this.contentViewerView, view, motionEvent);
    }
}
