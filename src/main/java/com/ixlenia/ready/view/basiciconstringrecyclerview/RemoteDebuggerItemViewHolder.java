/*
 * Holds the views of one remote debugger row and fills them from a RemoteDebuggerItem. ButterKnife
 * binds the four annotated fields in the constructor. bindData then sets the touch container's
 * gravity and shows or hides the title and the icon. Because row views are recycled, bindData sets
 * the visibility in every branch so that no state carries over from a previous item.
 */
package com.ixlenia.ready.view.basiciconstringrecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.utils.ViewUtils;

public class RemoteDebuggerItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.preference_icon_imageview)
    ImageView iconImageView;
    @BindView(R.id.layout_container)
    View layoutContainer;
    @BindView(R.id.layout_touch_container)
    ViewGroup layoutTouchContainer;
    @BindView(R.id.preference_title_textview)
    TextView titleTextView;

    public RemoteDebuggerItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bindData(RemoteDebuggerItem remoteDebuggerItem) {
        // The title view's context is used only to load the icon drawable.
        Context context = this.titleTextView.getContext();
        ViewUtils.setGravity(this.layoutTouchContainer, remoteDebuggerItem.getGravity());
        // A null or empty title hides the text view (GONE, not INVISIBLE) so it takes no space.
        if (remoteDebuggerItem.getTitle() == null || remoteDebuggerItem.getTitle().isEmpty()) {
            this.titleTextView.setVisibility(View.GONE);
        } else {
            this.titleTextView.setVisibility(View.VISIBLE);
            this.titleTextView.setText(remoteDebuggerItem.getTitle());
        }
        // An icon value of 0 hides the image. Any other value is treated as a drawable resource id
        // and loaded with the title view's context.
        if (remoteDebuggerItem.getIcon() != 0) {
            this.iconImageView.setVisibility(View.VISIBLE);
            this.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, remoteDebuggerItem.getIcon()));
            // Returning here skips the hide below, so exactly one of the two visibility settings
            // applies.
            return;
        }
        this.iconImageView.setVisibility(View.GONE);
    }
}
