/*
 * Sends each click to ContentViewerView's static handler _lambda$HsyDr2LFYq_VLpnRCFUrrdLdhmY,
 * passing the stored view and the clicked view, so the click logic stays inside ContentViewerView.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

import android.view.View;

public final class ContentViewerViewClickListener implements View.OnClickListener {
    private final ContentViewerView contentViewerView;

    public ContentViewerViewClickListener(ContentViewerView contentViewerView) {
        this.contentViewerView = contentViewerView;
    }

    @Override
    public final void onClick(View view) {
        ContentViewerView._lambda$HsyDr2LFYq_VLpnRCFUrrdLdhmY(this.contentViewerView, view);
    }
}
