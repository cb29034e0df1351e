/*
 * Looks up the account row's three views by id in the source view and assigns them to the holder's
 * fields, failing with an exception that names the field when one is missing. unbind nulls those
 * fields and may run only once; a second call throws IllegalStateException because target was
 * already cleared.
 */
package com.ixlenia.ready.features.drawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class DrawerAuthenticatedUsersViewHolder_ViewBinding implements Unbinder {
  private DrawerAuthenticatedUsersViewHolder target;

  public DrawerAuthenticatedUsersViewHolder_ViewBinding(
      DrawerAuthenticatedUsersViewHolder target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    // Typed lookup that also fails if the view is not a TextView.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.drawer_authenticated_account_username_textview, "field 'usernameTextView'", TextView.class);
    target.logoutContainer = Utils.findRequiredView(source, R.id.drawer_authenticated_account_logout_imageview_container, "field 'logoutContainer'");
  }

  @Override
  public void unbind() {
    DrawerAuthenticatedUsersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.usernameTextView = null;
    target.logoutContainer = null;
  }
}
