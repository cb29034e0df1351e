/*
 * A WebView for table HTML that never reports a height below the tallest one it has had:
 * onSizeChanged records the largest height it has been given, and onMeasure raises the measured
 * height back up to it. Every constructor runs init. init picks the layer type by platform level,
 * removes overscroll and both scrollbars, makes the background transparent and turns JavaScript
 * off.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TableWebView extends WebView {

    /**
     * Largest height seen in onSizeChanged. It starts at 0, so until the first size change
     * onMeasure keeps whatever the superclass measured.
     */
    private int height;

    public TableWebView(Context context) {
        super(context);

        init();
    }

    public TableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TableWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public TableWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);

        init();
    }

    protected void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Color 0 is fully transparent, so whatever lies behind the view shows through around the
        // table.
        setBackgroundColor(0);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, if the view was once 500 px tall and is now measured at 300 px, the
        // measured height becomes 500 px again; the width is kept as measured.
        if (height > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        if (h > height) {
            height = h;
        }
    }
}
