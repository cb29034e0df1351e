/*
 * Base fragment for settings screens that show a list of preference items. Subclasses supply the
 * items, and refreshPreferences rebuilds the list from them. The list is rebuilt when the view is
 * created, on resume, and on any shared-preference change while the view exists, though
 * autoRefresh can turn this off. The change listener is registered in onCreateView and removed in
 * onDestroyView. The scroll listener is attached once per view and reset on destroy, so a
 * recreated view gets a new one.
 */
package com.ixlenia.ready.features.settings.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.features.settings.screens.filters.FilterSettingsFragment;
import com.ixlenia.ready.features.settings.screens.filters.UserCuratedFilterFragment;
import com.ixlenia.ready.features.settings.screens.filters.UserCuratedFiltersSettingsFragment;
import com.ixlenia.ready.features.settings.screens.prefetch.PrefetchSettingsFragment;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.PreferencesView;
import com.ixlenia.ready.view.customviews.settings.adapter.PreferenceAdapter;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.utils.AndroidUtils;

import java.util.List;

public abstract class SettingsFragment extends BaseFragment
{
    @BindView(R.id.settingsview)
    protected PreferencesView preferencesView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. It is also
     * needed so the same instance can be unregistered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener2;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * When false, preference changes and onResume no longer rebuild the list; explicit
     * refreshPreferences calls still do.
     */
    protected boolean autoRefresh = true;

    /**
     * Skips the rebuild when autoRefresh is off or when this is one of four filter or prefetch
     * screens; every other subclass reloads all items on any key change.
     */
    private void handlePreferenceChange(SharedPreferences sharedPreferences, String key)
    {
        if(autoRefresh == false)
        {
            return;
        }
        else if (this instanceof FilterSettingsFragment)
        {
            return;
        }
        else if(this instanceof UserCuratedFilterFragment)
        {
            return;
        }
        else if(this instanceof UserCuratedFiltersSettingsFragment)
        {
            return;
        }
        else if (this instanceof PrefetchSettingsFragment)
        {
            return;
        }
        refreshPreferences();
    }

    protected abstract List<PreferenceItem> getPreferenceItems();
    protected int getLayoutResId()
    {
        return R.layout.fragment_settings;
    }

    protected void showStringMenu(View view, List<String> items, MaterialListPopupWindow.OnMenuItemSelectedListener onMenuItemSelectedListener)
    {
        MaterialListPopupWindow.inflateMenu(view, 0, AndroidUtils.dpToPx(16.0), ObjectCreationUtils.toPopupMenuItems(items), onMenuItemSelectedListener);
    }

    protected void showPopupMenu(View view, List<PopupMenuItem> menuItems, MaterialListPopupWindow.OnMenuItemSelectedListener onMenuItemSelectedListener)
    {
        MaterialListPopupWindow.inflateMenu(view, 0, AndroidUtils.dpToPx(16.0), menuItems, onMenuItemSelectedListener);
    }

    /**
     * Each call replaces all adapter data with a fresh getPreferenceItems() result. Only the first
     * call for a view attaches the scroll listener.
     */
    protected void refreshPreferences()
    {
        preferencesView.setAdapterData(getPreferenceItems());
        if (scrollListener != null)
        {
            return;
        }
        // Hides the soft keyboard on scroll if some view in the activity has focus. With no
        // focused view it does nothing.
        scrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if(getActivity().getCurrentFocus() == null)
                {
                } else
                {
                    AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
                }
            }
        };
        preferencesView.addOnScrollListener(scrollListener);
    }

    public PreferenceAdapter getPreferenceAdapter()
    {
        return preferencesView.getAdapter();
    }

    public LinearLayoutManager getLayoutManager()
    {
        return preferencesView.getLayoutManager();
    }

    public RecyclerView getRecyclerView2()
    {
        return preferencesView.getRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding must happen before the next lines, which use the bound swipeRefreshLayout and
        // preferencesView.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        // Pull-to-refresh is turned off; the layout is present but not used as a gesture here.
        swipeRefreshLayout.setEnabled(false);
        refreshPreferences();
        preferenceChangeListener2 = new SharedPreferences.OnSharedPreferenceChangeListener()
        {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
            {
                handlePreferenceChange(sharedPreferences, key);
            }
        };
        // Uses the inherited preferences object. Changes to it now reach handlePreferenceChange
        // until onDestroyView.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener2);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener2);
        // Cleared so that the first refreshPreferences on a new view attaches a listener to that
        // view's list.
        scrollListener = null;
    }

    public void setAutoRefresh(boolean autoRefresh)
    {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On first display this rebuilds the list a second time after onCreateView, which also
        // picks up changes made while another screen was open.
        if (autoRefresh == true)
        {
            refreshPreferences();
        }
    }
}
