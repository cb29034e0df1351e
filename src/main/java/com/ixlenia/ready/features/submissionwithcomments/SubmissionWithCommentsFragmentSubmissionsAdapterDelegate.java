/*
 * Renders the submission header of the comments list as a full, non-truncated card.
 * inflateViewHolder inflates the card layout that ReadyUtils picks for the context, and the static
 * configureViewHolder, usable for any such view, switches the holder into a detail setup. Stickied
 * state and domain are always shown, saving is on, and replies, comment preview, height cap,
 * truncation and alpha are off. The author is hidden only when the author preference is
 * NEVER_SHOW. Margins are then adjusted by item layout, and the divider, touch background and
 * comment-card container are removed where the layout has them.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.settings.CardElementVisibility;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.model.DomainDisplayOption;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

public class SubmissionWithCommentsFragmentSubmissionsAdapterDelegate extends SubmissionsAdapterDelegate {
    public SubmissionWithCommentsFragmentSubmissionsAdapterDelegate(Context context, GenericAdapter genericAdapter) {
        super(context, genericAdapter);
    }

    @Override
    protected SubmissionViewHolder inflateViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ReadyUtils.getSubmissionCardLayoutRes(context), parent, false);
        return configureViewHolder(view);
    }

    public static SubmissionViewHolder configureViewHolder(View itemView) {
        Context context = itemView.getContext();
        // The item layout read here decides which margin branch below is taken.
        SubmissionViewHolder submissionViewHolder = new SubmissionViewHolder(itemView, ReadyUtils.getCardItemViewLayout(context));
        submissionViewHolder.setShowStickied(true);
        submissionViewHolder.setAuthorHidden(ReadyPrefs.getAuthorDisplayVisibility(context) == CardElementVisibility.NEVER_SHOW);
        submissionViewHolder.setDomainDisplayOption(DomainDisplayOption.ALWAYS);
        submissionViewHolder.setRepliesAllowed(false);
        submissionViewHolder.setSaveEnabled(true);
        submissionViewHolder.setCommentPreviewEnabled(false);
        submissionViewHolder.setHeightCapped(false);
        submissionViewHolder.setTruncateContent(false);
        submissionViewHolder.setAlphaEnabled(false);
        if(submissionViewHolder.getItemLayout() == ItemViewLayout.LIST){
            // The container's layout params must be MarginLayoutParams, or this cast throws.
            // setMargins also sets left and right to 0.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) submissionViewHolder.layoutContainer.getLayoutParams();
            // Puts 2 dp above and 8 dp below the card in the list layout.
            params.setMargins(0, AndroidUtils.dpToPx(2.0),0, AndroidUtils.dpToPx(8.0));
            submissionViewHolder.layoutContainer.setLayoutParams(params);
        } else if(submissionViewHolder.getItemLayout() == ItemViewLayout.FLOATING_CARDS){
            // For floating cards, only a bottom margin of 6 dp is added.
            ViewUtils.addBottomMargin(submissionViewHolder.layoutContainer, AndroidUtils.dpToPx(6.0));
        }
        // The divider and the two containers below are optional in the card layouts, hence the
        // null checks.
        if(submissionViewHolder.itemLayoutViewDivider != null) {
            submissionViewHolder.itemLayoutViewDivider.setVisibility(View.GONE);
        }
        if(submissionViewHolder.submissionCardTouchEffectContainer != null) {
            submissionViewHolder.submissionCardTouchEffectContainer.setBackground(null);
        }
        if(submissionViewHolder.commentCardContainer != null) {
            submissionViewHolder.commentCardContainer.setVisibility(View.GONE);
            // Reached only when commentCardContainer exists, and in that case
            // commentCountContainer must exist too.
            submissionViewHolder.commentCountContainer.setBackground(null);
        }
        return submissionViewHolder;
    }
}
