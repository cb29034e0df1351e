/*
 * Routes touches on clickable spans of a TextView. A down touch highlights the span as a
 * selection, an up touch fires the link, and other gestures go to plain text scrolling. Touches
 * with no span under them return false and are not consumed. One shared instance serves every view
 * and reports hits back to HtmlTextView through its linkHit flag.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlTextView;
import com.ixlenia.utils.AndroidUtils;

public class LocalLinkMovementMethod extends LinkMovementMethod
{
	static LocalLinkMovementMethod instance;
	/**
	 * Overwritten on each lookup and shared by every view that uses the single instance.
	 */
	private final RectF touchedLineBounds = new RectF();
	private Rect parentTextViewRect = new Rect();

	public static LocalLinkMovementMethod getInstance()
	{
		if (instance == null)
		{
			instance = new LocalLinkMovementMethod();
		}
		return instance;
	}

	protected ClickableSpan findClickableSpanUnderTouch(TextView textView,
														Spannable text, MotionEvent event)
	{
		// Converts the touch from view coordinates to layout coordinates, then maps it to a line
		// and a character offset on that line.
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();

		// Ignore padding
		touchX -= textView.getTotalPaddingLeft();
		touchY -= textView.getTotalPaddingTop();

		// Account for scrollable text view
		touchX += textView.getScrollX();
		touchY += textView.getScrollY();

		Layout layout = textView.getLayout();
		int touchedLine = layout.getLineForVertical(touchY);
		int touchOffset = layout.getOffsetForHorizontal(touchedLine, touchX);

		touchedLineBounds.left = layout.getLineLeft(touchedLine);
		touchedLineBounds.top = layout.getLineTop(touchedLine);
		touchedLineBounds.right = layout.getLineWidth(touchedLine) + touchedLineBounds.left;
		touchedLineBounds.bottom = layout.getLineBottom(touchedLine);

		// getOffsetForHorizontal snaps to the nearest character, so a tap in the empty space past
		// a short line would land on a span ending there. Checking the line's drawn bounds rules
		// that out.
		if (touchedLineBounds.contains(touchX, touchY))
		{
			Object[] spans = text.getSpans(touchOffset, touchOffset, ClickableSpan.class);
			for (Object span : spans)
			{
				if (span instanceof ClickableSpan)
					return (ClickableSpan) span;
			}
		}

		return null;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();

		ClickableSpan clickableSpan = findClickableSpanUnderTouch(widget, buffer, event);
		if (clickableSpan == null)
		{
			return false;
		}

		// Other gestures are handled as plain text touches
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)
		{
			// Only reached with a span under the finger, such as a move that starts on a link.
			return Touch.onTouchEvent(widget, buffer, event);
		}

		if (action == MotionEvent.ACTION_UP)
		{
			if (widget instanceof HtmlTextView)
			{
				HtmlTextView htmlTextView = (HtmlTextView) widget;
				// Inside an HtmlTextView only URL spans act, through its listeners, and other
				// clickable spans get no click. The selection made on the down touch is cleared
				// after a delay.
				if (clickableSpan instanceof URLSpan)
				{
					htmlTextView.onLinkClicked((URLSpan) clickableSpan);

					AndroidUtils.postDelayed(300, () -> {
						Selection.removeSelection(buffer);
					});
				}
			}
			else
			{
				clickableSpan.onClick(widget);
			}
		}
		else if (action == MotionEvent.ACTION_DOWN)
		{
			try
			{
				// The span's range becomes the selection, which highlights the link while it is
				// pressed. A failure here is logged, not thrown.
				Selection.setSelection(buffer,
					buffer.getSpanStart(clickableSpan),
					buffer.getSpanEnd(clickableSpan));
			} catch (Exception e)
			{
				Crash.logException(e);
			}
		}

		if (widget instanceof HtmlTextView)
			((HtmlTextView) widget).linkHit = true;

		return true;
	}

}
