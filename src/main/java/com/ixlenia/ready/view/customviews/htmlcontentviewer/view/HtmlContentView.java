/*
 * Renders an HTML string as a vertical stack of child views. Plain text goes in HtmlTextViews, and
 * each table or pre section goes inside a horizontally scrolling wrapper. setHtmlText splits the
 * text with HtmlTextHelper.parseHtmlTextBlocks and rebuilds the children. It records every text
 * view it creates, table cells included, in allTextViews, so the color and size setters reach all
 * of them. Colors and size are also stored so that views built later get them. The tag handler and
 * truncation flag are read only during a rebuild, so set them before the text.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTagHandler;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextBlock;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;
import com.ixlenia.views.TouchInterceptingHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlContentView extends LinearLayout
{
	private HtmlTagHandler htmlTagHandler = null;
	private boolean shouldTruncateContent = false;
	private String htmlText = "";
	/**
	 * Integer.MAX_VALUE means no color was set, so new views keep their default; linkColor uses
	 * the same rule.
	 */
	private int textColor = Integer.MAX_VALUE;
	private int linkColor = Integer.MAX_VALUE;
	/**
	 * Zero, the default, leaves each text view's own size untouched.
	 */
	private float textSize;
	/**
	 * Cleared and refilled whenever setHtmlText accepts new text.
	 */
	private List<TextView> allTextViews = new ArrayList<>();
	/**
	 * One LayoutParams object is shared by every table cell; the static block gives it a 20 dp
	 * right margin to space the columns.
	 */
	private static final ViewGroup.MarginLayoutParams TABLE_COLUMN_LAYOUT_PARAMS = new TableRow.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Shared by every scroll wrapper, with 4 dp margins above and below.
	 */
	private static final ViewGroup.MarginLayoutParams TABLE_SCROLL_VIEW_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);

	static
	{
		TABLE_COLUMN_LAYOUT_PARAMS.setMargins(0, 0, AndroidUtils.dpToPx(20.0), 0);
		TABLE_SCROLL_VIEW_LAYOUT_PARAMS.setMargins(0, AndroidUtils.dpToPx(4.0), 0, AndroidUtils.dpToPx(4.0));
	}

	public HtmlContentView(Context context)
	{
		super(context);
		init();
	}

	public HtmlContentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public HtmlContentView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	public HtmlContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private HorizontalScrollView createHorizontalScrollViewWrapper(View somethingToPutInside)
	{
		HorizontalScrollView horizontalScrollView = new TouchInterceptingHorizontalScrollView(getContext());
		// Scrollbar fading is off, so the bar is always drawn. Once the view is measured, the
		// callback sets 8 dp of bottom padding on scrollable content and 0 otherwise.
		horizontalScrollView.setScrollbarFadingEnabled(false);
		horizontalScrollView.setLayoutParams(TABLE_SCROLL_VIEW_LAYOUT_PARAMS);
		// Leave room below the content for the scrollbar when the content can scroll
		ViewUtils.awaitMeasurements(horizontalScrollView, (height, width)
		-> ViewUtils.setPaddingBottom(somethingToPutInside, ViewUtils.isScrollable(horizontalScrollView) ? AndroidUtils.dpToPx(8.0) : 0));

		return horizontalScrollView;
	}

	private TableLayout createTableLayoutFromTableHtml(String tableHtml)
	{
		TableLayout tableLayout = new TableLayout(getContext());
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
			TableLayout.LayoutParams.WRAP_CONTENT,
			TableLayout.LayoutParams.WRAP_CONTENT);
		tableLayout.setLayoutParams(tableParams);

		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
			TableRow.LayoutParams.WRAP_CONTENT,
			TableRow.LayoutParams.WRAP_CONTENT);

		//Parse out the <tr></tr>'s
		Document tableDocument = Jsoup.parse(tableHtml, "UTF-8");
		// Jsoup wraps the fragment in a full document, so select("tr") finds every row. Each row's
		// child elements, th or td, become its cells in order.
		Elements tableRowElements = tableDocument.select("tr");

		List<List<Element>> tableRowsList = new ArrayList<>();
		List<Element> columns;
		for (Element tableRowElement : tableRowElements)
		{
			columns = new ArrayList<>();
			columns.addAll(tableRowElement.children());
			tableRowsList.add(columns);
		}

		//Create the columns of each row
		for (List<Element> cols : tableRowsList)
		{
			TableRow tableRow = new TableRow(getContext());
			tableRow.setLayoutParams(rowParams);
			HtmlTextView textView;
			for (Element col : cols)
			{
				textView = createTextViewFromHtml(col.html());

				String tagName = col.tag().toString();
				if (tagName.equals("th"))
				{
					textView.setTypeface(null, Typeface.BOLD);
				}

				// A cell without an align attribute yields an empty string from jsoup. That falls
				// to the default start alignment, as does any unknown value.
				String colAlignType = col.attributes().get("align");
				switch (colAlignType)
				{
					case "right":
						textView.setGravity(Gravity.END);
						break;
					case "center":
						textView.setGravity(Gravity.CENTER);
						break;
					case "left":
					default:
						textView.setGravity(Gravity.START);
						break;
				}

				allTextViews.add(textView);
				textView.setLayoutParams(TABLE_COLUMN_LAYOUT_PARAMS);
				tableRow.addView(textView);
			}

			tableLayout.addView(tableRow);
		}

		return tableLayout;
	}

	private View createTableViewFromTableHtml(final String tableHtml)
	{
		TableLayout tableLayout = createTableLayoutFromTableHtml(tableHtml);
		HorizontalScrollView horizontalScrollView = createHorizontalScrollViewWrapper(tableLayout);
		horizontalScrollView.addView(tableLayout);

		return horizontalScrollView;
	}

	private HtmlTextView createTextViewFromHtml(String html)
	{
		HtmlTextView textView = createHtmlTextView();

		// Each style value is applied only when set, and the tag handler is put in place before
		// setHtml parses the markup.
		if (textSize > 0)
			textView.setTextSize(textSize);
		if (textColor != Integer.MAX_VALUE)
			textView.setTextColor(textColor);
		if (linkColor != Integer.MAX_VALUE)
			textView.setLinkTextColor(linkColor);

		textView.setHtmlTagHandler(htmlTagHandler);
		textView.setHtml(html);
		// linkColor may still be Integer.MAX_VALUE here and is passed on unchanged as the tint.
		textView.setTintColor(linkColor);

		return textView;
	}

	protected HtmlTextView createHtmlTextView()
	{
		return new HtmlTextView(getContext());
	}

	public int getCurrentLinkColor()
	{
		return linkColor;
	}

	public int getCurrentTextColor()
	{
		return textColor;
	}

	public String getHtmlText()
	{
		return htmlText;
	}

	public float getTextSize()
	{
		return textSize;
	}

	protected void init()
	{
		setOrientation(VERTICAL);
	}

	public void setHtmlTagHandler(HtmlTagHandler htmlTagHandler)
	{
		this.htmlTagHandler = htmlTagHandler;
	}

	public void setHtmlText(String htmlText)
	{
		// Identical text returns early, so changes to the tag handler or truncation flag take
		// effect only with different text.
		if (this.htmlText.equals(htmlText))
			return;

		this.htmlText = htmlText;

		List<HtmlTextBlock> htmlTextBlocks = HtmlTextHelper.parseHtmlTextBlocks(htmlText);
		allTextViews.clear();
		// With truncation on, only the first block is kept, whatever its type.
		if (shouldTruncateContent)
			htmlTextBlocks = SafeUtils.safeSubList(htmlTextBlocks, 0, 1);

		// A single text block reuses an existing first-child text view instead of rebuilding, and
		// drops every child after it.
		if (htmlTextBlocks.size() == 1 && htmlTextBlocks.get(0).getHtmlTextBlockType() == HtmlTextHelper.HtmlTextBlockType.HTML_TEXTVIEW_RENDERABLE_TEXT)
		{
			HtmlTextBlock htmlTextBlock = htmlTextBlocks.get(0);
			View firstChild = getChildAt(0);

			if (firstChild instanceof TextView)
			{
				// removeViews(1, count - 1) keeps only index 0; with a single child it removes
				// nothing.
				removeViews(1, getChildCount()-1);
				HtmlTextView htmlTextView = (HtmlTextView) firstChild;
				allTextViews.add(htmlTextView);
				htmlTextView.setHtmlTagHandler(htmlTagHandler);
				htmlTextView.setHtml(htmlTextBlock.getText());
				htmlTextView.setTintColor(linkColor);
			}
			else
			{
				removeAllViews();
				TextView textView = createTextViewFromHtml(htmlTextBlock.getText());

				// The five-line ellipsis is applied only to a newly created view, not in the reuse
				// branch above.
				if (shouldTruncateContent)
				{
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setMaxLines(5);
				}

				allTextViews.add(textView);
				addView(textView, 0);
			}
		}
		else
		{
			removeAllViews();
			for (HtmlTextBlock htmlTextBlock: htmlTextBlocks)
			{
				switch (htmlTextBlock.getHtmlTextBlockType())
				{
					case HTML_TEXTVIEW_RENDERABLE_TEXT:
					{
						HtmlTextView textView = createTextViewFromHtml(htmlTextBlock.getText());
						allTextViews.add(textView);
						addView(textView);
						break;
					}
					case HTML_TABLE_TEXT:
					{
						// Table cells were already added to allTextViews while the table was
						// built, so only the wrapper is added here.
						View tableView = createTableViewFromTableHtml(htmlTextBlock.getText());
						addView(tableView);
						break;
					}
					case HTML_PREFORMATTED_TEXT:
					{
						HtmlTextView preformattedTextView = createTextViewFromHtml(htmlTextBlock.getText());
						HorizontalScrollView horizontalScrollView = createHorizontalScrollViewWrapper(preformattedTextView);
						allTextViews.add(preformattedTextView);
						horizontalScrollView.addView(preformattedTextView);
						addView(horizontalScrollView);
						break;
					}
				}
			}
		}
	}

	public void setLinkTextColor(int linkColor)
	{
		this.linkColor = linkColor;

		for (TextView textView : allTextViews)
			textView.setLinkTextColor(linkColor);
	}

	public void setShouldTruncateContent(boolean shouldTruncateContent)
	{
		this.shouldTruncateContent = shouldTruncateContent;
	}

	public void setText(CharSequence text)
	{
		setHtmlText(text.toString());
	}

	public void setText(String text)
	{
		setHtmlText(text);
	}

	public void setTextColor(int color)
	{
		this.textColor = color;
		for (TextView textView : allTextViews)
			textView.setTextColor(textColor);
	}

	/**
	 * TextView.setTextSize with one argument reads the value as sp. Views built later get it only
	 * when it is above zero.
	 */
	public void setTextSize(float sp)
	{
		this.textSize = sp;
		for (TextView textView : allTextViews)
			textView.setTextSize(sp);
	}
}
