/*
 * Receives the preference key whose stored value a view should reapply.
 */
package com.ixlenia.liveviews;

public interface LiveViewCallback
{
	void update(String key);
}
