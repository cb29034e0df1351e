/*
 * Loads a submission and its comment tree for an attached view and handles requests for collapsed
 * comment branches. loadSubmission and loadComments each build a SubmissionDataQuery with the
 * effective sort from getCommentSort and subscribe to the paginator repository, while
 * loadMoreChildren goes through getRedditApi instead. The sort comes from the user's choice, then
 * the default, then TOP, so a setter must run before a load for it to take effect. A response with
 * non-null data from either load is kept in cachedSubmissionResponse, and both error handlers use
 * it to tell the user whether older data for the same submission is still shown. Every view call
 * is guarded by isViewAttached because a result can arrive after the view has been detached.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItemViewHolder;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.mvp.BasePresenter;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.SafeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import timber.log.Timber;

public class SubmissionWithCommentsPresenter <V extends SubmissionWithCommentsContract.View>
      extends BasePresenter<V>
      implements SubmissionWithCommentsContract.Presenter<V>
{
   /**
    * Read through getRedditApi rather than directly, so a subclass that overrides that getter
    * changes where loadMoreChildren sends its requests.
    */
   protected   ReadyRedditApi                   redditApi;
   protected   RedditPaginatorDataRepository    paginatorRepository;
   /**
    * Null until setDefaultCommentSort is called; it is used only when userCommentSort is null.
    */
   protected   CommentSort                      defaultCommentSort;
   /**
    * Set by setCommentSort and checked first by getCommentSort, so a non-null value here always
    * wins over the default.
    */
   protected   CommentSort                      userCommentSort;
   /**
    * Only loadSubmission stores its subscription here, and it disposes the old one before starting
    * a new one.
    */
   protected   Disposable                       submissionSubscription;
   /**
    * Holds the last response whose data was non-null. The error handlers compare its query's
    * submission id with the failed query's id to choose the error text.
    */
   protected   SubmissionDataQueryResponse      cachedSubmissionResponse;
   
   /**
    * Both sort fields start null, so getCommentSort returns TOP until one of the setters is
    * called.
    */
   public SubmissionWithCommentsPresenter(ReadySQLiteOpenHelper dbHelper,
                                          ReadyRedditApi readyRedditApi,
                                          RedditPaginatorDataRepository paginatorRepository)
   {
      this.redditApi = readyRedditApi;
      this.paginatorRepository = paginatorRepository;
   }

   /*
   A comment sort chosen by the user takes precedence over the default
   comment sort; TOP is used when neither is set
    */
   @Override
   public CommentSort getCommentSort()
   {
      if (userCommentSort != null)
      {
         return userCommentSort;
      }
      else if (defaultCommentSort != null)
      {
         return defaultCommentSort;
      }
      else
      {
         return CommentSort.TOP;
      }
   }
   
   /**
    * Puts the given view holder into a loading state, fetches that branch's children at the given
    * depth, and passes the resulting list to the view along with the item that asked for it. The
    * loading state is cleared on completion or on error.
    */
   @Override
   public void loadMoreChildren(MoreChildrenCommentListItem moreChildrenCommentListItem,
                                int depth,
                                MoreChildrenCommentListItemViewHolder viewHolder)
   {
      if (isViewAttached())
      {
         getView().setMoreChildrenLoading(viewHolder, true);
      }
      
      // The item's own stored comment sort is passed here, not getCommentSort, so a sort change
      // made after the item was loaded does not affect this request.
      getRedditApi().getMoreChildren(moreChildrenCommentListItem.getMoreChildrenComposite(),
                                                  moreChildrenCommentListItem.getSubmissionId(),
                                                  moreChildrenCommentListItem.getCommentSort(),
                                                  depth)
                    .subscribeWith(new DisposableObserver<List<CommentListItem>>()
                    {
                       @Override
                       public void onComplete()
                       {
                          if (isViewAttached())
                          {
                             getView().setMoreChildrenLoading(viewHolder, false);
                          }
                       }
                    
                       @Override
                       public void onError(Throwable e)
                       {
                          // A failure is only logged at verbose level with an empty message. The
                          // user sees the spinner stop but gets no error message.
                          Timber.v(e, "");
                          if (isViewAttached())
                          {
                             getView().setMoreChildrenLoading(viewHolder, false);
                          }
                       }
                    
                       @Override
                       public void onNext(List<CommentListItem> comments)
                       {
                          if (isViewAttached())
                          {
                             getView().showMoreChildrenComments(moreChildrenCommentListItem, comments);
                          }
                       }
                    });
      
   }
   
   /**
    * Does not trigger a reload; the new sort is picked up by the next loadSubmission or
    * loadComments. Passing null makes the default sort, or TOP, apply again.
    */
   @Override
   public void setCommentSort(CommentSort commentSort)
   {
      this.userCommentSort = commentSort;
   }
   
   /**
    * Loads the whole thread for a submission. The view's refresh state is turned on here and
    * turned off again in onComplete or onError.
    */
   @Override
   public void loadSubmission(String submissionId)
   {
      if (isViewAttached())
      {
         getView().setRefreshing(true);
      }
      
      SubmissionDataQuery submissionDataQuery = new SubmissionDataQuery();
      submissionDataQuery.setSubmissionId(submissionId);
      // The sort is resolved once, at the moment the query is built, so a later setCommentSort
      // does not change a request that is already running.
      submissionDataQuery.setCommentSort(getCommentSort());

      // Cancels any earlier loadSubmission request, so a slower earlier response cannot overwrite
      // the view after a newer request has started.
      SafeUtils.disposeSafely(submissionSubscription);
      
      submissionSubscription = paginatorRepository.getSubmissionWithComments(submissionDataQuery, true)
            .subscribeWith(new DisposableObserver<SubmissionDataQueryResponse>()
            {
               @Override
               public void onComplete()
               {
                  if (isViewAttached())
                  {
                     getView().setRefreshing(false);
                  }
               }
            
               @Override
               public void onError(Throwable e)
               {  if (isViewAttached())
                  {
                     getView().setRefreshing(false);
                  }
                  
                  /*
                  Show an error to the user; if the failed query is for the same submission as the
                  last loaded response, mention that the cached data is being shown
                   */
                  if (cachedSubmissionResponse != null &&
                        cachedSubmissionResponse.getSubmissionDataQuery().getSubmissionId().equals(submissionDataQuery.getSubmissionId()))
                  {
                     if (isViewAttached())
                     {
                        getView().showError(e, "Load Failed, Showing Cached Data from " + CalendarUtils.formatRelativeTimeLong(cachedSubmissionResponse.getCreatedMillis()) + " ago");
                     }
                  }
                  else
                  {
                     if (isViewAttached())
                        getView().showError(e, null);
                  }
               }
            
               @Override
               public void onNext(SubmissionDataQueryResponse submissionDataQueryResponse)
               {
                  // A response with null data changes nothing: the cache and the view stay as they
                  // were. The refresh indicator is still cleared in onComplete.
                  if (submissionDataQueryResponse.getData() != null)
                  {
                     // The cache is updated before the view calls, so it reflects this response
                     // even when the view is detached.
                     cachedSubmissionResponse = submissionDataQueryResponse;

                     if (isViewAttached())
                     {
                        getView().hideReplyBar();
                     }
                     if (isViewAttached())
                     {
                        getView().showSubmission(submissionDataQueryResponse);
                     }
                     
                     if (isViewAttached())
                     {
                        getView().showComments(submissionDataQueryResponse.getComments());
                     }
                     if (isViewAttached())
                     {
                        // False because this path shows the full thread rather than one focused
                        // comment chain.
                        getView().showSingleThreadMode(false);
                     }
                     if (isViewAttached())
                     {
                        getView().hideKeyboard();
                     }
                  }
               }
            
            });
   
      
   }
   
   /**
    * Loads the submission focused on a single comment. A null commentId returns at once, before
    * the refresh indicator is turned on.
    */
   @Override
   public void loadComments(String submissionId, String commentId)
   {
      if (commentId == null)
      {
         return;
      }
      if (isViewAttached())
      {
         getView().setRefreshing(true);
      }

      SubmissionDataQuery submissionDataQuery = new SubmissionDataQuery();
      submissionDataQuery.setSubmissionId(submissionId);
      submissionDataQuery.setCommentSort(getCommentSort());
      submissionDataQuery.setFocusCommentId(commentId);
      submissionDataQuery.setContextAmount(999);
      // This subscription is not kept in submissionSubscription, so a later loadSubmission does
      // not cancel it.
      paginatorRepository.getSubmissionWithComments(submissionDataQuery, true)
            .subscribeWith(new DisposableObserver<SubmissionDataQueryResponse>()
            {
               @Override
               public void onComplete()
               {
                  if (isViewAttached())
                  {
                     getView().setRefreshing(false);
                  }
                  
               }
            
               @Override
               public void onError(Throwable e)
               {
                  if (isViewAttached())
                  {
                     getView().setRefreshing(false);
                  }
                  
                  /*
                  Show an error to the user; if the failed query is for the same submission as the
                  last loaded response, mention that the cached data is being shown
                   */
                  if (cachedSubmissionResponse != null &&
                      cachedSubmissionResponse.getSubmissionDataQuery().getSubmissionId().equals(submissionDataQuery.getSubmissionId()))
                  {
                     if (isViewAttached())
                     {
                        getView().showError(e, "Load Failed, Showing Cached Data from " + CalendarUtils.formatRelativeTimeLong(cachedSubmissionResponse.getCreatedMillis()) + " ago");
                     }
                  }
                  else
                  {
                     if (isViewAttached())
                     {
                        getView().showError(e, null);
                     }
                  }
               }
            
               @Override
               public void onNext(SubmissionDataQueryResponse submissionDataQueryResponse)
               {
                  // Unlike loadSubmission, this path returns early on null data, so none of the
                  // view calls below run.
                  if (submissionDataQueryResponse.getData() != null)
                  {
                     cachedSubmissionResponse = submissionDataQueryResponse;
                  }
                  else
                  {
                     return;
                  }
                  
                  if (isViewAttached())
                  {
                     getView().showSubmission(submissionDataQueryResponse);
                  }
                  if (isViewAttached())
                  {
                     getView().showComments(submissionDataQueryResponse.getComments());
                  }
                  if (isViewAttached())
                  {
                     getView().showSubmissionError(commentId);
                  }
                  if (isViewAttached())
                  {
                     // True because the thread is shown around the focused comment. Unlike
                     // loadSubmission, the reply bar is not hidden on this path.
                     getView().showSingleThreadMode(true);
                  }
                  if (isViewAttached())
                  {
                     getView().hideKeyboard();
                  }
               }
            });
      
   }
   
   /**
    * Returns the raw default, which can be null, whereas getCommentSort never returns null.
    */
   @Override
   public CommentSort getDefaultCommentSort()
   {
      return defaultCommentSort;
   }
   
   @Override
   public void setDefaultCommentSort(CommentSort defaultCommentSort)
   {
      this.defaultCommentSort = defaultCommentSort;
   }
   
   public ReadyRedditApi getRedditApi()
   {
      return redditApi;
   }
}
