/*
 * Holds one slice of an HTML string with the HtmlTextBlockType that decides how HtmlContentView
 * renders it. HtmlTextHelper.parseHtmlTextBlocks produces these blocks, and both fields stay
 * changeable through setters.
 */
package com.ixlenia.ready.view.customviews.htmlcontentviewer;

public class HtmlTextBlock
{
	private String text;
	private HtmlTextHelper.HtmlTextBlockType htmlTextBlockType;

	public HtmlTextBlock(HtmlTextHelper.HtmlTextBlockType htmlTextBlockType, String text)
	{
		this.text = text;
		this.htmlTextBlockType = htmlTextBlockType;
	}

	public HtmlTextHelper.HtmlTextBlockType getHtmlTextBlockType()
	{
		return htmlTextBlockType;
	}

	public String getText()
	{
		return text;
	}

	public void setHtmlTextBlockType(HtmlTextHelper.HtmlTextBlockType type)
	{
		this.htmlTextBlockType = type;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
