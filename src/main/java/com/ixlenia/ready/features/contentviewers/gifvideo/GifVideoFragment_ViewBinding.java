/*
 * Binds GifVideoFragment's layout container, bottom bar container, progress bar, content viewer
 * container, ContentViewerView and download icon container to views found by id under the given
 * source view. unbind() nulls them again. There is only a two-argument constructor, so the caller
 * must pass the fragment's inflated root view as the source.
 */
package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;

public class GifVideoFragment_ViewBinding implements Unbinder {
  private GifVideoFragment target;

  public GifVideoFragment_ViewBinding(GifVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or, for typed fields, the view has the
    // wrong class.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.bottombarContainer = Utils.findRequiredView(source, R.id.bottom_bar_container, "field 'bottombarContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.contentViewerViewContainer = Utils.findRequiredView(source, R.id.content_viewer_view_container, "field 'contentViewerViewContainer'");
    target.contentViewerView = Utils.findRequiredViewAsType(source, R.id.fragment_gifvideo_contentviewerview, "field 'contentViewerView'", ContentViewerView.class);
    target.downloadIconImageViewContainer = Utils.findRequiredView(source, R.id.fragment_gifvideo_download_icon_imageview_container, "field 'downloadIconImageViewContainer'");
  }

  @Override
  public void unbind() {
    GifVideoFragment target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, fragment code that runs after its view is torn down must check
    // them before use.
    target.layoutContainer = null;
    target.bottombarContainer = null;
    target.progressBar = null;
    target.contentViewerViewContainer = null;
    target.contentViewerView = null;
    target.downloadIconImageViewContainer = null;
  }
}
