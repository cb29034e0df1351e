/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ixlenia.model;

public class IgnoreException extends RuntimeException {
	public IgnoreException(String detailMessage) {
		super(detailMessage);
	}
}
