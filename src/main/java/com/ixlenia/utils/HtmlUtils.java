/*
 * Reports, ignoring case, whether HTML text contains a bare table or pre opening tag; null gives
 * false.
 */
package com.ixlenia.utils;

public class HtmlUtils {
	
	public static boolean hasTable(String html) {
		if (html == null) return false;
		// Only the exact tag matches, so "<table class=x>" is not found.
		return html.toLowerCase().contains("<table>");
	}
	
	public static boolean hasPreTag(String html) {
		if (html == null) return false;
		
		return html.toLowerCase().contains("<pre>");
	}
	
}
