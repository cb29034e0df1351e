/*
 * Adapter delegate that renders the DrawerItemsComponent row of the drawer list and turns every
 * tap, Enter key press, focus change and text edit on it into a call on an optional
 * DrawerItemsComponentListener. onCreateViewHolder wires all views of a new
 * DrawerItemsComponentViewHolder, including the nested accounts adapter, and bindViewHolder fills
 * it from the component found at that position in the shared GenericAdapter. The last bound holder
 * is kept for outside access through getViewHolder. The header is the one control with its own
 * logic: it either asks for an account or opens and closes the account options.
 */
package com.ixlenia.ready.features.drawer;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixlenia.listeners.AfterTextChangedListener;
import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class DrawerItemsComponentAdapterDelegate implements AdapterDelegate {
    /**
     * May be null or set later; every handler reads it at event time and does nothing while it is
     * null.
     */
    private DrawerItemsComponentListener listener;
    private EditText subredditsEditText;
    /**
     * Holder from the latest bindViewHolder call, null until the first bind; with several
     * components in the list it is whichever was bound last.
     */
    private DrawerItemsComponentViewHolder viewHolder;
    /**
     * Shared with the owning list; both binding and header clicks read data items from it by
     * position.
     */
    private GenericAdapter genericAdapter;

    public DrawerItemsComponentAdapterDelegate(GenericAdapter genericAdapter) {
        this.genericAdapter = genericAdapter;
    }

    /**
     * Takes the clicked view only so it matches View.OnClickListener as a method reference.
     */
    private void onRemoveAdsClicked(View v){
        if(listener != null){
            listener.onRemoveAds();
        }
    }

    private void showAccountOptions(DrawerItemsComponentViewHolder viewHolder){
        viewHolder.accountOptionsContainer.setVisibility(View.VISIBLE);
    }

    private void hideAccountOptions(DrawerItemsComponentViewHolder viewHolder){
        viewHolder.accountOptionsContainer.setVisibility(View.GONE);
    }

    public DrawerItemsComponentViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setListener(DrawerItemsComponentListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(List<DrawerItem> items, int position, RecyclerView.ViewHolder holder) {
        DrawerItemsComponentViewHolder viewHolder = (DrawerItemsComponentViewHolder)holder;
        // The component is read from genericAdapter by position rather than from items, so both
        // must describe the same list for the cast to hold.
        viewHolder.bind((DrawerItemsComponent) genericAdapter.getDataItem(position));
        subredditsEditText = viewHolder.subredditsEditText;
        this.viewHolder = viewHolder;
    }

    /**
     * Claims a position only when its item is a DrawerItemsComponent; a position outside items
     * makes get throw.
     */
    public boolean isForPosition(List<DrawerItem> items, int position) {
        DrawerItem item = items.get(position);
        return item instanceof DrawerItemsComponent;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Raw List cast: items must be a List of drawer items supplied by the owning adapter.
        return isForPosition((List) items, position);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder) {
        bindViewHolder((List) items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_component_drawer_items, parent, false);
        final DrawerItemsComponentViewHolder viewHolder = new DrawerItemsComponentViewHolder(itemView);
        // Each listener below is attached once per holder here rather than in bind, so rebinding
        // adds no duplicate listeners.
        viewHolder.addAccountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAddAccountClicked();
                }
            }
        });
        viewHolder.guestAccountOptionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGuestOptionsClicked();
                }
            }
        });
        viewHolder.youContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onYouClicked();
                }
            }
        });
        viewHolder.inboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onInboxClicked();
                }
            }
        });
        viewHolder.userContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onUserClicked();
                }
            }
        });
        // Remove-ads goes through onRemoveAdsClicked, which applies the same null check as the
        // inline handlers.
        viewHolder.removeAdsContainer.setOnClickListener(this::onRemoveAdsClicked);
        viewHolder.settingsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSettingsClicked();
                }
            }
        });
        viewHolder.drawerHeaderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without authenticated users, the header acts as "add account".
                // With authenticated users, it toggles the account options.
                DrawerItemsComponent dataItem = (DrawerItemsComponent) genericAdapter.getDataItem(viewHolder.getAdapterPosition());
                // A null and an empty user list both count as no accounts, e.g. a list set to null
                // through setAuthenticatedUsers.
                if(CollectionsUtils.isNullOrEmpty(dataItem.getAuthenticatedUsers())){
                    if(listener != null){
                        listener.onAddAccountClicked();
                    }
                } else {
                    // The options toggle on each tap and the state is not stored in the component,
                    // so a later bind leaves whatever visibility the view had.
                    if(!ViewUtils.isVisible(viewHolder.accountOptionsContainer)){
                        showAccountOptions(viewHolder);
                    } else {
                        hideAccountOptions(viewHolder);
                    }
                }
            }
        });
        // Fires after every edit, including a programmatic setText, with the full current text.
        viewHolder.subredditsEditText.addTextChangedListener(new AfterTextChangedListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if(listener != null){
                    listener.onSubredditsTextChanged(s.toString());
                }
            }
        });
        viewHolder.subredditsEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the Enter key-down, so the submit goes out once per press; the
                // Enter key-up and all other keys return false and keep their default handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if(listener != null){
                        listener.onSubredditsSubmitted(viewHolder.subredditsEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        viewHolder.subredditsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(listener != null){
                    listener.onSubredditsFocusChanged(hasFocus);
                }
            }
        });
        // Taps in the nested accounts list are routed to this delegate's listener as account
        // selection or logout.
        viewHolder.getAuthenticatedUsersAdapter().setItemListener(new DrawerAuthenticatedUsersAdapter.ItemListener() {
            @Override
            public void onUserSelected(DrawerAuthenticatedUser drawerAuthenticatedUser) {
                if(listener != null){
                    listener.onAccountSelected(drawerAuthenticatedUser);
                }
            }

            @Override
            public void onUserLogout(DrawerAuthenticatedUser drawerAuthenticatedUser) {
                if(listener != null){
                    listener.onAccountLogout(drawerAuthenticatedUser);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {}

    /**
     * Receiver of every user action on the drawer component; the calls come from view listeners,
     * so they run on the main thread.
     */
    public interface DrawerItemsComponentListener {
        void onAddAccountClicked();
        void onAccountSelected(DrawerAuthenticatedUser drawerAuthenticatedUser);
        void onSubredditsTextChanged(String newText);
        void onSubredditsFocusChanged(boolean isFocused);
        void onGuestOptionsClicked();
        void onAccountLogout(DrawerAuthenticatedUser drawerAuthenticatedUser);
        void onSubredditsSubmitted(String newText);
        void onYouClicked();
        void onInboxClicked();
        void onUserClicked();
        void onRemoveAds();
        void onSettingsClicked();
    }
}
