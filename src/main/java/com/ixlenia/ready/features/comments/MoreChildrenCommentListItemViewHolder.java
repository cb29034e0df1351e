/*
 * Displays a more-children row: the label shows how many comments can be loaded, or a
 * continue-thread prompt when that count is not positive, and the container is shifted right by a
 * left margin that grows with the item's depth. The per-depth padding is read once from dimension
 * resources in the constructor and reused on every bind.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;

public class MoreChildrenCommentListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_comment_container)
    public View layoutContainer;

    @BindView(R.id.comment_more_children_body_textview)
    public TextView moreChildrenBodyTextView;
    private float paddingPerDepthLevel;

    public MoreChildrenCommentListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        Context context = itemView.getContext();
        // Tagging the container with its holder lets code that only has the view reach the holder.
        layoutContainer.setTag(this);

        paddingPerDepthLevel = context.getResources().getDimensionPixelSize(R.dimen.comment_padding_per_depth_level);
    }

    private void configureIndicator(CommentListItem commentListItem){
        int depth = commentListItem.getDepth();
        // The margin is padding per level times depth, truncated to whole pixels: 12px per level
        // at depth 3 gives 36px, and depth 0 gives no indent.
        int depthPadding = (int) (paddingPerDepthLevel * depth);
        // The cast only holds while the container's parent is the RecyclerView, that is, while it
        // is the row's root view.
        RecyclerView.LayoutParams layoutContainerLayoutParams = (RecyclerView.LayoutParams) layoutContainer.getLayoutParams();
        layoutContainerLayoutParams.setMargins(depthPadding, 0, 0, 0);
        layoutContainer.setLayoutParams(layoutContainerLayoutParams);
    }

    public void bindData(MoreChildrenCommentListItem moreChildrenCommentListItem){
        int childrenCount = moreChildrenCommentListItem.getMoreChildrenComposite().getChildCount();
        // A count of zero or below selects the continue-thread text instead of a load count.
        if(childrenCount > 0){
            moreChildrenBodyTextView.setText("Load " + childrenCount + " More");
        }else{
            moreChildrenBodyTextView.setText("Continue This Thread \u279e");
        }
        configureIndicator(moreChildrenCommentListItem);
    }
}
