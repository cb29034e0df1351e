/*
 * Unchecked exception carrying only a message, so no throws clause is needed.
 */
package com.ixlenia.model;

public class MarkdownToHtmlException extends RuntimeException {
	public MarkdownToHtmlException(String detailMessage) {
		super(detailMessage);
	}
}
