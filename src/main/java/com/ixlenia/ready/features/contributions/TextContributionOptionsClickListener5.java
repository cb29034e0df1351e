/*
 * A click listener that forwards each click, with the clicked view, to the holder's static
 * lambda$onBindKeyboardShowing$8 for the holder given at construction.
 */
package com.ixlenia.ready.features.contributions;

import android.view.View;

public final class TextContributionOptionsClickListener5
    implements View.OnClickListener {
  private final TextContributionOptionsComponentViewHolder holder;

  public TextContributionOptionsClickListener5(TextContributionOptionsComponentViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void onClick(View view) {
    TextContributionOptionsComponentViewHolder.lambda$onBindKeyboardShowing$8(holder, view);
  }
}
