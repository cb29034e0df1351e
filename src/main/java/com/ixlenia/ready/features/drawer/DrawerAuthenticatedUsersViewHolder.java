/*
 * Row holder for one signed-in account: it binds its three views by id once in the constructor and
 * shows a user's username on each bind.
 */
package com.ixlenia.ready.features.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;

public class DrawerAuthenticatedUsersViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.drawer_authenticated_account_username_textview) TextView usernameTextView;
    @BindView(R.id.drawer_authenticated_account_logout_imageview_container) View logoutContainer;
    /**
     * Public so the adapter can attach the row click listener; the other two fields are
     * package-visible.
     */
    @BindView(R.id.layout_container) public View layoutContainer;

    public DrawerAuthenticatedUsersViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bind(DrawerAuthenticatedUser drawerAuthenticatedUser){
        usernameTextView.setText(drawerAuthenticatedUser.getUsername());
    }
}
