/*
 * Binds the nine formatting button containers of TextContributionOptionsComponentViewHolder to
 * views found by id in a source view, and clears them again on unbind. findRequiredView throws
 * when an id is missing, and the quoted field description goes into its error message.
 */
package com.ixlenia.ready.features.contributions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class TextContributionOptionsComponentViewHolder_ViewBinding implements Unbinder {
  private TextContributionOptionsComponentViewHolder target;

  /**
   * Each field is assigned directly, so the holder's fields must keep these names and stay
   * accessible from this package.
   */
  public TextContributionOptionsComponentViewHolder_ViewBinding(TextContributionOptionsComponentViewHolder target, View source) {
    this.target = target;

    target.previewImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_preview_container, "field 'previewImageViewContainer'");
    target.boldImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_bold_container, "field 'boldImageViewContainer'");
    target.italicImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_italic_container, "field 'italicImageViewContainer'");
    target.strikeImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_strike_container, "field 'strikeImageViewContainer'");
    target.increaseFontSizeImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_increase_font_size_container, "field 'increaseFontSizeImageViewContainer'");
    target.quoteImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_quote_container, "field 'quoteImageViewContainer'");
    target.unorderedListImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_unordered_list_container, "field 'unorderedListImageViewContainer'");
    target.orderedListImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_ordered_list_container, "field 'orderedListImageViewContainer'");
    target.linkImageViewContainer = Utils.findRequiredView(source, R.id.text_contribution_option_link_container, "field 'linkImageViewContainer'");
  }

  /**
   * Unbinding works only once. The target is cleared before the fields are nulled, so a second
   * call finds it null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    TextContributionOptionsComponentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImageViewContainer = null;
    target.boldImageViewContainer = null;
    target.italicImageViewContainer = null;
    target.strikeImageViewContainer = null;
    target.increaseFontSizeImageViewContainer = null;
    target.quoteImageViewContainer = null;
    target.unorderedListImageViewContainer = null;
    target.orderedListImageViewContainer = null;
    target.linkImageViewContainer = null;
  }
}
