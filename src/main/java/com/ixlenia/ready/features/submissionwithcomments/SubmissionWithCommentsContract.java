/*
 * Declares the two sides of this screen's MVP pairing. View lists what a presenter may ask the
 * screen to render: the submission, comment lists, expanded "more" rows, loading and error states,
 * the reply bar and the keyboard. Presenter lists the loads and comment-sort settings the screen
 * can request.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItemViewHolder;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.mvp.MVPContract;

import java.util.List;

public class SubmissionWithCommentsContract {
    interface View extends MVPContract.View {

        void showSubmission(SubmissionDataQueryResponse submissionDataQueryResponse);

        void showMoreChildrenComments(MoreChildrenCommentListItem moreChildrenCommentListItem, List<CommentListItem> newComments);

        void setMoreChildrenLoading(MoreChildrenCommentListItemViewHolder moreChildrenCommentListItemViewHolder, boolean loading);

        void showError(Throwable throwable, String detailedMessage);

        void showComments(List<CommentListItem> commentCommentListItems);

        void setRefreshing(boolean refreshing);

        void hideReplyBar();

        void showSingleThreadMode(boolean singleThread);

        void hideKeyboard();

        void showSubmissionError(String error);
    }

    /**
     * Generic over the view type, so a presenter can be attached to any implementation of View.
     */
    interface Presenter<V extends View> extends MVPContract.Presenter<V> {

        void loadComments(String submissionFullId, String subreddit);

        /**
         * The item and view holder here match the parameters of View.showMoreChildrenComments and
         * View.setMoreChildrenLoading.
         */
        void loadMoreChildren(MoreChildrenCommentListItem moreChildrenCommentListItem, int position, MoreChildrenCommentListItemViewHolder moreChildrenCommentListItemViewHolder);

        CommentSort getCommentSort();

        CommentSort getDefaultCommentSort();

        void setDefaultCommentSort(CommentSort commentSort);

        void setCommentSort(CommentSort commentSort);

        void loadSubmission(String submissionId);

    }
}
