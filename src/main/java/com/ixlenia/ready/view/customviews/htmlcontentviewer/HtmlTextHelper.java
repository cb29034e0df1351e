/*
 * Turns HTML strings into styled text for TextViews and splits HTML into blocks that
 * HtmlContentView renders differently. setHtml wraps the markup in a div. getCharSequenceFromHtml
 * then lets the tag handler rewrite the markup, runs Html.fromHtml and strips trailing newlines.
 * parseHtmlTextBlocks cuts out table and pre sections and drops fragments made only of that
 * wrapper's opening or closing tag.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer;

import android.text.Html;
import android.widget.TextView;

import com.ixlenia.utils.HtmlUtils;
import com.ixlenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HtmlTextHelper
{
	public enum HtmlTextBlockType
	{
		HTML_TEXTVIEW_RENDERABLE_TEXT,
		HTML_TABLE_TEXT,
		HTML_PREFORMATTED_TEXT
	}

	public static CharSequence getCharSequenceFromHtml(String htmlText)
	{
		return getCharSequenceFromHtml(htmlText, new HtmlTagHandler());
	}

	public static CharSequence getCharSequenceFromHtml(String htmlText, HtmlTagHandler htmlTagHandler)
	{
		if (htmlText == null)
		{
			return "";
		}

		if (htmlTagHandler == null)
			htmlTagHandler = new HtmlTagHandler();

		// The same handler first rewrites the markup and is then passed to Html.fromHtml as its
		// tag handler.
		String overridedTagsText = htmlTagHandler.overrideTags(htmlText);
		return removeHtmlBottomPadding(Html.fromHtml(overridedTagsText, null, htmlTagHandler));
	}

	public static List<HtmlTextBlock> parseHtmlTextBlocks(String htmlText)
	{
		List<HtmlTextBlock> htmlTextBlocks = new ArrayList<>();
		if (HtmlUtils.hasTable(htmlText) == false && HtmlUtils.hasPreTag(htmlText) == false)
		{
			htmlTextBlocks.add(new HtmlTextBlock(HtmlTextBlockType.HTML_TEXTVIEW_RENDERABLE_TEXT, htmlText));
			return htmlTextBlocks;
		}

		// Each pass removes the first table from the front of htmlText, or the first pre section
		// if there is no table. Only the literal tags without attributes match. For
		// "a<table>x</table>b" the pass yields a text block "a" and a table block
		// "<table>x</table>", and "b" is left over.
		while(htmlText.contains("<table>") || htmlText.contains("<pre>"))
		{
			String[] splitTable = htmlText.split("<table>", 2);
			if (splitTable.length >= 2)
			{
				String htmlBeforeTable = splitTable[0];
				String htmlAfterTable = splitTable[1];

				if (!StringUtils.isEmpty(htmlBeforeTable) && !htmlBeforeTable.equals("<div class=\"md\">") && !htmlBeforeTable.equals(" </div>"))
				{
					// Text before the table may hold a pre section, so it goes back through the
					// whole parse instead of becoming one block.
					htmlTextBlocks.addAll(parseHtmlTextBlocks(htmlBeforeTable));
				}

				splitTable = htmlAfterTable.split("</table>", 2);
				String tableText = splitTable[0];
				// An unclosed table takes the rest of the input and ends the loop.
				htmlText = splitTable.length >= 2 ? splitTable[1] : "";

				tableText = "<table>" + tableText + "</table>";
				htmlTextBlocks.add(new HtmlTextBlock(HtmlTextBlockType.HTML_TABLE_TEXT, tableText));
			}
			else
			{
				String[] splitPreformatted = htmlText.split("<pre>", 2);
				if (splitPreformatted.length >= 2)
				{
					String htmlBeforePreformattedText = splitPreformatted[0];
					String htmlAfterPreformattedText = splitPreformatted[1];

					// Unlike the table branch, the text before a pre section is added as it is,
					// even when empty.
					htmlTextBlocks.add(new HtmlTextBlock(HtmlTextBlockType.HTML_TEXTVIEW_RENDERABLE_TEXT, htmlBeforePreformattedText));

					splitPreformatted = htmlAfterPreformattedText.split("</pre>", 2);
					String preformattedText = splitPreformatted[0];
					htmlText = splitPreformatted.length >= 2 ? splitPreformatted[1] : "";

					preformattedText = "<pre>" + preformattedText + "</pre>";
					htmlTextBlocks.add(new HtmlTextBlock(HtmlTextBlockType.HTML_PREFORMATTED_TEXT, preformattedText));
				}
			}
		}

		//If this is true, we have leftover html to process
		if (!StringUtils.isEmpty(htmlText) && !htmlText.equals("<div class=\"md\">") && !htmlText.equals(" </div>"))
		{
			htmlTextBlocks.add(new HtmlTextBlock(HtmlTextBlockType.HTML_TEXTVIEW_RENDERABLE_TEXT, htmlText));
		}

		return htmlTextBlocks;
	}

	/*
	   Remove all the bottom newlines
     */
	public static CharSequence removeHtmlBottomPadding(CharSequence text)
	{
		if (text == null)
		{
			return null;
		}

		// Html.fromHtml ends block elements with newlines. For "a\n\n" two passes leave "a", and
		// text made only of newlines becomes empty.
		while (text.length() > 0 && text.charAt(text.length() - 1) == '\n')
		{
			text = text.subSequence(0, text.length() - 1);
		}

		return text;
	}

	public static void setHtml(final TextView textView, final String html)
	{
		setHtml(textView, html, new HtmlTagHandler());
	}

	public static void setHtml(final TextView textView, final String html, final HtmlTagHandler htmlTagHandler)
	{
		if (html == null)
		{
			textView.setText("");
			return;
		}

		// For "<p>x</p>" the result is "<div class=\"md\"><p>x</p> </div>". Each part is added
		// only when missing, so input that is already wrapped is not wrapped twice.
		String htmlPrefix = html.trim();
		if (!htmlPrefix.startsWith("<div class=\"md\">"))
		{
			htmlPrefix = "<div class=\"md\">" + htmlPrefix;
		}

		String htmlSuffix = htmlPrefix;
		if (!htmlSuffix.endsWith(" </div>"))
		{
			htmlSuffix = htmlSuffix + " </div>";
		}

		textView.setText(HtmlTextHelper.getCharSequenceFromHtml(htmlSuffix, htmlTagHandler));
	}
}
