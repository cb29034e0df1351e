/*
 * Drives a paged list view: it holds one query object whose page index, sorting and time period
 * are changed in place by the setters, and reload or loadNextPage set the page index before
 * calling loadData. loadData subscribes to a repository stream that may emit more than one
 * response, stores each in lastResponse, and either replaces the view's items or adds to them. On
 * error it falls back to lastResponse when it matches the current query and holds at least five
 * items. onSubmissionAction separately fetches a submission with its comments and marks the holder
 * as saving while that runs. Each view call is guarded by isViewAttached, so a detached view is
 * never touched.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.ready.mvp.BasePresenter;
import com.ixlenia.utils.CalendarUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class PaginatorPresenter<V extends PaginatorContract.View> extends BasePresenter<V> implements PaginatorContract.Presenter<V> {
  /**
   * Shared mutable query: the setters, reload and loadNextPage change it in place, and loadData
   * passes this same object to the repository, so onError compares lastResponse against the query
   * as it stands at failure time.
   */
  protected RedditPaginatorDataQuery query;
  /**
   * Most recent response from any load, kept across loads; onError uses it as the cached fallback.
   */
  protected RedditPaginatorDataQueryResponse lastResponse;
  protected ReadyRedditApi api;
  protected RedditPaginatorDataRepository repository;

  public PaginatorPresenter(ReadySQLiteOpenHelper databaseHelper, ReadyRedditApi api, RedditPaginatorDataRepository repository) {
    this.api = api;
    this.repository = repository;
    // Starts with a newly built query object; setQuery can replace it before the first load.
    query = new RedditPaginatorDataQuery();
  }

  /**
   * replace true makes the results the whole list (reload at page 0); false adds them after what
   * is shown (loadNextPage). Each response the repository emits goes through handleResponse.
   */
  private void loadData(final boolean replace) {
    if (isViewAttached()) {
      getView().setRefreshing(true);
    }

    // Single-element arrays so the observer below can update them
    final RedditPaginatorDataQueryResponse[] lastShown = {null};
    // emptyShown limits showEmpty to one call per load; offsetRolledBack limits the page-index
    // rollback in onError to one step per load.
    final boolean[] emptyShown = {false};
    final boolean[] offsetRolledBack = {false};

    repository.getData(getQuery(), true).subscribeWith(new DisposableObserver<RedditPaginatorDataQueryResponse>() {
      public void handleResponse(RedditPaginatorDataQueryResponse newResponse) {
        lastResponse = newResponse;

        if (isViewAttached()) {
          getView().showPage(newResponse);
        }

        RedditPaginatorDataQueryResponse lastShownResponse = lastShown[0];

        // A non-network response updates the list only if the repository says cached data should
        // appear immediately; otherwise it is still stored and passed to showPage, but lastShown
        // stays unchanged.
        if (newResponse.getDataSource() != DataSource.NETWORK && RedditPaginatorDataRepository.shouldImmediatelyShowCachedResponse(newResponse) == false) {
          return;
        }

        if (replace == true) {
          if (isViewAttached()) {
            getView().replaceItems(newResponse.getData());
          }

          if (isViewAttached()) {
            getView().hideProgress();
          }

          if (isViewAttached() && emptyShown[0] == false) {
            getView().showEmpty();
            emptyShown[0] = true;
          }
        } else {
          // On the first emission lastShown is null, so only showItems runs; on later emissions
          // the response shown before is appended first.
          if (isViewAttached()) {
            if (lastShownResponse != null) {
              getView().appendItems(lastShownResponse.getData());
            }

            getView().showItems(newResponse.getData());
          }
        }

        // Recorded so a later emission and onError know what this load already put on screen.
        lastShown[0] = newResponse;
      }

      @Override
      public void onComplete() {
        if (isViewAttached()) {
          getView().setRefreshing(false);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        Timber.v(throwable, "");

        // The fallback is used only when lastResponse exists, has at least five items and was made
        // for a query equal to the current one; four cached items, or a different sorting, take
        // the plain error path.
        RedditPaginatorDataQueryResponse lastCachedResponse = lastResponse;
        RedditPaginatorDataQueryResponse lastShownResponse = lastShown[0];

        if (lastCachedResponse == null || lastCachedResponse.getData().size() < 5 || query.equals(lastCachedResponse.getRedditPaginatorDataQuery()) == false) {
          // If nothing from this load reached the screen, the page index steps back once so the
          // next loadNextPage asks for the same page again; a failed load of page 3 goes back to
          // 2, and Math.max keeps page 0 at 0.
          if (lastShown[0] == null && offsetRolledBack[0] == false) {
            offsetRolledBack[0] = true;
            query.setPageIndex(Math.max(0, query.getPageIndex() - 1));
          }

          if (isViewAttached()) {
            getView().showError(throwable, null);
          }
        } else {
          // Skips redrawing when the cached response is the one this load already showed;
          // otherwise it repeats the replace or append steps of handleResponse.
          if (lastShownResponse == null || lastShownResponse.equals(lastCachedResponse) == false) {
            if (replace == true) {
              if (isViewAttached()) {
                getView().replaceItems(lastCachedResponse.getData());
              }

              if (isViewAttached()) {
                getView().hideProgress();
              }

              if (isViewAttached() && emptyShown[0] == false) {
                getView().showEmpty();
                emptyShown[0] = true;
              }
            } else {
              if (isViewAttached()) {
                if (lastShownResponse != null) {
                  getView().appendItems(lastShownResponse.getData());
                }

                getView().showItems(lastCachedResponse.getData());
              }
            }

            lastShown[0] = lastCachedResponse;
          }

          if (isViewAttached()) {
            // The message gives the cached data's age, measured from its creation time.
            getView().showError(throwable, "Load Failed, Showing Cached Data from " + CalendarUtils.formatRelativeTimeLong(lastCachedResponse.getCreatedMillis()) + " ago");
          }
        }

        // Refreshing stops here on error and in onComplete on success.
        if (isViewAttached()) {
          getView().setRefreshing(false);
        }
      }

      @Override
      public void onNext(RedditPaginatorDataQueryResponse response) {
        handleResponse(response);
      }
    });
  }

  @Override
  public void setQuery(RedditPaginatorDataQuery query) {
    this.query = query;
  }

  @Override
  public void setSorting(Sorting sorting) {
    query.setSorting(sorting);

    // A sorting that needs no time period, or a null sorting, clears the period so the query
    // carries no stale value.
    if(sorting == null || sorting.requiresTimePeriod() == false) {
      query.setTimePeriod(null);
    }
  }

  @Override
  public void setTimePeriod(TimePeriod timePeriod) {
    // Ignored unless the current sorting needs a time period, so setSorting has to be called
    // first.
    if(getSorting() == null || getSorting().requiresTimePeriod() == false) {
      return;
    }

    query.setTimePeriod(timePeriod);
  }

  @Override
  public RedditPaginatorDataQuery getQuery() {
    return query;
  }

  @Override
  public void reload() {
    query.setPageIndex(0);
    loadData(true);
  }

  @Override
  public void loadNextPage() {
    // The index is raised before loading; onError may undo this step if nothing was shown.
    query.setPageIndex(query.getPageIndex() + 1);
    loadData(false);
  }

  @Override
  public int getOffset() {
    // The offset is the page index, not an item count.
    return getQuery().getPageIndex();
  }

  @Override
  public Sorting getSorting() {
    return getQuery().getSorting();
  }

  @Override
  public TimePeriod getTimePeriod() {
    return getQuery().getTimePeriod();
  }

  @Override
  public void onSubmissionAction(final SubmissionComposite submission, final SubmissionViewHolder holder, int numCommentsToSave) {
    if (isViewAttached()) {
      getView().setSubmissionSaved(true, holder);
    }

    CommentSort suggestedCommentSort = submission.getSuggestedCommentSort();
    // Falls back to TOP when the submission suggests no sort.
    CommentSort commentSort = suggestedCommentSort == null ? CommentSort.TOP : suggestedCommentSort;

    SubmissionDataQuery query = new SubmissionDataQuery();
    query.setSubmissionId(submission.getId());
    query.setCommentSort(commentSort);
    query.setCommentAmount(numCommentsToSave);
    // The depth limit is the square root of the comment count, truncated: 100 comments give depth
    // 10, 50 give 7, 0 gives 0.
    query.setMaxDepth((int) Math.sqrt(numCommentsToSave));

    // Collects emitted responses so onError can tell whether any comments were shown.
    final List<SubmissionDataQueryResponse> responses = new ArrayList<>();

    repository.getSubmissionWithComments(query, true).subscribeWith(new DisposableObserver<SubmissionDataQueryResponse>() {
      public void handleSubmissionResponse(SubmissionDataQueryResponse response) {
        responses.add(response);

        if (isViewAttached()) {
          getView().showComments(response.getData(), response.getComments(), holder);
        }
      }

      @Override
      public void onComplete() {
        if (isViewAttached()) {
          getView().setSubmissionSaved(false, holder);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (isViewAttached()) {
          getView().setSubmissionSaved(false, holder);
        }

        // When no response arrived at all, the view is told that the holder's submission changed.
        if (responses.isEmpty() && isViewAttached()) {
          getView().notifySubmissionChanged(holder);
        }
      }

      @Override
      public void onNext(SubmissionDataQueryResponse response) {
        handleSubmissionResponse(response);
      }
    });
  }
}
