/*
 * Subreddit access types; fromString returns null for null or unrecognised names, and
 * SubredditForwarder relies on this when converting JRAW types.
 */
package com.ixlenia.ready.model.reddit;

public enum SubredditType {
  PUBLIC,
  PRIVATE,
  RESTRICTED,
  GOLD_RESTRICTED,
  GOLD_ONLY,
  ARCHIVED,
  EMPLOYEES_ONLY,
  USER,
  ;
  public static SubredditType fromString(String type) {
    try{
      return SubredditType.valueOf(type);
    }
    catch(Exception e) {
      return null;
    }
  }
}
