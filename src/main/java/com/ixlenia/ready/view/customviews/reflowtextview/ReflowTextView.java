package com.ixlenia.ready.view.customviews.reflowtextview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;

import com.ixlenia.liveviews.liveviews.textview.LiveTextView;

/**
 * A TextView that gives the last line of a multi-line text away: once laid out it keeps every
 * line but the last and hands that last line to the listener, so another view can show it with
 * more content flowing after it. Text of one line stays here and the listener gets "".
 */
public class ReflowTextView extends LiveTextView {
    private CharSequence reflowText;

    public ReflowTextView(Context context) {
        super(context);
    }

    public ReflowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReflowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextAndReflowLastLine(Spanned text, OverflowTextListener listener) {
        reflowText = text;
        setText(text);
        post(() -> reflowLastLine(text, listener));
    }

    private void reflowLastLine(Spanned text, OverflowTextListener listener) {
        // A newer text was set meanwhile; its own call reflows it.
        if (reflowText != text) {
            return;
        }
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() < 2) {
            listener.overflowTextCalculated("");
            return;
        }
        int lastLineStart = layout.getLineStart(layout.getLineCount() - 1);
        setText(text.subSequence(0, lastLineStart));
        listener.overflowTextCalculated(text.subSequence(lastLineStart, text.length()));
    }

    public interface OverflowTextListener {
        void overflowTextCalculated(CharSequence text);
    }
}
