/*
 * Connects a PrefetchInstructionsViewHolder's annotated fields to the views in its row layout, and
 * later disconnects them. The constructor finds each view by ID under the given source view and
 * assigns it straight to the holder's fields, so those fields cannot be private. unbind() reverses
 * this by setting the same fields to null, and it may run only once per binding.
 */
package com.ixlenia.ready.features.prefetch;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class PrefetchInstructionsViewHolder_ViewBinding implements Unbinder {
  /**
   * This reference is non-null from construction until unbind(). unbind() checks it for null to
   * detect a second call.
   */
  private PrefetchInstructionsViewHolder target;

  public PrefetchInstructionsViewHolder_ViewBinding(
      PrefetchInstructionsViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the ID is missing
    // from the layout. A layout lacking any of these views therefore fails at bind time rather
    // than later with a null view.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.prefetchInstructionsSubredditContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_subreddit_container, "field 'prefetchInstructionsSubredditContainer'");
    // The AsType lookups also cast to the given class, so an ID placed on a view of the wrong type
    // is reported at bind time too.
    target.prefetchInstructionsSubredditCircleImageView = Utils.findRequiredViewAsType(source, R.id.prefetch_instructions_subreddit_circle_imageview, "field 'prefetchInstructionsSubredditCircleImageView'", ImageView.class);
    target.prefetchInstructionsSubredditTextView = Utils.findRequiredViewAsType(source, R.id.prefetch_instructions_subreddit_textview, "field 'prefetchInstructionsSubredditTextView'", TextView.class);
    target.prefetchInstructionEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.preference_switch, "field 'prefetchInstructionEnabledSwitch'", SwitchCompat.class);
    target.settingsContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_prefetch_settings_container, "field 'settingsContainer'");
    target.pagesContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_prefetch_pages_container, "field 'pagesContainer'");
    target.pagesTextView = Utils.findRequiredViewAsType(source, R.id.prefetch_instructions_prefetch_pages_edit_text, "field 'pagesTextView'", TextView.class);
    target.prefetchImagesContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_prefetch_images_container, "field 'prefetchImagesContainer'");
    target.prefetchGifsVideoContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_prefetch_gifs_videos_container, "field 'prefetchGifsVideoContainer'");
    target.prefetchCommentsContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_prefetch_comments_container, "field 'prefetchCommentsContainer'");
    target.summaryOrDeleteContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_summary_or_delete_container, "field 'summaryOrDeleteContainer'");
    target.deleteContainer = Utils.findRequiredView(source, R.id.prefetch_instructions_delete_container, "field 'deleteContainer'");
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.prefetch_instructions_summary_textview, "field 'summaryTextView'", TextView.class);
    target.collapseArrowImageView = Utils.findRequiredViewAsType(source, R.id.prefetch_instructions_collapse_arrow_imageview, "field 'collapseArrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrefetchInstructionsViewHolder target = this.target;
    // The binding is marked as cleared right away, so any later call fails the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the holder no longer refers to the row's
    // views and any use of them after this point sees null.
    target.layoutContainer = null;
    target.prefetchInstructionsSubredditContainer = null;
    target.prefetchInstructionsSubredditCircleImageView = null;
    target.prefetchInstructionsSubredditTextView = null;
    target.prefetchInstructionEnabledSwitch = null;
    target.settingsContainer = null;
    target.pagesContainer = null;
    target.pagesTextView = null;
    target.prefetchImagesContainer = null;
    target.prefetchGifsVideoContainer = null;
    target.prefetchCommentsContainer = null;
    target.summaryOrDeleteContainer = null;
    target.deleteContainer = null;
    target.summaryTextView = null;
    target.collapseArrowImageView = null;
  }
}
