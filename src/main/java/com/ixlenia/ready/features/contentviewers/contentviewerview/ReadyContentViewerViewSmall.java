/*
 * A ReadyContentViewerView variant whose only change is overriding inflateLayout to inflate the
 * small media wrapper layout. All four constructors pass straight through to the parent.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlenia.ready.R;

public class ReadyContentViewerViewSmall extends ReadyContentViewerView {
    public ReadyContentViewerViewSmall(Context context) {
        super(context);
    }

    public ReadyContentViewerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadyContentViewerViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReadyContentViewerViewSmall(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflateLayout() {
        // Passing this as the root attaches the inflated children directly to this view instead of
        // returning a detached tree.
        inflate(getContext(), R.layout.layout_content_viewer_view_media_wrapper_small, this);
    }
}
