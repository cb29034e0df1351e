/*
 * Fills CustomToolbar's annotated view fields with views found by id under a source view, and
 * clears them again. The two-argument constructor looks up each id and stores the view on the
 * target. Each findRequiredView call throws when its id is absent or the view has the wrong type,
 * so construction either fills every field or fails. unbind nulls the same fields and can succeed
 * only once per binding.
 */
package com.ixlenia.ready.view.customviews.customtoolbar;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class CustomToolbar_ViewBinding implements Unbinder {
  private CustomToolbar target;

  public CustomToolbar_ViewBinding(CustomToolbar target) {
    // Uses the toolbar itself as the source, for the case where the views sit in the toolbar's own
    // hierarchy.
    this(target, target);
  }

  public CustomToolbar_ViewBinding(CustomToolbar target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the id is not found under source.
    target.toolbarTextContainer = Utils.findRequiredView(source, R.id.toolbar_text_container, "field 'toolbarTextContainer'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle_textview, "field 'subtitleTextView'", TextView.class);
    target.toolbarIconsLinearLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_icons_linearlayout, "field 'toolbarIconsLinearLayout'", LinearLayout.class);
    target.toolbarFirstIconContainer = Utils.findRequiredView(source, R.id.toolbar_first_icon_container, "field 'toolbarFirstIconContainer'");
    target.toolbarFirstIconImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_first_icon_imageview, "field 'toolbarFirstIconImageView'", ImageView.class);
    target.toolbarSecondIconContainer = Utils.findRequiredView(source, R.id.toolbar_second_icon_container, "field 'toolbarSecondIconContainer'");
    target.toolbarSecondIconImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_second_icon_imageview, "field 'toolbarSecondIconImageView'", ImageView.class);
    target.dropdownIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_dropdown_indicator_imageview, "field 'dropdownIndicatorImageView'", ImageView.class);
    target.toolbarSwitch = Utils.findRequiredViewAsType(source, R.id.toolbar_switch, "field 'toolbarSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    CustomToolbar target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used up.
    this.target = null;

    target.toolbarTextContainer = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.toolbarIconsLinearLayout = null;
    target.toolbarFirstIconContainer = null;
    target.toolbarFirstIconImageView = null;
    target.toolbarSecondIconContainer = null;
    target.toolbarSecondIconImageView = null;
    target.dropdownIndicatorImageView = null;
    target.toolbarSwitch = null;
  }
}
