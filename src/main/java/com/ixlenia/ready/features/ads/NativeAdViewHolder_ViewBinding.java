/*
 * Assigns NativeAdViewHolder's fields from views in the row by id when constructed, and clears
 * them in unbind. The required lookups throw if an id is missing or has the wrong type. The main
 * and icon image lookups are optional and may leave those fields null. unbind can run only once
 * per instance.
 */
package com.ixlenia.ready.features.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class NativeAdViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder is kept until unbind sets it to null, which marks the bindings as cleared.
   */
  private NativeAdViewHolder target;

  @UiThread
  public NativeAdViewHolder_ViewBinding(NativeAdViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message if this lookup fails.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ViewGroup.class);
    target.nativeAdPrivacyInfoContainer = Utils.findRequiredView(source, R.id.native_ad_privacy_container, "field 'nativeAdPrivacyInfoContainer'");
    target.nativeAdPrivacyInfoImageView = Utils.findRequiredViewAsType(source, R.id.native_ad_privacy_info_imageview, "field 'nativeAdPrivacyInfoImageView'", ImageView.class);
    target.nativeAdPrivacyInfoTextView = Utils.findRequiredViewAsType(source, R.id.native_ad_privacy_info_textview, "field 'nativeAdPrivacyInfoTextView'", TextView.class);
    target.nativeAdTitleTextView = Utils.findRequiredViewAsType(source, R.id.native_ad_title_textview, "field 'nativeAdTitleTextView'", TextView.class);
    // Optional lookups leave the field null instead of throwing, since only some layouts have
    // these views.
    target.nativeAdMainImageView = Utils.findOptionalViewAsType(source, R.id.native_ad_main_imageview, "field 'nativeAdMainImageView'", ImageView.class);
    target.nativeAdIconImageView = Utils.findOptionalViewAsType(source, R.id.native_ad_icon_imageview, "field 'nativeAdIconImageView'", ImageView.class);
    target.nativeAdDescriptionText = Utils.findRequiredViewAsType(source, R.id.native_ad_description_textview, "field 'nativeAdDescriptionText'", TextView.class);
    target.nativeAdCallToActionTextView = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action_textview, "field 'nativeAdCallToActionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeAdViewHolder target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
    target.layoutContainer = null;
    target.nativeAdPrivacyInfoContainer = null;
    target.nativeAdPrivacyInfoImageView = null;
    target.nativeAdPrivacyInfoTextView = null;
    target.nativeAdTitleTextView = null;
    target.nativeAdMainImageView = null;
    target.nativeAdIconImageView = null;
    target.nativeAdDescriptionText = null;
    target.nativeAdCallToActionTextView = null;
  }
}
