/*
 * A text view that renders HTML through HtmlTextHelper, lets LocalLinkMovementMethod handle its
 * links and passes clicked URL spans to registered listeners. By default it consumes a touch only
 * when the movement method found a clickable span, so touches elsewhere reach the parent.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view;

import android.content.Context;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixlenia.liveviews.liveviews.textview.LiveTextView;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTagHandler;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.LocalLinkMovementMethod;
import com.ixlenia.utils.CollectionsUtils;

import java.util.HashSet;
import java.util.Set;

public class HtmlTextView extends LiveTextView
{
	public boolean dontConsumeNonUrlClicks = true;
	public boolean linkHit;
	/**
	 * Integer.MAX_VALUE marks a tint that was never set.
	 */
	protected int tintColor = Integer.MAX_VALUE;
	private HtmlTagHandler htmlTagHandler = null;
	/**
	 * Created on the first add. A HashSet ignores a duplicate listener and calls listeners in no
	 * fixed order.
	 */
	private Set<OnLinkClickedListener> onLinkClickedListeners;

	public HtmlTextView(Context context)
	{
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void addOnLinkClickedListener(OnLinkClickedListener listener)
	{
		if (onLinkClickedListeners == null)
		{
			onLinkClickedListeners = new HashSet<>();
		}
		onLinkClickedListeners.add(listener);
	}

	public int getTintColor()
	{
		return tintColor;
	}

	public void onLinkClicked(URLSpan urlSpan)
	{
		if (CollectionsUtils.isNullOrEmpty(onLinkClickedListeners))
		{
			return;
		}

		for (OnLinkClickedListener listener : onLinkClickedListeners)
		{
			listener.onLinkClicked(urlSpan);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// linkHit is cleared before super.onTouchEvent, during which LocalLinkMovementMethod sets
		// it when a clickable span lies under the touch.
		linkHit = false;
		boolean superResult = super.onTouchEvent(event);

		if (dontConsumeNonUrlClicks)
			return linkHit;

		return superResult;
	}

	public void setHtml(String html)
	{
		HtmlTextHelper.setHtml(this, html, htmlTagHandler);
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	public void setHtmlTagHandler(HtmlTagHandler htmlTagHandler)
	{
		this.htmlTagHandler = htmlTagHandler;
	}

	public void setTintColor(int color)
	{
		tintColor = color;
	}

	public interface OnLinkClickedListener
	{
		void onLinkClicked(URLSpan urlSpan);
	}
}
