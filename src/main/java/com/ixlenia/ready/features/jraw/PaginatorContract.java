/*
 * Declares the MVP pair for a paged Reddit listing. The presenter loads and reloads pages, holds
 * the sorting, time period, query and offset, and handles submission actions. The view receives
 * items to show, append or replace, whole page responses, and empty, error, retry, refresh and
 * progress states, plus per-submission updates tied to a SubmissionViewHolder.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.ready.mvp.MVPContract;

import java.util.List;

public class PaginatorContract {

  /**
   * Items are bounded by ThingForwarder, so a view can list any model type that implements it.
   */
  public interface View <T extends ThingForwarder> extends MVPContract.View {
    void showEmpty();
    void notifySubmissionChanged(SubmissionViewHolder holder);
    void showItems (List<T> items);
    void appendItems (List<T> items);
    void replaceItems(List<T> items);
    void showPage(RedditPaginatorDataQueryResponse dataQueryResponse);
    void hideProgress();
    void setSubmissionSaved(boolean saved, SubmissionViewHolder holder);
    void showError (Throwable throwable, String errorMessage);
    void showRetry();
    void showComments(SubmissionComposite composite,
        List<CommentListItem> items,
        SubmissionViewHolder holder);
    void setRefreshing(boolean isRefreshing);
  }

  public interface Presenter <V extends View> extends MVPContract.Presenter<V> {
    void loadNextPage ();
    void reload ();

    Sorting getSorting();

    void setSorting(Sorting sorting);

    TimePeriod getTimePeriod();

    void setTimePeriod(TimePeriod timePeriod);

    int getOffset();
    RedditPaginatorDataQuery getQuery();
    void setQuery(RedditPaginatorDataQuery query);
    /**
     * The action is a plain int code; its meaning is left to implementations.
     */
    void onSubmissionAction(SubmissionComposite composite, SubmissionViewHolder holder, int action);

  }
}
