/*
 * Sends each click on the view it is attached to into the fragment's static click handler, passing
 * the captured fragment with the clicked view.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import android.view.View;

// Forwards view clicks to the fragment.
public final class FragmentClickListener implements View.OnClickListener {
  private final SubmitSubmissionContentFragment fragment;

  public FragmentClickListener(SubmitSubmissionContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    SubmitSubmissionContentFragment.handleClick(fragment, view);
  }
}
