/*
 * Finds the SubmissionViewHolder for an adapter position in a RecyclerView, or returns null when
 * none can be found.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlenia.ready.R;

import timber.log.Timber;

public class SubmissionViewHolderUtils {
    //<editor-fold desc="Static functions">
    public static SubmissionViewHolder getSubmissionViewHolderAtPosition(RecyclerView list, int position) {
        SubmissionViewHolder holder = null;

        try {
            RecyclerView.ViewHolder temp = list.findViewHolderForAdapterPosition(position);
            if (temp instanceof SubmissionViewHolder) {
                holder = (SubmissionViewHolder)temp;
            }

            // Fallback: when the position lookup gives no SubmissionViewHolder, the view the
            // layout manager holds at that position is wrapped in a new holder. This happens only
            // if the view contains the domain text view that marks a submission card.
            if (holder == null) {
                // If the RecyclerView has no layout manager, getLayoutManager returns null. The
                // call then throws, and the catch below handles it.
                View itemView = list.getLayoutManager().findViewByPosition(position);
                if (itemView != null && itemView.findViewById(R.id.submission_card_domain_textview) != null) {
                    holder = new SubmissionViewHolder(itemView);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and the method returns whatever holder was set before
            // it, which may be null.
            Timber.d("getSubmissionViewHolderAtPosition() returned null");
        }

        return holder;
    }
    //</editor-fold>
}
