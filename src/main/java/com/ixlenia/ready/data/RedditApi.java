/*
 * One constant: a temporary OAuth token lifetime of 60×60×1000 ms, one hour.
 */
package com.ixlenia.ready.data;

public class RedditApi {
	public static final long OAuthTemporaryTokenDuration = 60 * 60 * 1000;
}
