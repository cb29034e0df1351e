/*
 * Lists the kinds of item the app can show, from submissions to native ads.
 */
package com.ixlenia.ready.model;

public enum ItemType {
	SUBMISSION,
	MESSAGE,
	ISOLATED_COMMENT,
	NATIVE_AD;
	
}
