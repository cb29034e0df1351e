/*
 * Turns the TedBottomPicker image-selected callback into a call to the fragment's static handler
 * with the captured fragment and the chosen image's Uri.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import android.net.Uri;

import gun0912.tedbottompicker.TedBottomPicker;

// Forwards the picked image uri to the fragment.
public final class ImageSelectedListener implements TedBottomPicker.OnImageSelectedListener {
  private final SubmitSubmissionContentFragment fragment;

  public ImageSelectedListener(SubmitSubmissionContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onImageSelected(Uri uri) {
    // The Uri is passed on as received, without a null check.
    SubmitSubmissionContentFragment.handleImageSelected(fragment, uri);
  }
}
