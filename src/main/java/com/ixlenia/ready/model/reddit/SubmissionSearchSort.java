/*
 * Mirrors JRAW's search sort constants and converts either way by constant name; fromJraw maps
 * null to null, and a name missing on the other side makes valueOf throw IllegalArgumentException.
 */
package com.ixlenia.ready.model.reddit;

import net.dean.jraw.paginators.SubmissionSearchPaginator;

public enum SubmissionSearchSort {
  NEW,
  HOT,
  TOP,
  RELEVANCE,
  COMMENTS;
  
  public static SubmissionSearchSort fromJraw(SubmissionSearchPaginator.SearchSort jrawSearchSort) {
    if (jrawSearchSort == null) {
      return null;}
    else {
      return SubmissionSearchSort.valueOf(jrawSearchSort.name());}
  }
  
  public SubmissionSearchPaginator.SearchSort toJraw() {
    return SubmissionSearchPaginator.SearchSort.valueOf(name());
  }
}
