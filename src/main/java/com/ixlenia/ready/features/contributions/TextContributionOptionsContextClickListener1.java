/*
 * A click listener that forwards each click to the holder's static lambda$onBindKeyboardShowing$4,
 * passing the holder and Context captured at construction ahead of the clicked view.
 */
package com.ixlenia.ready.features.contributions;

import android.content.Context;
import android.view.View;

public final class TextContributionOptionsContextClickListener1
    implements View.OnClickListener {
  private final TextContributionOptionsComponentViewHolder holder;
  private final Context context;

  public TextContributionOptionsContextClickListener1(TextContributionOptionsComponentViewHolder holder,
      Context context) {
    this.holder = holder;
    this.context = context;
  }

  @Override public final void onClick(View view) {
    TextContributionOptionsComponentViewHolder.lambda$onBindKeyboardShowing$4(holder, context,
        view);
  }
}
