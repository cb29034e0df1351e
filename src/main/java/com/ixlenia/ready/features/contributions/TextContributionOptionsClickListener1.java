/*
 * A click listener that forwards each click, with the clicked view, to the holder's static
 * lambda$onBind$5 for the holder given at construction.
 */
package com.ixlenia.ready.features.contributions;

import android.view.View;

public final class TextContributionOptionsClickListener1 implements View.OnClickListener {
  private final TextContributionOptionsComponentViewHolder holder;

  public TextContributionOptionsClickListener1(TextContributionOptionsComponentViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void onClick(View view) {
    TextContributionOptionsComponentViewHolder.lambda$onBind$5(holder, view);
  }
}
