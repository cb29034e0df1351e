/*
 * A live, theme-driven HTML content view that builds ReadyHtmlTextView instances instead of the
 * base text view; its constructors only forward their arguments to LiveHtmlContentView.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.livehtmlcontentview.LiveHtmlContentView;

public class ReadyLiveHtmlContentView extends LiveHtmlContentView {

    public ReadyLiveHtmlContentView(Context context) {
        super(context);
    }

    public ReadyLiveHtmlContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadyLiveHtmlContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReadyLiveHtmlContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call returns a new ReadyHtmlTextView built with this view's context.
     */
    @Override
    protected HtmlTextView createHtmlTextView() {
        return new ReadyHtmlTextView(getContext());
    }
}
