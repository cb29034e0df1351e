/*
 * Kinds of posts a subreddit accepts, matched to JRAW by constant name.
 */
package com.ixlenia.ready.model.reddit;

public enum SubredditSubmissionType {
  ANY,
  LINK,
  SELF,
  NONE;
}
