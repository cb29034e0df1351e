/*
 * Fragment base that injects SharedPreferences, watches them for changes and reapplies the app
 * theme when the theme key changes. On resume it refreshes view state and, after a delay, sets the
 * recents-screen task description from the toolbar title and color it provides. Fragments
 * implementing both HasToolbar and HasRecyclerView get a toolbar tap that scrolls their list to
 * the top. The change listener lives from onCreate to onDestroy.
 */
package com.ixlenia.ready.base;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.model.DeviceSpeedClass;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.view.interfaces.AndroidViewColorProvider;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.ready.view.interfaces.ToolbarTitleProvider;
import com.ixlenia.utils.AndroidUtils;

public class BaseFragment extends Fragment implements AndroidViewColorProvider, ToolbarTitleProvider {

    public boolean visibleToUser = true;

    public boolean pendingRefresh = false;

    protected SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    private void scrollToTop(View view) {
        ((HasRecyclerView) this).getRecyclerView().scrollToPosition(0);
    }

    protected void updateViewState() {
        applyLiveViewSetting();
    }

    /**
     * Subclasses override this to react to other keys. This version handles only pref_ready_theme,
     * reapplying the theme read back through ReadyPrefs.
     */
    protected void onPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("pref_ready_theme")) {
            ReadyUtils.applyTheme(getActivity(), ReadyPrefs.getReadyTheme(getContext()));
        }
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    /**
     * Called from updateViewState in both onCreateView and onResume. It turns live-view night mode
     * on whatever the theme.
     */
    protected void applyLiveViewSetting() {
        LiveViewUtils.setNightMode(true);
    }

    /**
     * Returns early when there is no activity, when a BetterAppCompatActivity host is not resumed,
     * or on low-end devices. On API 21+ the title is the app name alone when the toolbar title
     * equals it; otherwise app name A and title B give "A: B". Any exception, such as the launcher
     * icon not being a BitmapDrawable, is caught and the description is left as it was.
     */
    public void updateTaskDescription() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof BetterAppCompatActivity) {
            if (!((BetterAppCompatActivity) getActivity()).isActivityResumed()) {
                return;
            }
        }

        if (AndroidUtils.getDeviceSpeedClass(getContext()) == DeviceSpeedClass.LOW_END) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String tmpTitle = getString(R.string.app_name);
                if (!provideToolbarTitle().equals(getString(R.string.app_name))) {
                    tmpTitle = tmpTitle + ": " + provideToolbarTitle();
                }
                final String taskTitle = tmpTitle;
                Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.mipmap.ic_launcher)).getBitmap();
                ActivityManager.TaskDescription appDesc = null;
                appDesc = new ActivityManager.TaskDescription(taskTitle, icon, provideToolbarColor());
                getActivity().setTaskDescription(appDesc);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: it fills preferences, which the registration below uses.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);

        // The listener is kept in a field so onDestroy can unregister the same instance.
        preferenceChangeListener = (sharedPreferences, key) -> {
            onPreferenceChanged(sharedPreferences, key);
        };

        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        updateViewState();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        AndroidUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        updateViewState();

        // Runs after the delay given to AndroidUtils.postDelayed. The resumed check in
        // updateTaskDescription stops it if the host has been paused by then.
        AndroidUtils.postDelayed(3000, new Runnable() {
            @Override
            public void run() {
                updateTaskDescription();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast in scrollToTop relies on this check that the fragment is a HasRecyclerView.
        if (this instanceof HasToolbar && this instanceof HasRecyclerView) {
            ((HasToolbar) this).getToolbar().setOnClickListener( v-> scrollToTop(v));
        }
    }

    @Override
    public int provideStatusBarColor() {
        return ReadyThemeManager.getAccentColor();
    }

    @Override
    public int provideToolbarColor() {
        return ReadyThemeManager.getToolbarBackgroundColor();
    }

    @Override
    public String provideToolbarSubtitle() {
        return "";
    }

    @Override
    public String provideToolbarTitle() {
        return getString(R.string.app_name);
    }
}
