/*
 * Plugs comment items into a delegating RecyclerView adapter. Any CommentComposite is claimed by
 * this delegate and shown in an inflated isolated-comment card through IsolatedCommentViewHolder.
 * Clicks on the card or on its subreddit area are turned back into the composite and passed to an
 * optional listener. The wrapping GenericAdapter supplies the data lookup used when a click
 * arrives.
 */
package com.ixlenia.ready.features.isolatedcomments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.utils.ReadyUtils;

import java.util.List;

public class IsolatedCommentAdapterDelegate extends AbsListItemAdapterDelegate {


  /**
   * Used only to look up the clicked item by position, so the callback gets the composite
   * currently at that row, not one captured when the holder was created.
   */
  private final GenericAdapter adapter;
  private IsolatedCommentItemListener listener;

  public IsolatedCommentAdapterDelegate(GenericAdapter adapter) {
    this.adapter = adapter;
  }

  private void onCommentCardClicked(IsolatedCommentViewHolder holder,
      View v) {
    if (listener != null) {
      int position = holder.getAdapterPosition();
      // NO_POSITION means the holder no longer maps to a data row, for example while it is being
      // removed, so the click is dropped instead of reading a wrong index.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      CommentComposite composite = (CommentComposite) adapter.getDataItem(position);
      listener.onCommentClick(composite, holder);
    }
  }

  private void onSubredditClicked(IsolatedCommentViewHolder holder,
      View v) {
    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
      CommentComposite composite = (CommentComposite) adapter.getDataItem(holder.getAdapterPosition());
      listener.onSubredditClick(composite, holder);
    }
  }

  @Override
  protected boolean isForViewType(Object item, List items, int position) {
    return item instanceof CommentComposite;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return createHolder(parent);
  }

  @Override
  protected void onBindViewHolder(Object item,
      RecyclerView.ViewHolder holder,
      List payloads) {
    bindComment((CommentComposite) item, (IsolatedCommentViewHolder) holder, payloads);
  }

  /**
   * Payloads are ignored: every bind, partial or full, redraws the whole card through
   * bindComposite.
   */
  protected void bindComment(CommentComposite item, IsolatedCommentViewHolder holder,
      List<Object> payloads) {
    holder.bindComposite(item);
  }

  public IsolatedCommentViewHolder createHolder(ViewGroup parent) {
    Context context = parent.getContext();
    View adapterView = LayoutInflater.from(context).inflate(ReadyUtils.getItemLayoutRes(context, ItemType.ISOLATED_COMMENT), parent, false);
    IsolatedCommentViewHolder holder = new IsolatedCommentViewHolder(adapterView);

    // The subreddit target may be absent from the inflated layout, in which case only the card
    // itself is clickable.
    if (holder.getSubredditTarget() != null) {
      holder.getSubredditTarget().setOnClickListener(v -> {
        onSubredditClicked(holder, v);
      });
    }
    holder.commentView.setOnClickListener(v -> {
      onCommentCardClicked(holder, v);
    });

    return holder;
  }

  public void setListener(IsolatedCommentItemListener listener) {
    this.listener = listener;
  }

  public interface IsolatedCommentItemListener {
    void onSubredditClick(CommentComposite composite, IsolatedCommentViewHolder holder);
    void onCommentClick(CommentComposite composite, IsolatedCommentViewHolder holder);
  }
}
