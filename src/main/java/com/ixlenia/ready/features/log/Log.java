/*
 * Writes debug-level log lines for paginator and submission responses, each giving the response's
 * age, the name of its data source and its query serialized to JSON through GsonUtils.
 */
package com.ixlenia.ready.features.log;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.utils.CalendarUtils;

import timber.log.Timber;

public class Log {

  /**
   * Needs a non-null response whose data source is non-null, since name() is called on it.
   */
  public static void logPaginatorResponse(RedditPaginatorDataQueryResponse response) {
    Timber.d("RedditPaginatorDataQueryResponse " +
        " aged " + CalendarUtils.formatRelativeTimeLong(response.getCreatedMillis()) +
        " loaded from " + response.getDataSource().name() + "\n" +
        GsonUtils.toJson(response.getRedditPaginatorDataQuery()));

  }

  public static void logSubmissionResponse(SubmissionDataQueryResponse response) {
    Timber.d("SubmissionDataQueryResponse " +
        " aged " + CalendarUtils.formatRelativeTimeLong(response.getCreatedMillis()) +
        " loaded from " + response.getDataSource().name() + "\n" +
        GsonUtils.toJson(response.getSubmissionDataQuery()));
  }
}
