/*
 * Butter Knife binding for ImageFragment. The constructor looks up five views in the given source
 * view by id and writes them into the fragment's fields, and unbind sets those fields back to
 * null. unbind may succeed only once per binding, because the target reference is cleared on the
 * first call.
 */
package com.ixlenia.ready.features.contentviewers.image;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixlenia.ready.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, naming the field in the message, so
    // a layout lacking any of these ids fails at bind time rather than later.
    target.layoutContainer = Utils.findRequiredView(source, R.id.content_framelayout, "field 'layoutContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.fragment_image_imageview, "field 'thumbnailImageView'", PhotoView.class);
    target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.fragment_image_subsamplingscaleimageview, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
    target.downloadIconImageViewContainer = Utils.findRequiredView(source, R.id.fragment_image_download_icon_imageview_container, "field 'downloadIconImageViewContainer'");
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the check above reject any repeated unbind.
    this.target = null;

    target.layoutContainer = null;
    target.progressBar = null;
    target.thumbnailImageView = null;
    target.subsamplingScaleImageView = null;
    target.downloadIconImageViewContainer = null;
  }
}
