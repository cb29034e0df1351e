/*
 * Holder for the drawer's main component: the constructor binds every view by id, attaches a
 * vertical account list with its own adapter and sizes the status-bar spacer for the hosting
 * Activity, and bind then refreshes header text, row visibility and the account list from a
 * DrawerItemsComponent. Click handling is not set here; the public fields let the adapter delegate
 * attach it.
 */
package com.ixlenia.ready.features.drawer;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;

public class DrawerItemsComponentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.drawer_add_an_account_container) public View addAccountContainer;
    @BindView(R.id.drawer_account_options_container) public View accountOptionsContainer;
    @BindView(R.id.drawer_account_options_guest_container) public View guestAccountOptionContainer;
    @BindView(R.id.drawer_you_container) public View youContainer;
    @BindView(R.id.drawer_inbox_container) public View inboxContainer;
    @BindView(R.id.drawer_user_container) public View userContainer;
    @BindView(R.id.drawer_remove_ads_container) public View removeAdsContainer;
    @BindView(R.id.drawer_settings_container) public View settingsContainer;

    @BindView(R.id.drawer_header_container) public View drawerHeaderContainer;
    @BindView(R.id.drawer_header_current_user_imageview) public ImageView drawerHeaderCurrentUserImageView;
    @BindView(R.id.drawer_header_title_textview) public TextView drawerHeaderTitleTextView;
    @BindView(R.id.drawer_header_subtitle_textview) public TextView drawerHeaderSubtitleTextView;
    @BindView(R.id.drawer_authenticated_accounts_recyclerview) public RecyclerView authenticatedAccountsRecyclerView;

    @BindView(R.id.drawer_subreddits_edittext_container) public View subredditsEditTextContainer;
    @BindView(R.id.drawer_subreddits_edittext) public AppCompatEditText subredditsEditText;

    @BindView(R.id.statusbar_padding) public View statusBarPaddingView;
    @BindView(R.id.layout_container) public View layoutContainer;

    /**
     * Created once per holder and reused across binds; bind only swaps its data.
     */
    private DrawerAuthenticatedUsersAdapter authenticatedUsersAdapter;
    private LinearLayoutManager layoutManager;

    public DrawerItemsComponentViewHolder(View itemView) {
        super(itemView);
        // Must run before the lines below, which use authenticatedAccountsRecyclerView and
        // statusBarPaddingView.
        ButterKnife.bind(this,itemView);
        layoutManager = new LinearLayoutManager(itemView.getContext());
        authenticatedUsersAdapter = new DrawerAuthenticatedUsersAdapter();
        authenticatedAccountsRecyclerView.setLayoutManager(layoutManager);
        authenticatedAccountsRecyclerView.setAdapter(authenticatedUsersAdapter);
        // Need different status bar height depending on what Activity we are.
        // If we have a SubmissionWithCommentsActivity, we show a status bar height of 0.
        // Otherwise, we show a status bar the normal size.
        if(itemView.getContext() instanceof SubmissionWithCommentsActivity){
            // A height of 0 leaves the spacer in the layout without taking any space.
            ViewUtils.setHeight(statusBarPaddingView,0);
        } else {
            ViewUtils.setHeight(statusBarPaddingView, AndroidUtils.getStatusBarHeight(itemView.getContext()));
        }
    }

    /**
     * The adapter delegate attaches its ItemListener here to forward account taps and logouts.
     */
    public DrawerAuthenticatedUsersAdapter getAuthenticatedUsersAdapter() {
        return authenticatedUsersAdapter;
    }

    /**
     * Sets each touched view from the component every time, so a reused holder keeps nothing from
     * an earlier component except the account-options visibility, which bind does not touch.
     */
    public void bind(DrawerItemsComponent drawerItemsComponent){
        this.drawerHeaderContainer.getContext();

        // Header title priority: guest mode, then the account's username when isEmpty is false
        // for it, then "Login".
        if(drawerItemsComponent.isGuestMode()){
            this.drawerHeaderTitleTextView.setText("Guest Mode");
        } else if(drawerItemsComponent.getAccount() != null && !StringUtils.isEmpty(drawerItemsComponent.getAccount().getUsername())){
            this.drawerHeaderTitleTextView.setText(drawerItemsComponent.getAccount().getUsername());
        } else {
            this.drawerHeaderTitleTextView.setText("Login");
        }
        // The subtitle is hidden on every bind and never filled here, whatever the mode.
        this.drawerHeaderSubtitleTextView.setVisibility(View.GONE);

        // You and Inbox show only for an account with a non-null username; the title check also
        // requires isEmpty to be false, but these rows do not. In guest mode getAccount is null,
        // so both rows are hidden.
        ViewUtils.setVisibleOrGone(youContainer,(drawerItemsComponent.getAccount() != null && drawerItemsComponent.getAccount().getUsername() != null));
        ViewUtils.setVisibleOrGone(inboxContainer,(drawerItemsComponent.getAccount() != null && drawerItemsComponent.getAccount().getUsername() != null));
        // The remove-ads row shows while the REMOVE_ADS flag is absent and hides once the
        // component holds it; a component with no flags added shows it.
        ViewUtils.setVisibleOrGone(removeAdsContainer, !drawerItemsComponent.hasItem(DrawerItemsComponent.DrawerItem.REMOVE_ADS));

        // Passes the component's own list to the nested adapter; DrawerItemsComponent starts with
        // an empty list, so the account list starts empty.
        authenticatedUsersAdapter.updateData(drawerItemsComponent.getAuthenticatedUsers());
    }
}
