/*
 * Assigns and releases the three views of a ChangelogItemViewHolder. The constructor finds each
 * view by id in the source view and stores it in the holder's field. unbind nulls those fields.
 * unbind works once: it clears its target reference first, so a second call throws
 * IllegalStateException.
 */
package com.ixlenia.ready.features.changelog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class ChangelogItemViewHolder_ViewBinding implements Unbinder {
  private ChangelogItemViewHolder target;

  public ChangelogItemViewHolder_ViewBinding(ChangelogItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class; the
    // quoted field name appears in that error.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'descriptionTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageview, "field 'iconImageView'", ImageView.class);
    target.iconCircleImageView = Utils.findRequiredViewAsType(source, R.id.icon_circle_imageivew, "field 'iconCircleImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangelogItemViewHolder target = this.target;
    // The guard against a second unbind, since target was nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.iconImageView = null;
    target.iconCircleImageView = null;
  }
}
