/*
 * Creates and binds list rows for MessageComposite items and forwards their clicks to an optional
 * ItemListener. Click handlers are attached once, when a holder is created, and look up the item
 * through the adapter at the holder's position at click time, so a recycled holder reports the
 * item it currently shows. Clicks are ignored while no listener is set or while the holder has no
 * position.
 */
package com.ixlenia.ready.features.inbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.AndroidUtils;

import java.util.List;

public class MessageAdapterDelegate extends AbsListItemAdapterDelegate {

    private final GenericAdapter adapter;
    private MessageAdapterDelegate.ItemListener itemListener;

    // Constructors

    public MessageAdapterDelegate(GenericAdapter adapter) {
        this.adapter = adapter;
    }


    // Callbacks

    private void onSubmitContribution(MessageViewHolder viewHolder, View view) {
        // NO_POSITION means the holder is not tied to a data item, for example while it is being
        // removed. The text is sent as typed, even when it is empty.
        if (itemListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            MessageComposite messageComposite = (MessageComposite)adapter.getDataItem(viewHolder.getAdapterPosition());

            String text = viewHolder.textContributionHolder.textContributionEditText.getText().toString();

            itemListener.onContributionSubmitted(messageComposite, viewHolder, text);
        }
        // The reply box is hidden and the keyboard dismissed even when the submission was not
        // forwarded.
        viewHolder.textContributionHolder.textContributionContainer.setVisibility(View.GONE);
        AndroidUtils.hideKeyboard(viewHolder.textContributionHolder.textContributionEditText);
    }

    private void onOverflowClicked(MessageViewHolder viewHolder, View view) {
        if (itemListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            MessageComposite contributionComposite = (MessageComposite)adapter.getDataItem(viewHolder.getAdapterPosition());

            itemListener.onOverflowClicked(contributionComposite, viewHolder);
        }
    }

    private void onLayoutClicked(MessageViewHolder viewHolder, View view) {
        if (itemListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            MessageComposite contributionComposite = (MessageComposite)adapter.getDataItem(viewHolder.getAdapterPosition());

            itemListener.onMessageClicked(contributionComposite, viewHolder);
        }
    }


    // View Holders

    public MessageViewHolder createMessageViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // The row layout is chosen per item type through ReadyUtils; inflating with attachToRoot
        // false leaves attaching the view to the RecyclerView.
        int layoutRes = ReadyUtils.getItemLayoutRes(context, ItemType.MESSAGE);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        MessageViewHolder holder = new MessageViewHolder(view);

        LiveViewUtils.disableTextColor(holder.messageSubredditTextView);

        holder.layoutContainer.setOnClickListener((innerView) -> onLayoutClicked(holder, innerView));
        holder.messageOverflowIconContainer.setOnClickListener((innerView) -> onOverflowClicked(holder, innerView));
        // Only layouts that include a reply box get a submit handler.
        if (holder.textContributionHolder != null) {
            holder.textContributionHolder.textContributionSubmitImageViewContainer.setOnClickListener((innerView) -> onSubmitContribution(holder, innerView));
        }

        return holder;
    }


    // Interface

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }


    // Interactions

    protected void bindMessage(MessageComposite messageComposite, final MessageViewHolder holder, List<Object> payloads) {
        // Payloads are not read; the whole message is bound on each call.
        holder.bindMessage(messageComposite);
    }


    //AbsListItemAdapterDelegate

    @Override
    protected boolean isForViewType(Object item, List list, int position) {
        // Claims any MessageComposite, including the PrivateMessageComposite subclass that
        // InboxFragment handles.
        return item instanceof MessageComposite;
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        bindMessage((MessageComposite) item, (MessageViewHolder) holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createMessageViewHolder(parent);
    }

    // Interface

    public interface ItemListener {
        /**
         * Each callback gets the item and its holder; contributionBodyText is the reply box text
         * as typed.
         */
        void onContributionSubmitted(MessageComposite message, MessageViewHolder holder, String contributionBodyText);
        void onMessageClicked(MessageComposite contributionComposite, MessageViewHolder holder);
        void onOverflowClicked(MessageComposite contributionComposite, MessageViewHolder holder);
    }
}
