/*
 * Backs the comments list with a delegation adapter that uses four delegates: submission card,
 * comment, "more children" row and empty space. The dataset keeps the submission as a header at
 * index 0 and one shared 160 dp EmptySpaceItem as a footer at the end. showData, both updateData
 * overloads and updateDataAsync add these two to each incoming list before the base class uses it,
 * and addData re-appends the footer when an insertion leaves something else in last place.
 * replaceMoreChildrenItem swaps a "more" row for its loaded comments, and areItemsTheSame matches
 * rows by id so that diffs keep unchanged rows.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.content.Context;
import android.support.v7.util.ListUpdateCallback;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.EmptySpaceItem;
import com.ixlenia.ready.features.comments.EmptySpaceItemAdapterDelegate;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;
import com.ixlenia.ready.model.reddit.MoreChildrenForwarder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.SafeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SubmissionWithCommentsFragmentAdapter extends AbsDelegationAdapter<Object>{
    @Override
    public void addData(final List<Object> items, int startPosition) {
        super.addData(items, startPosition);
        // Checks the last row after the base insert. When it is already the footer nothing
        // changes; otherwise the shared footer is appended and only that one new row is notified.
        if(getDataItem(getDataset().size() - 1) == null || !(getDataItem(getDataset().size() - 1) instanceof EmptySpaceItem)){
            getDataset().add(getDataset().size(), getFooterItem());
            notifyItemInserted(getDataset().size() - 1);
        }
    }

    private EmptySpaceItem emptySpaceItem = null;
    /**
     * Creates the footer lazily and returns that same instance on every call, so every list built
     * by this adapter holds the same footer object.
     */
    private EmptySpaceItem getFooterItem(){
        if(emptySpaceItem == null){
            emptySpaceItem = new EmptySpaceItem(-1, AndroidUtils.dpToPx(160.0));
        }
        return emptySpaceItem;
    }

    public CommentCommentListItem findCommentItem(String commentId) {
        // Scans linearly and returns the first comment row whose composite id equals commentId, or
        // null when none matches. Submission, "more" and footer rows are skipped.
        for(Object item : dataset){
            if(item instanceof CommentCommentListItem){
                if(((CommentCommentListItem)item).getCommentComposite().getId().equals(commentId)){
                    return (CommentCommentListItem) item;
                }
            }
        }
        return null;
    }

    private SubmissionsAdapterDelegate submissionsDelegate;
    private CommentCommentListItemAdapterDelegate commentDelegate;
    private MoreChildrenCommentListItemAdapterDelegate moreChildrenDelegate;
    private EmptySpaceItemAdapterDelegate emptySpaceDelegate;

    public SubmissionWithCommentsFragmentAdapter(Context context){
        super();
        // All four delegates are registered in the constructor, before any data is shown.
        submissionsDelegate = new SubmissionWithCommentsFragmentSubmissionsAdapterDelegate(context, this);
        getAdapterDelegatesManager().addDelegate(submissionsDelegate);
        commentDelegate = new CommentCommentListItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(commentDelegate);
        moreChildrenDelegate = new MoreChildrenCommentListItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(moreChildrenDelegate);
        emptySpaceDelegate = new EmptySpaceItemAdapterDelegate(this);
        getAdapterDelegatesManager().addDelegate(emptySpaceDelegate);
    }

    private void addHeaderAndFooter(List<Object> items){
        // The header comes from the current dataset, so it carries over into a new list only when
        // one is already shown. For example, with S displayed, [c1, c2] becomes [S, c1, c2,
        // footer]. The list is changed in place, so callers must pass a mutable list.
        if(getSubmission() != null && !(SafeUtils.getOrNull(items, 0) instanceof SubmissionComposite)){
            items.add(0, getSubmission());
        }
        // When no header was added, an empty list gets no footer. A list that already ends in the
        // footer does not get a second one.
        if(items.size() > 0 && (items.get(items.size() - 1) == null || !(items.get(items.size() - 1) instanceof EmptySpaceItem))){
            items.add(items.size(), getFooterItem());
        }
    }

    public SubmissionComposite getSubmission(){
        // Returns null both for an empty dataset and when index 0 holds anything other than a
        // SubmissionComposite.
        if(!CollectionsUtils.isValidIndex(getDataset(), 0)){
            return null;
        }
        if(getDataItem(0) instanceof SubmissionComposite){
            return (SubmissionComposite) getDataItem(0);
        }
        return null;
    }

    public void replaceMoreChildrenItem(MoreChildrenCommentListItem moreChildrenItem, List<CommentListItem> commentListItems) {
        // -1 means the row is no longer in the dataset, and the call then does nothing.
        int index = getDataItemPosition(moreChildrenItem);
        if(index == -1){
            return;
        }
        removeItem(moreChildrenItem);
        // Copied into a new list because addData takes a List<Object>, which a
        // List<CommentListItem> is not. Inserting at the old index puts the comments exactly where
        // the "more" row was, and addData keeps the footer last.
        addData(new ArrayList<>(commentListItems), index);
    }

    @Override
    public boolean areItemsTheSame(Object item1, Object item2) {
        // Rows of different classes are never the same; for example, a comment and a "more" row
        // with equal ids still count as different.
        if(!item1.getClass().equals(item2.getClass())){
            return false;
        } else {
            if(item1 instanceof CommentCommentListItem && item2 instanceof CommentCommentListItem){
                return ((CommentCommentListItem) item1).getCommentComposite().getId().equals(((CommentCommentListItem) item2).getCommentComposite().getId());
            } else if(item1 instanceof MoreChildrenCommentListItem && item2 instanceof MoreChildrenCommentListItem){
                return ((MoreChildrenCommentListItem) item1).getMoreChildrenComposite().getId().equals(((MoreChildrenCommentListItem) item2).getMoreChildrenComposite().getId());
            } else if(item1 instanceof EmptySpaceItem && item2 instanceof EmptySpaceItem) {
                // Footers are compared by hash code. Because getFooterItem reuses one object, the
                // old and new footers match.
                return item1.hashCode() == item2.hashCode();
            } else if(item1 instanceof SubmissionComposite && item2 instanceof SubmissionComposite){
                return ((SubmissionComposite) item1).getId().equals(((SubmissionComposite) item2).getId());
            } else {
                return super.areItemsTheSame(item1, item2);
            }
        }
    }

    @Override
    public int getDataItemPosition(Object comment) {
        if(comment instanceof CommentComposite){
            // Wraps a raw composite in the list-item type the dataset stores, so callers can look
            // up a comment or "more" row by its model object.
            return super.getDataItemPosition(new CommentCommentListItem((CommentComposite) comment));
        } else if(comment instanceof MoreChildrenForwarder){
            return super.getDataItemPosition(new MoreChildrenCommentListItem((MoreChildrenComposite) comment));
        } else {
            return super.getDataItemPosition(comment);
        }
    }

    public void setSubmission(SubmissionComposite submissionComposite) {
        // A header that is already shown is replaced in place at index 0. Without one, the
        // submission is inserted at 0 and that insertion is notified.
        if(getSubmission() != null){
            SubmissionComposite current = getSubmission();
            getDataset().remove(0);
            getDataset().add(0, submissionComposite);
        } else {
            addItem(submissionComposite, 0);
            notifyItemInserted(0);
        }
    }

    @Override
    public void showData(List<Object> items) {
        addHeaderAndFooter(items);
        super.showData(items);
    }

    @Override
    public void updateData(List<Object> items) {
        addHeaderAndFooter(items);
        super.updateData(items);
    }

    @Override
    public void updateData(List<Object> newDataset, ListUpdateCallback listUpdateCallback) {
        addHeaderAndFooter(newDataset);
        super.updateData(newDataset, listUpdateCallback);
    }

    @Override
    public Disposable updateDataAsync(List<Object> newDataset, ListUpdateCallback listUpdateCallback) {
        // The header and footer are added before the asynchronous diff starts, so its result
        // contains them. The returned Disposable comes from the base class.
        addHeaderAndFooter(newDataset);
        return super.updateDataAsync(newDataset, listUpdateCallback);
    }

    /**
     * Follows one asynchronous update: onBatchItemsAdded for each range of rows it inserts, then,
     * once every change is in the adapter, onItemsAdded followed by onFinished.
     */
    public abstract static class DataUpdateListener implements GenericAdapter.BetterListUpdateCallback {
        public abstract void onBatchItemsAdded(GenericAdapter.AdapterBatchUpdateRequest request);

        public abstract void onItemsAdded();

        public abstract void onFinished();

        @Override
        public void onInserted(int position, int count) {
            // Each inserted range becomes one batch request with the same position and count.
            onBatchItemsAdded(new GenericAdapter.AdapterBatchUpdateRequest(position, count));
        }

        /**
         * Removals, moves and changes produce no callback on this listener.
         */
        @Override
        public void onRemoved(int position, int count) {
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
        }

        @Override
        public void onUpdatesApplied() {
            onItemsAdded();
            onFinished();
        }
    }
}
