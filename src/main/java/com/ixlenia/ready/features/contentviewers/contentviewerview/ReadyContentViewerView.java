package com.ixlenia.ready.features.contentviewers.contentviewerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the app's own variants of the content viewer view, which differ in the layout they
 * inflate.
 */
public abstract class ReadyContentViewerView extends ContentViewerView {
    public ReadyContentViewerView(Context context) {
        super(context);
    }

    public ReadyContentViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadyContentViewerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReadyContentViewerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
