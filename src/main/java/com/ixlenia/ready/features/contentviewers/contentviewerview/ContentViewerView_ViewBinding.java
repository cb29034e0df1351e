/*
 * Connects ContentViewerView's widget fields to child views found by id. These are the video,
 * still image and GIF views, the touch containers with their label, play, sound and countdown
 * widgets, the controls container and the seek bar. The one-argument constructor searches inside
 * the view itself, so the layout holding these ids must already be inflated into it. unbind()
 * nulls every bound field and may be called only once.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.videoplayer.ExoVideoView;
import com.ixlenia.ready.view.customviews.CountdownTextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

public class ContentViewerView_ViewBinding implements Unbinder {
  private ContentViewerView target;

  public ContentViewerView_ViewBinding(ContentViewerView target) {
    // The view is both the target and the source, so every id is resolved among its own
    // descendants.
    this(target, target);
  }

  public ContentViewerView_ViewBinding(ContentViewerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class. The
    // quoted field name appears in that error message.
    target.exoVideoView = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_exovideoview, "field 'exoVideoView'", ExoVideoView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_imageview, "field 'imageview'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_gifimageview, "field 'gifImageView'", GifImageView.class);
    // Touch containers and the controls container are bound as plain View with no cast, while the
    // widgets inside them are bound with a checked type.
    target.contentTypeLabelTextViewTouchContainer = Utils.findRequiredView(source, R.id.content_viewer_view_content_type_label_textview_touch_container, "field 'contentTypeLabelTextViewTouchContainer'");
    target.contentTypeLabelTextView = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_content_type_label_textview, "field 'contentTypeLabelTextView'", TextView.class);
    target.contentPlayToggleTouchContainer = Utils.findRequiredView(source, R.id.content_viewer_view_play_toggle_touch_container, "field 'contentPlayToggleTouchContainer'");
    target.contentPlayToggleImageView = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_play_toggle_imageview, "field 'contentPlayToggleImageView'", ImageView.class);
    target.contentSoundToggleTouchContainer = Utils.findRequiredView(source, R.id.content_viewer_view_sound_toggle_touch_container, "field 'contentSoundToggleTouchContainer'");
    target.contentSoundToggleImageView = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_sound_toggle_imageview, "field 'contentSoundToggleImageView'", ImageView.class);
    target.contentControlsContainer = Utils.findRequiredView(source, R.id.content_viewer_view_content_controls_container, "field 'contentControlsContainer'");
    target.contentDurationCountdownTouchContainer = Utils.findRequiredView(source, R.id.content_viewer_view_content_duration_touch_container, "field 'contentDurationCountdownTouchContainer'");
    target.contentDurationLeftCountdownTextView = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_content_duration_countdownview, "field 'contentDurationLeftCountdownTextView'", CountdownTextView.class);
    // DiscreteSeekBar is a third-party widget, so the layout must declare that exact class under
    // this id or the typed lookup fails.
    target.contentSeekbar = Utils.findRequiredViewAsType(source, R.id.content_viewer_view_seekbar, "field 'contentSeekbar'", DiscreteSeekBar.class);
  }

  @Override
  public void unbind() {
    ContentViewerView target = this.target;
    // Nulling target before clearing the fields makes any later unbind hit this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so code in ContentViewerView that runs later must not touch
    // them.
    target.exoVideoView = null;
    target.imageview = null;
    target.gifImageView = null;
    target.contentTypeLabelTextViewTouchContainer = null;
    target.contentTypeLabelTextView = null;
    target.contentPlayToggleTouchContainer = null;
    target.contentPlayToggleImageView = null;
    target.contentSoundToggleTouchContainer = null;
    target.contentSoundToggleImageView = null;
    target.contentControlsContainer = null;
    target.contentDurationCountdownTouchContainer = null;
    target.contentDurationLeftCountdownTextView = null;
    target.contentSeekbar = null;
  }
}
