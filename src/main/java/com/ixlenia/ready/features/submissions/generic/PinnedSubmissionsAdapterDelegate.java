/*
 * Renders submissions tagged "IS_PINNED_BY_READY" as cards with a header that offers hide and
 * later actions. isForViewType claims the tagged items, and getLayoutId picks a card layout from
 * the item-view preference. inflateViewHolder adds the header to the parent's holder and wires its
 * two text views to the listener given through setItemListener. Each click looks up the holder's
 * adapter position at that moment, so the listener gets the submission the holder shows at click
 * time, not the one it showed when it was inflated.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class PinnedSubmissionsAdapterDelegate extends SubmissionsAdapterDelegate {
    /**
     * Null until setItemListener is called, and header clicks do nothing while it is null. The
     * click handlers read it when a click happens, so a listener set after inflation still gets
     * clicks.
     */
    private PinnedSubmissionItemListener pinnedItemListener;

    public interface PinnedSubmissionItemListener {
        void onHideClicked(SubmissionComposite submission, SubmissionViewHolder viewHolder);

        void onLaterClicked(SubmissionComposite submission, SubmissionViewHolder viewHolder);
    }

    public PinnedSubmissionsAdapterDelegate(Context context, GenericAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected int getLayoutId(Context context) {
        // Only FLOATING_CARDS gets the floating card layout. LIST, COMPACT_LIST, WIDE_CARDS and
        // any other value all use the plain card layout.
        ItemViewLayout itemViewStyle = ReadyPrefs.getItemViewLayout(context);
        switch(itemViewStyle) {
            case LIST:
            case COMPACT_LIST:
            case WIDE_CARDS:
            default:
                return R.layout.layout_submission_style_card;
            case FLOATING_CARDS:
                return R.layout.layout_submission_style_floating_card;
        }
    }

    @Override
    protected SubmissionViewHolder inflateViewHolder(ViewGroup parent, Context context) {
        SubmissionViewHolder holder = super.inflateViewHolder(parent, context);

        // The header is added only when the touch container is a LinearLayout. Otherwise the
        // holder is returned as the parent built it, with no hide or later controls.
        if (holder.submissionCardTouchEffectContainer instanceof LinearLayout) {
            View headerView = ViewUtils.inflateWithParent(R.layout.layout_component_reddit_item_card_pinned_by_ready_header, parent);
            ((LinearLayout)holder.submissionCardTouchEffectContainer).addView(headerView, 0);
            TextView txtHide = (TextView)headerView.findViewById(R.id.pinned_by_ready_header_hide_textview);
            TextView txtLater = (TextView)headerView.findViewById(R.id.pinned_by_ready_header_later_textview);
            txtHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinnedItemListener != null) {
                        // getAdapterPosition returns a negative value (RecyclerView.NO_POSITION,
                        // -1) when the holder has no current adapter position. The click is
                        // dropped then, so the data list is never indexed with -1.
                        int position = holder.getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        // The cast depends on isForViewType having accepted only
                        // SubmissionComposite items for this delegate.
                        SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);
                        pinnedItemListener.onHideClicked(submission, holder);
                    }
                }
            });
            txtLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinnedItemListener != null) {
                        // Same position guard as the hide handler, for the same reason.
                        int position = holder.getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        SubmissionComposite submission = (SubmissionComposite) adapter.getDataItem(position);
                        pinnedItemListener.onLaterClicked(submission, holder);
                    }
                }
            });

            // Both header links get the same 2.0 factor, so the two tap targets stay matched.
            ViewUtils.expandTouchArea(txtHide, 2.0F);
            ViewUtils.expandTouchArea(txtLater, 2.0F);
        }

        return holder;
    }

    public void setItemListener(PinnedSubmissionItemListener itemListener) {
        this.pinnedItemListener = itemListener;
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // Untagged submissions fail this check, so this delegate does not claim them.
        return item instanceof SubmissionComposite && ((SubmissionComposite)item).hasTempTag("IS_PINNED_BY_READY");
    }
}
