/*
 * Receives the width and height reported through the ViewUtils measurement callback and passes
 * them, with the stored view and horizontal scroll view, to HtmlContentView.applyMeasurements.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixlenia.utils.ViewUtils;

public final class HorizontalScrollViewMeasurementCallback implements ViewUtils.getViewMeasurementsCallback {

    private final View view;
    private final HorizontalScrollView scrollView;

    public HorizontalScrollViewMeasurementCallback(View view, HorizontalScrollView scrollView) {
        this.view = view;
        this.scrollView = scrollView;
    }

    @Override
    public final void onMeasurementsReady(int width, int height) {
        HtmlContentView.applyMeasurements(view, scrollView, width, height);
    }
}
