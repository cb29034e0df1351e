/*
 * Resolves each of the seventeen view fields of DrawerItemsComponentViewHolder by id in the source
 * view and assigns them, and on unbind sets the same fields back to null. A missing id makes the
 * lookup throw an exception that names the field, and typed lookups also check the view's class.
 */
package com.ixlenia.ready.features.drawer;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerItemsComponentViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value marks the bindings as live.
   */
  private DrawerItemsComponentViewHolder target;

  public DrawerItemsComponentViewHolder_ViewBinding(DrawerItemsComponentViewHolder target,
      View source) {
    // Kept so unbind can clear exactly this holder's fields.
    this.target = target;

    // Fields are assigned directly, so each must be visible from this package, which the holder's
    // public fields satisfy.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.statusBarPaddingView = Utils.findRequiredView(source, R.id.statusbar_padding, "field 'statusBarPaddingView'");
    target.youContainer = Utils.findRequiredView(source, R.id.drawer_you_container, "field 'youContainer'");
    target.inboxContainer = Utils.findRequiredView(source, R.id.drawer_inbox_container, "field 'inboxContainer'");
    target.userContainer = Utils.findRequiredView(source, R.id.drawer_user_container, "field 'userContainer'");
    target.removeAdsContainer = Utils.findRequiredView(source, R.id.drawer_remove_ads_container, "field 'removeAdsContainer'");
    target.settingsContainer = Utils.findRequiredView(source, R.id.drawer_settings_container, "field 'settingsContainer'");
    target.subredditsEditTextContainer = Utils.findRequiredView(source, R.id.drawer_subreddits_edittext_container, "field 'subredditsEditTextContainer'");
    // Typed lookup: the view must be an AppCompatEditText, or binding fails naming
    // subredditsEditText.
    target.subredditsEditText = Utils.findRequiredViewAsType(source, R.id.drawer_subreddits_edittext, "field 'subredditsEditText'", AppCompatEditText.class);
    target.drawerHeaderContainer = Utils.findRequiredView(source, R.id.drawer_header_container, "field 'drawerHeaderContainer'");
    target.drawerHeaderCurrentUserImageView = Utils.findRequiredViewAsType(source, R.id.drawer_header_current_user_imageview, "field 'drawerHeaderCurrentUserImageView'", ImageView.class);
    target.drawerHeaderTitleTextView = Utils.findRequiredViewAsType(source, R.id.drawer_header_title_textview, "field 'drawerHeaderTitleTextView'", TextView.class);
    target.drawerHeaderSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.drawer_header_subtitle_textview, "field 'drawerHeaderSubtitleTextView'", TextView.class);
    target.accountOptionsContainer = Utils.findRequiredView(source, R.id.drawer_account_options_container, "field 'accountOptionsContainer'");
    target.addAccountContainer = Utils.findRequiredView(source, R.id.drawer_add_an_account_container, "field 'addAccountContainer'");
    target.guestAccountOptionContainer = Utils.findRequiredView(source, R.id.drawer_account_options_guest_container, "field 'guestAccountOptionContainer'");
    // The accounts list is looked up here; the holder constructor sets its layout manager and
    // adapter right after binding.
    target.authenticatedAccountsRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_authenticated_accounts_recyclerview, "field 'authenticatedAccountsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawerItemsComponentViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if clearing the fields
    // below fails.
    this.target = null;

    // Nulling the fields drops the holder's references to the views; any later use of them in the
    // holder, such as a bind, fails with a NullPointerException.
    target.layoutContainer = null;
    target.statusBarPaddingView = null;
    target.youContainer = null;
    target.inboxContainer = null;
    target.userContainer = null;
    target.removeAdsContainer = null;
    target.settingsContainer = null;
    target.subredditsEditTextContainer = null;
    target.subredditsEditText = null;
    target.drawerHeaderContainer = null;
    target.drawerHeaderCurrentUserImageView = null;
    target.drawerHeaderTitleTextView = null;
    target.drawerHeaderSubtitleTextView = null;
    target.accountOptionsContainer = null;
    target.addAccountContainer = null;
    target.guestAccountOptionContainer = null;
    target.authenticatedAccountsRecyclerView = null;
  }
}
