/*
 * Thumbnail kinds of a submission; fromString returns null for null or unknown names instead of
 * throwing.
 */
package com.ixlenia.ready.model.reddit;

public enum SubmissionThumbnailType {
    NSFW,
    DEFAULT,
    SELF,
    NONE,
    URL;
  public static SubmissionThumbnailType fromString(String type) {
    try{
      return SubmissionThumbnailType.valueOf(type);
    }
    catch(Exception e) {
      return null;
    }
  }
}
