/*
 * An HtmlTextView that handles its own link clicks. A URL that URLUtil accepts opens in
 * ReadyContentViewer with the link's on-screen bounds and the view's tint color. Any other string
 * is shown as the text of a dialog.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import com.ixlenia.ready.features.contentviewers.ReadyContentViewer;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.utils.ViewUtils;

public class ReadyHtmlTextView extends HtmlTextView
{
	public ReadyHtmlTextView(Context context)
	{
		super(context);
	}

	public ReadyHtmlTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ReadyHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init(AttributeSet attrs)
	{
		super.init(attrs);

		addOnLinkClickedListener(new OnLinkClickedListener()
		{
			@Override
			public void onLinkClicked(URLSpan urlSpan)
			{
				String url = urlSpan.getURL();
				if (URLUtil.isValidUrl(url))
				{
					// The span bounds from ViewUtils.getSpanBounds become the ImageViewInfo top,
					// left, width and height, with null as its last argument.
					Rect ogRect = ViewUtils.getSpanBounds(ReadyHtmlTextView.this, urlSpan);
					new ReadyContentViewer.Builder(getContext(), ContentLink.fromUrl(url))
						.setTintColor(tintColor)
						.setImageViewInfo(new ImageViewInfo(
							ogRect.top,
							ogRect.left,
							ogRect.width(),
							ogRect.height(),
							null))
						.build()
						.openContent();
				}
				else
				{
					MaterialDialogUtils.createBuilder(getContext())
						.content(url)
						.show();
				}
			}
		});
	}
}
