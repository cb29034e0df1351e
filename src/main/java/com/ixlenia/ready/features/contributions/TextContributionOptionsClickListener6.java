/*
 * A click listener that forwards each click, with the clicked view, to the holder's static
 * lambda$onBindKeyboardShowing$12 for the holder given at construction.
 */
package com.ixlenia.ready.features.contributions;

import android.view.View;

public final class TextContributionOptionsClickListener6
    implements View.OnClickListener {
  private final TextContributionOptionsComponentViewHolder holder;

  public TextContributionOptionsClickListener6(TextContributionOptionsComponentViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void onClick(View view) {
    TextContributionOptionsComponentViewHolder.lambda$onBindKeyboardShowing$12(holder, view);
  }
}
