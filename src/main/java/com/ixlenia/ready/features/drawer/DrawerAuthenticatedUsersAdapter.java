/*
 * Recycler adapter for the drawer's list of signed-in accounts: it inflates one row per
 * DrawerAuthenticatedUser held by GenericAdapter, binds the username, and forwards a tap on the
 * row or on its logout control to an optional ItemListener. RecyclerView's onCreateViewHolder and
 * onBindViewHolder only delegate to buildViewHolder and bindViewHolder.
 */
package com.ixlenia.ready.features.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.ViewUtils;

public class DrawerAuthenticatedUsersAdapter extends GenericAdapter {
    /**
     * May stay null; each click checks it at click time, so it can be set or replaced after rows
     * exist.
     */
    private ItemListener itemListener;

    public DrawerAuthenticatedUsersViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateWithParent(R.layout.layout_drawer_authenticated_user, parent);
        final DrawerAuthenticatedUsersViewHolder viewHolder = new DrawerAuthenticatedUsersViewHolder(view);
        viewHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    // The item is looked up at click time from the holder's current adapter
                    // position, so a row reused for another position reports the user it now
                    // shows.
                    itemListener.onUserSelected((DrawerAuthenticatedUser) getDataItem(viewHolder.getAdapterPosition()));
                }
            }
        });
        viewHolder.logoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onUserLogout((DrawerAuthenticatedUser) getDataItem(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    public void setItemListener(ItemListener listener){
        this.itemListener = listener;
    }

    public void bindViewHolder(DrawerAuthenticatedUsersViewHolder holder, int position) {
        holder.bind((DrawerAuthenticatedUser) getDataItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        bindViewHolder((DrawerAuthenticatedUsersViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public interface ItemListener{
        void onUserSelected(DrawerAuthenticatedUser drawerAuthenticatedUser);
        void onUserLogout(DrawerAuthenticatedUser drawerAuthenticatedUser);
    }
}
