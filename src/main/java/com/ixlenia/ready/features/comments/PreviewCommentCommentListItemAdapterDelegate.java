/*
 * Reuses the regular comment row for a preview. After the parent delegate builds the holder, the
 * comment background is made transparent, the divider is hidden but still takes space, backgrounds
 * on both are disabled, the underlay gets smaller dp padding, and the holder's per-depth padding
 * multiplier is set to 2.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.AndroidUtils;

public class PreviewCommentCommentListItemAdapterDelegate extends CommentCommentListItemAdapterDelegate {

    public PreviewCommentCommentListItemAdapterDelegate(GenericAdapter adapter){
        super(adapter);
    }

    @NonNull
    @Override
    protected CommentCommentListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        CommentCommentListItemViewHolder commentCommentListItemViewHolder = super.onCreateViewHolder(parent);
        Context context = parent.getContext();

        commentCommentListItemViewHolder.commentContainer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        commentCommentListItemViewHolder.commentDivider.setVisibility(View.INVISIBLE);

        LiveViewUtils.disableBackground(commentCommentListItemViewHolder.commentContainer);
        LiveViewUtils.disableBackground(commentCommentListItemViewHolder.commentDivider);

        // dpToPx turns each dp value into pixels for the current display, so the padding scales
        // with screen density.
        commentCommentListItemViewHolder.commentContainerUnderlay.setPadding(
                AndroidUtils.dpToPx(5.25),
                AndroidUtils.dpToPx(2.5),
                AndroidUtils.dpToPx(5.25),
                AndroidUtils.dpToPx(2.5)
        );
        commentCommentListItemViewHolder.setPaddingPerDepthLevelMultiplier(2);

        return commentCommentListItemViewHolder;
    }
}
