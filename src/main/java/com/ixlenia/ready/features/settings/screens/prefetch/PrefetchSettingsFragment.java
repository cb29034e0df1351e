/*
 * Builds the prefetch settings list and keeps the prefetch instructions in step with the database.
 * getPreferenceItems reloads the instructions into the prefetchInstructions field and puts those
 * same objects into the adapter, so edits made in a row change the objects that add, delete and
 * onPause later save. onCreate must run the injection before anything touches the repository or
 * the database helper. onCreateView then wires the toolbar switch and the delete callback of the
 * instruction rows. Flipping the toolbar switch stores the flag in ReadyPrefs and, only when it is
 * turned on, schedules RedditDataPrefetchJob.
 */
package com.ixlenia.ready.features.settings.screens.prefetch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.prefetch.PrefetchInstruction;
import com.ixlenia.ready.features.prefetch.PrefetchInstructionAdapterDelegate;
import com.ixlenia.ready.features.prefetch.PrefetchInstructionsViewHolder;
import com.ixlenia.ready.features.prefetch.service.RedditDataPrefetchJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.settings.editlist.EditListObject;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.RxAndroidUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prefetch settings: the toolbar switch turns prefetching on or off, a switch limits it to Wi-Fi,
 * a list holds the prefetch times, and each subreddit to prefetch is one PrefetchInstruction row
 * (pages, images, gifs/videos, comments), stored in the database.
 */
public class PrefetchSettingsFragment extends SettingsFragment {
    /**
     * Both injected fields stay null until the inject call in onCreate.
     */
    @Inject
    protected SubredditRepository subredditRepository;
    @Inject
    protected ReadySQLiteOpenHelper databaseHelper;
    /**
     * Replaced on each getPreferenceItems call; it holds the same objects the adapter shows.
     */
    private List<PrefetchInstruction> prefetchInstructions = new ArrayList<>();
    /**
     * Stays null unless setupToolbar finds a CustomToolbar, which is why onToolbarTouch checks it.
     */
    private SwitchCompat toolbarSwitch;

    /**
     * Stores the choice and reschedules the periodic prefetch with the matching network type.
     */
    public static void setPrefetchWifiOnly(Context context, CompoundButton compoundButton, boolean wifiOnly) {
        ReadyPrefs.setPrefetchWifiOnly(context, wifiOnly);
        RedditDataPrefetchJob.schedule(context);
    }

    /**
     * A tap on the toolbar flips the prefetching switch, as a tap on a switch row does.
     */
    public static boolean onToolbarTouch(PrefetchSettingsFragment fragment, View view, MotionEvent motionEvent) {
        // Toggling only on ACTION_UP gives one flip per tap instead of one on down and one on up.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && fragment.toolbarSwitch != null) {
            fragment.toolbarSwitch.toggle();
        }
        // Every event is consumed, including ACTION_DOWN, which Android requires before it
        // delivers the later ACTION_UP to this listener.
        return true;
    }

    /**
     * Only enabling schedules the job; disabling just writes the flag.
     */
    private void setPrefetchEnabled(Context context, boolean enabled) {
        ReadyPrefs.setShouldPrefetchData(context, enabled);
        if (enabled) {
            RedditDataPrefetchJob.schedule(context);
        }
    }

    private void setupToolbar() {
        // Without a HasToolbar host that has a CustomToolbar, nothing is wired and toolbarSwitch
        // stays null.
        if (getActivity() instanceof HasToolbar) {
            Toolbar toolbar = ((HasToolbar) getActivity()).getToolbar();
            if (toolbar instanceof CustomToolbar) {
                Context context = getActivity();
                toolbarSwitch = ((CustomToolbar) toolbar).getToolbarSwitch();
                toolbarSwitch.setVisibility(View.VISIBLE);
                // The state is set before the listener, so restoring it reschedules nothing.
                toolbarSwitch.setChecked(ReadyPrefs.shouldPrefetchData(context));
                toolbarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setPrefetchEnabled(context, isChecked));
                toolbar.setOnTouchListener(new PrefetchToolbarTouchListener(this));
            }
        }
    }

    /**
     * The instruction is also removed from the field, so the save in onPause does not write the
     * deleted row back.
     */
    private void deletePrefetchInstruction(PrefetchInstruction instruction) {
        databaseHelper.deletePrefetchInstruction(instruction);
        prefetchInstructions.remove(instruction);
        getPreferenceAdapter().removeItem(instruction);
    }

    private void addPrefetchInstruction(String subredditName) {
        for (PrefetchInstruction instruction : prefetchInstructions) {
            // The match ignores case, so "Pics" counts as already present when "pics" is listed.
            if (instruction.getSubredditName().equalsIgnoreCase(subredditName)) {
                return;
            }
        }
        // Edits made in the rows so far are saved first, because the refresh reloads the rows.
        databaseHelper.savePrefetchList(prefetchInstructions);
        databaseHelper.savePrefetchInstruction(new PrefetchInstruction(subredditName));
        refreshPreferences();
    }

    /**
     * Offers the subscribed subreddits that have no row yet.
     */
    private void showAddSubredditMenu(View anchor) {
        // The subscriptions arrive asynchronously, so the fragment may already be detached when
        // the callback runs; the null activity check covers that.
        subredditRepository.getSubscribedSubreddits()
                .compose(RxAndroidUtils.logErrorsObservable())
                .subscribe(subreddits -> {
                    if (getActivity() == null) {
                        return;
                    }
                    List<String> names = new ArrayList<>();
                    for (SubredditComposite subreddit : subreddits) {
                        names.add(subreddit.getDisplayName());
                    }
                    for (PrefetchInstruction instruction : prefetchInstructions) {
                        // remove matches exactly and drops one copy per row, so a name differing
                        // only in case can still be offered; addPrefetchInstruction then rejects
                        // it.
                        names.remove(instruction.getSubredditName());
                    }
                    showStringMenu(anchor, names, (index, item) -> addPrefetchInstruction(item.getString()));
                }, throwable -> {
                });
    }

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        FragmentActivity context = getActivity();
        List<PreferenceItem> preferenceItems = new ArrayList<>();

        PreferenceGroup optionsGroup = new PreferenceGroup();
        optionsGroup.setTitle("Prefetching");
        // Stored under "pref_prefetch_wifi_only", true when never set.
        SwitchPreference wifiOnly = new SwitchPreference(context, "pref_prefetch_wifi_only");
        wifiOnly.setTitle("Wi-Fi Only");
        wifiOnly.setSummary("Only prefetch when connected to an unmetered network");
        wifiOnly.setIcon(R.drawable.cloud_download_outline);
        wifiOnly.setDefaultValue(true);
        wifiOnly.setOverridingOnCheckedChangeListener(new PrefetchWifiOnlyListener(context));
        optionsGroup.addItem(wifiOnly);
        Preference addSubreddit = new Preference(context);
        addSubreddit.setTitle("Add Subreddit");
        addSubreddit.setSummary("Choose a subscribed subreddit to prefetch");
        addSubreddit.setIcon(R.drawable.bookmark_outline);
        addSubreddit.setOnClickListener(this::showAddSubredditMenu);
        optionsGroup.addItem(addSubreddit);

        // The times are kept under "pref_prefetch_times".
        EditListObject prefetchTimes = new EditListObject(context, "pref_prefetch_times");
        prefetchTimes.setHeader("Prefetch Times");
        prefetchTimes.setEditTextHint("Add Prefetch Time...");
        prefetchTimes.setOverideListener(new PrefetchSettingsFragment$4(this, prefetchTimes));

        // Reading here means every refresh shows the database state, which is why unsaved row
        // edits are written before a refresh.
        prefetchInstructions = databaseHelper.getPrefetchInstructions();

        // The list order is a 5 dp spacer, the options group, the times list, one row per
        // instruction, then another 5 dp spacer.
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        preferenceItems.add(optionsGroup);
        preferenceItems.add(prefetchTimes);
        preferenceItems.addAll(prefetchInstructions);
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        return preferenceItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injection runs in onCreate, ahead of onCreateView, so the database helper is ready
        // once the rows are built.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, when the host activity and its toolbar are available.
        setupToolbar();
        // The cast assumes the adapter registered a PrefetchInstructionAdapterDelegate; otherwise
        // it fails here.
        PrefetchInstructionAdapterDelegate delegate = (PrefetchInstructionAdapterDelegate) getPreferenceAdapter().getAdapterDelegatesManager().getDelegate(PrefetchInstructionAdapterDelegate.class);
        delegate.setListener(new PrefetchInstructionAdapterDelegate.ItemListener() {
            @Override
            public void onExpand(PrefetchInstruction instruction, PrefetchInstructionsViewHolder viewHolder) {
            }

            @Override
            public void onDelete(PrefetchInstruction instruction) {
                deletePrefetchInstruction(instruction);
            }
        });
        return view;
    }

    /**
     * The rows edit their instructions in place; they are written back when the screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so in-place row edits reach the database even if the screen is
        // never resumed.
        databaseHelper.savePrefetchList(prefetchInstructions);
    }
}
