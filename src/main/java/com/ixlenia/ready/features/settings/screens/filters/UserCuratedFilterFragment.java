/*
 * Shows one user-curated filter pack, named by the subreddit in the fragment arguments, as six
 * read-only filter lists whose preference keys end in that name. When the view is created it
 * titles the toolbar, adds a switch bound to the pack's enabled state in ReadyPrefs, wires
 * pull-to-refresh, and starts a refresh if the pack's last update is old enough. A refresh runs
 * UserCuratedFiltersUpdateJob inside an RxJava Observable, rebuilds the preference list when it
 * completes and stops the spinner on completion or error; the subscription is kept so onDestroy
 * can dispose it.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.features.filters.UserCuratedFiltersUpdateJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListObject;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserCuratedFilterFragment extends SettingsFragment {
    /**
     * Set by UserCuratedFilterFragment_MembersInjector during the inject call in onCreate; read
     * only by runUpdateJob.
     */
    @Inject
    protected RedditPaginatorDataRepository repository;
    /**
     * Latest refresh subscription; each refresh overwrites it, and onDestroy disposes the current
     * one.
     */
    private Disposable refreshDisposable;

    public static UserCuratedFilterFragment newInstance(String subredditName) {
        UserCuratedFilterFragment fragment = new UserCuratedFilterFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_subreddit_name", subredditName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checked adds the subreddit name to the enabled filter packs, unchecked removes it; this runs
     * on every toggle of the toolbar switch.
     */
    private void updateFilterState(Context context, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ReadyPrefs.addEnabledFilterPack(context, getSubredditName());
        } else {
            ReadyPrefs.removeEnabledFilterPack(context, getSubredditName());
        }
    }

    /**
     * Does nothing unless the activity implements HasToolbar; the enable switch is only shown when
     * that toolbar is a CustomToolbar, otherwise just the title is set.
     */
    private void setupToolbar() {
        if (getActivity() instanceof HasToolbar) {
            Toolbar toolbar = ((HasToolbar) getActivity()).getToolbar();
            toolbar.setTitle(getSubredditName());
            if (toolbar instanceof CustomToolbar) {
                SwitchCompat toolbarSwitch = ((CustomToolbar) toolbar).getToolbarSwitch();
                Context context = getActivity();
                toolbarSwitch.setVisibility(View.VISIBLE);
                // The switch is checked before the listener is attached, so setting the initial
                // state does not call updateFilterState and rewrite the enabled-pack set.
                toolbarSwitch.setChecked(ReadyPrefs.hasEnabledFilterPack(context, getSubredditName()));
                toolbarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateFilterState(context, buttonView, isChecked));
            }
        }
    }

    private void refreshFilters() {
        // Turned on here so both the automatic refresh from onCreateView and a pull gesture show
        // progress; both terminal callbacks below turn it off.
        swipeRefreshLayout.setRefreshing(true);
        // onNext ignores the emitted true; onComplete rebuilds the list so newly stored filters
        // appear, whereas onError only stops the spinner and leaves the lists as they were.
        this.refreshDisposable = Observable.fromCallable(this::runUpdateJob).compose(RxAndroidUtils.logErrorsObservable()).subscribeWith(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
            }

            @Override
            public void onError(Throwable e) {
                UserCuratedFilterFragment.this.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                UserCuratedFilterFragment.this.refreshPreferences();
                UserCuratedFilterFragment.this.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Returns true only so the callable emits a non-null value, which RxJava 2 requires; any
     * exception from the update job reaches onError instead.
     */
    private Boolean runUpdateJob() throws Exception {
        UserCuratedFiltersUpdateJob.updateSubreddit(getActivity(), this.repository, getSubredditName(), true);
        return true;
    }

    private void onRefresh() {
        refreshFilters();
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        FragmentActivity context = getActivity();
        List<PreferenceItem> preferenceItems = new ArrayList<>();
        String subredditName = getSubredditName();
        // Keys are the base filter keys plus "_" and the subreddit, e.g. a pack named
        // "examplepack" reads "pref_content_filters_subreddit_examplepack".
        EditListObject subredditFilters = new EditListObject(context, "pref_content_filters_subreddit_" + subredditName);
        // All six pack lists are set non-editable here, unlike the same lists on
        // FilterSettingsFragment.
        subredditFilters.setEditable(false);
        subredditFilters.setHeader("Subreddit Filters");
        subredditFilters.setEditTextHint("Filter Subreddit...");
        EditListObject keywordFilters = new EditListObject(context, "pref_content_filters_keyword_" + subredditName);
        keywordFilters.setEditable(false);
        keywordFilters.setHeader("Keyword Filters");
        keywordFilters.setEditTextHint("Filter Submissions With Word...");
        EditListObject flairFilters = new EditListObject(context, "pref_content_filters_flairs_" + subredditName);
        flairFilters.setEditable(false);
        flairFilters.setHeader("Flair Filters");
        flairFilters.setEditTextHint("Filter Submissions Flairs With Word...");
        EditListObject submissionFilters = new EditListObject(context, "pref_content_filters_submission_" + subredditName);
        submissionFilters.setEditable(false);
        submissionFilters.setHeader("Submission Filters");
        submissionFilters.setEditTextHint("Filter Specific Submissions By Id...");
        EditListObject userFilters = new EditListObject(context, "pref_content_filters_users_" + subredditName);
        userFilters.setEditable(false);
        userFilters.setHeader("User Filters");
        userFilters.setEditTextHint("Filter Users...");
        EditListObject websiteFilters = new EditListObject(context, "pref_content_filters_websites_" + subredditName);
        websiteFilters.setEditable(false);
        websiteFilters.setHeader("Website Filters");
        websiteFilters.setEditTextHint("Filter Websites...");
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        preferenceItems.add(subredditFilters);
        preferenceItems.add(keywordFilters);
        preferenceItems.add(flairFilters);
        preferenceItems.add(submissionFilters);
        preferenceItems.add(userFilters);
        preferenceItems.add(websiteFilters);
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        return preferenceItems;
    }

    /**
     * Called from onCreateView only after super.onCreateView has returned, so the base class's
     * swipeRefreshLayout is configured once the view exists.
     */
    protected void configureSwipeRefresh() {
        setRefreshColors();
        setRefreshListener();
    }

    protected void setRefreshColors() {
        swipeRefreshLayout.setColorSchemeColors(new int[]{getContext().getResources().getColor(R.color.google_blue), getContext().getResources().getColor(R.color.google_green), getContext().getResources().getColor(R.color.google_yellow), getContext().getResources().getColor(R.color.google_red)});
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ReadyThemeManager.getSwipeRefreshColor());
    }

    protected void setRefreshListener() {
        // Enabled explicitly so pulling down triggers onRefresh, which just calls refreshFilters.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public String getSubredditName() {
        // Needs the arguments set by newInstance; the value is null when the hosting intent had no
        // name extra.
        return getArguments().getString("bundle_key_subreddit_name");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onCreateView may start a refresh that uses
        // repository.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupToolbar();
        configureSwipeRefresh();
        // Update the filter pack when the last update is older than six hours
        if (TimeUtils.millisSince(ReadyPrefs.getCuratedFilterSubredditLastUpdated(getActivity(), getSubredditName())) > 21600000L) {
            refreshFilters();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the refresh subscription so its callbacks stop touching the swipe layout and list
        // after the fragment is destroyed.
        SafeUtils.disposeSafely(this.refreshDisposable);
    }

    @Override
    public String provideToolbarTitle() {
        return getSubredditName();
    }
}
