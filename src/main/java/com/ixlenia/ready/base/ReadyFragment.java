/*
 * Base fragment that gets its services injected from the application component in onCreate,
 * re-authenticates the Reddit API on resume when needed, and answers three menu labels: Theme,
 * Item Layout and Debug. Each label opens a popup through HackyUtils.inflateActivityMenu, and
 * selections are matched by their label string, so the text given to each PopupMenuItem must equal
 * the case string that handles it. Debug leads to handleMenuSelection, which holds the debug
 * actions and two nested popups, Ads and More Options, that mostly flip ReadyPrefs values. The
 * handler, scrollRunnable and isScrolling fields are shared between the Scroll Items dialog, its
 * touch listener and stopScrolling.
 */
package com.ixlenia.ready.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.ExecutePendingActionsJob;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.MessageSendAction;
import com.ixlenia.ready.features.changelog.Changelog;
import com.ixlenia.ready.features.changelog.ChangelogItem;
import com.ixlenia.ready.features.changelog.Release;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;
import com.ixlenia.ready.features.intro.IntroActivity;
import com.ixlenia.ready.features.misc.ReadyDataCleanupJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.ready.view.interfaces.MenuOptionsProvider;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.SafeUtils;
import com.facebook.ads.AdSettings;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class ReadyFragment extends BaseFragment implements MenuOptionsProvider {

    /**
     * Set by the app component in onCreate; every injected field is null until then.
     */
    @Inject protected ImgurApi imgurApi;
    @Inject protected GfycatApi gfycatApi;
    @Inject protected StreamableApi streamableApi;
    @Inject public ActionRepository actionRepository;
    @Inject public ContentLinkRepository contentLinkRepository;
    @Inject public RedditPaginatorDataRepository redditPaginatorDataRepository;
    @Inject protected SubredditRepository subredditRepository;
    @Inject protected ReadySQLiteOpenHelper sqliteOpenHelper;
    @Inject protected ContentLinkApi contentLinkApi;
    @Inject protected RemoteDebugger remoteDebugger;
    @Inject protected OkHttpClient okHttpClient;

    // State for the debug "Scroll Items" auto-scroll
    Handler handler;
    /**
     * Built when START is pressed; it posts itself again through handler, so it must be the object
     * that stopScrolling's handler holds.
     */
    Runnable scrollRunnable;
    /**
     * True from START until stopScrolling; it decides whether picking Scroll Items opens the
     * dialog or ends the loop.
     */
    boolean isScrolling;

    /**
     * Needs handler to be non-null, and both callers reach it only after Scroll Items has created
     * the handler. Removing all callbacks with a null token drops the pending scrollRunnable,
     * which ends the self-rescheduling loop, and the keep-screen-on flag set when the dialog
     * opened is released.
     */
    private void stopScrolling() {
        isScrolling = false;
        handler.removeCallbacksAndMessages(null);
        AndroidUtils.setKeepScreenOn(getActivity(), false);
    }

    private void handleMenuSelection(int position, PopupMenuItem item) {
        // Dispatches on the item's label, so these case strings must match the labels built in the
        // Debug branch of onMenuItemSelected; an unknown label matches no case and does nothing.
        switch (item.getString()) {
            case "Do Thing":
                actionRepository.getPendingActions().subscribeWith(new DisposableObserver<List<Action>>() {
                    @Override
                    public void onNext(List<Action> actions) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case "Ads":
                List<PopupMenuItem> adsMenuItems = new ArrayList<>();

                // The four flags are read once when this popup opens and the nested listener
                // captures them, so the all-networks case acts on these snapshot values, not on
                // values read at click time.
                boolean shouldShowAds =
                        ReadyPrefs.shouldShowAdsForDebugBuild(getActivity());
                boolean shouldShowTestAdsMopub =
                        ReadyPrefs.isAlwaysFalse(getActivity());
                boolean shouldShowTestAdsAdmob =
                        ReadyPrefs.isAlwaysFalseThree(getActivity());
                boolean shouldShowTestAdsFacebook =
                        ReadyPrefs.isAlwaysFalseTwo(getActivity());
                // True only when all three network flags are true, which makes the next label read
                // Disable; if any one of them is false it reads Enable.
                boolean shouldShowTestAdsAllNetworks =
                        shouldShowTestAdsMopub &&
                        shouldShowTestAdsAdmob &&
                        shouldShowTestAdsFacebook;

                adsMenuItems.add(new PopupMenuItem("Toggle Ads", shouldShowAds ? "Enabled" : "Disabled"));
                adsMenuItems.add(new PopupMenuItem((shouldShowTestAdsAllNetworks ? "Disable" : "Enable") + " All Test Ads"));
                adsMenuItems.add(new PopupMenuItem("Toggle MoPub Test Ads", shouldShowTestAdsMopub ? "Enabled" : "Disabled"));
                adsMenuItems.add(new PopupMenuItem("Toggle AdMob Test Ads", shouldShowTestAdsAdmob ? "Enabled" : "Disabled"));
                adsMenuItems.add(new PopupMenuItem("Toggle Facebook Test Ads", shouldShowTestAdsFacebook ? "Enabled" : "Disabled"));
                adsMenuItems.add(new PopupMenuItem("Reset Ad Clicked Times"));

                HackyUtils.inflateActivityMenu(getActivity(), adsMenuItems, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        switch (item.getString()) {
                            case "Toggle Ads":
                                ReadyPrefs.setShouldShowAdsForDebugBuild(getContext(), !ReadyPrefs.shouldShowAdsForDebugBuild(getContext()));
                                break;

                            case "Enable All Test Ads":
                            case "Disable All Test Ads":
                                // Each network flag becomes the negation of the snapshot: with
                                // MoPub on, AdMob off and Facebook on, the combined value is
                                // false, the label read Enable All Test Ads, and all three are set
                                // to true.
                                ReadyPrefs.setShouldShowTestAdsMopub(getActivity(), !shouldShowTestAdsAllNetworks);
                                ReadyPrefs.setShouldShowTestAdsAdmob(getActivity(), !shouldShowTestAdsAllNetworks);
                                ReadyPrefs.setShouldShowTestAdsFacebook(getActivity(), !shouldShowTestAdsAllNetworks);
                                // Reads the Facebook flag back after writing it, registering the
                                // fixed test device string with AdSettings when it reads true and
                                // clearing all test devices otherwise.
                                if (ReadyPrefs.isAlwaysFalseTwo(getActivity())) {
                                    AdSettings.addTestDevice("2ff231509897d85b8d0a93fd5e83ae66");
                                } else {
                                    AdSettings.clearTestDevices();
                                }
                                break;

                            case "Toggle MoPub Test Ads":
                                // Each single toggle reads its current flag at click time and
                                // writes the opposite value.
                                ReadyPrefs.setShouldShowTestAdsMopub(getActivity(), !ReadyPrefs.isAlwaysFalse(getActivity()));
                                break;

                            case "Toggle AdMob Test Ads":
                                ReadyPrefs.setShouldShowTestAdsAdmob(getActivity(), !ReadyPrefs.isAlwaysFalseThree(getActivity()));
                                break;

                            case "Toggle Facebook Test Ads":
                                ReadyPrefs.setShouldShowTestAdsFacebook(getActivity(), !ReadyPrefs.isAlwaysFalseTwo(getActivity()));
                                if (ReadyPrefs.isAlwaysFalseTwo(getActivity())) {
                                    AdSettings.addTestDevice("2ff231509897d85b8d0a93fd5e83ae66");
                                } else {
                                    AdSettings.clearTestDevices();
                                }
                                break;

                            case "Reset Ad Clicked Times":
                                // Replaces the stored set with an empty HashSet in one write.
                                ReadyPrefs.setAdClickedTimes(getActivity(), new HashSet<>());
                                break;
                        }
                    }
                });
                break;

            case "Toggle Logging":
                // Timber.forest() lists the planted trees, so an empty forest means logging is off
                // and prepareStartup is called; otherwise resetLogging is called.
                if (Timber.forest().isEmpty()) {
                    BaseApplication.prepareStartup();
                } else {
                    BaseApplication.resetLogging();
                }
                break;

            case "Set As Default Subreddit":
                // Only a SubredditSubmissionsFragment has a subreddit name; on any other fragment
                // this item does nothing, and the Debug menu only offers it there.
                if (this instanceof SubredditSubmissionsFragment) {
                    String subscribedToSubreddit = ((SubredditSubmissionsFragment)this).getSubredditName();
                    ReadyPrefs.setHomeScreenSubreddit(getActivity(), subscribedToSubreddit);
                }
                break;

            case "Remote Debugging":
                remoteDebugger.connect();
                ReadyPrefs.setRemoteDebuggingEnabled(getContext(), true);
                break;

            case "Toggle Boolean":
                ReadyPrefs.ignoreLegacyHook(getActivity());
                break;

            case "Toggle Boolean Two":
                ReadyPrefs.ignoreLegacyHookTwo(getActivity());
                break;

            case "More Options":
                List<PopupMenuItem> menuItems = new ArrayList<>();
                menuItems.add(new PopupMenuItem("Scroll Items"));
                menuItems.add(new PopupMenuItem("Send PM Via Action"));
                menuItems.add(new PopupMenuItem("Cleanup Data"));
                menuItems.add(new PopupMenuItem("Intro Activity"));
                menuItems.add(new PopupMenuItem("Log Changelog"));
                HackyUtils.inflateActivityMenu(getActivity(), menuItems, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        switch (item.getString()) {
                            case "Intro Activity":
                                startActivity(new Intent(getActivity(), IntroActivity.class));
                                break;
                            case "Cleanup Data":
                                ReadyDataCleanupJob.scheduleForceRun(getContext());
                                break;
                            case "Send PM Via Action":
                                // Queues a MessageSendAction through the repository, then asks
                                // ExecutePendingActionsJob to run now through scheduleForceRun.
                                actionRepository.addAction(new MessageSendAction("SampleTestAccount", ReadyPrefs.getCurrentUsername(getContext()), "Message from SampleTestAccount", "Body message that should be from SampleTestAccount"))
                                        .subscribe();
                                ExecutePendingActionsJob.scheduleForceRun(getContext());
                                break;
                            case "Scroll Items":
                                // Created on first use and kept afterwards, so stopScrolling
                                // always reaches the same handler that holds the posted runnable.
                                if (handler == null) {
                                    handler = new Handler();
                                }
                                // While scrolling, picking the item again stops the loop instead
                                // of opening the dialog; isScrolling stays false while the dialog
                                // is open and turns true only on START.
                                if (!isScrolling) {
                                    // The screen is kept on from the moment the dialog opens. It
                                    // is turned off again on CANCEL or in stopScrolling.
                                    AndroidUtils.setKeepScreenOn(getActivity(), true);
                                    // The false argument to input() disallows empty input and
                                    // TYPE_CLASS_NUMBER keeps the text to digits for the
                                    // Integer.parseInt below; CANCEL only releases the
                                    // keep-screen-on flag.
                                    MaterialDialogUtils.createBuilder(getActivity())
                                            .inputType(InputType.TYPE_CLASS_NUMBER)
                                            .positiveText("START")
                                            .negativeText("CANCEL")
                                            .onNegative((negativeDialog, which) -> AndroidUtils.setKeepScreenOn(getActivity(), false))
                                            .input(
                                                    "Enter scroll interval",
                                                    null,
                                                    false,
                                                    new MaterialDialog.InputCallback() {
                                                        @Override
                                                        public void onInput(MaterialDialog dialog,
                                                                            final CharSequence input) {
                                                            // Each run scrolls the host ReadyActivity one step
                                                            // and posts itself again after the entered number of
                                                            // milliseconds, so an input of 500 scrolls every
                                                            // half second until stopScrolling removes it. If the
                                                            // host is not a ReadyActivity, nothing is posted and
                                                            // the loop ends after one run.
                                                            ReadyFragment.this.scrollRunnable = () -> {
                                                                if (getActivity() instanceof ReadyActivity) {
                                                                    ((ReadyActivity) getActivity()).scrollDown();
                                                                    handler.postDelayed(scrollRunnable, Integer.parseInt(input.toString()));
                                                                }

                                                                // Each run also installs the touch listener on the
                                                                // fragment's RecyclerView when it has one, so a
                                                                // touch can end the loop.
                                                                if (ReadyFragment.this instanceof HasRecyclerView) {
                                                                    ((HasRecyclerView) ReadyFragment.this).getRecyclerView().setOnTouchListener((view, event) -> onScrollTouch(view, event));
                                                                }
                                                            };
                                                            // Set before the first post so that choosing Scroll
                                                            // Items again routes to stopScrolling.
                                                            isScrolling = true;
                                                            handler.post(scrollRunnable);
                                                        }

                                                        // A second finger touching down
                                                        // (ACTION_POINTER_DOWN) stops scrolling and consumes
                                                        // that event; every other event returns false, so
                                                        // the list still handles normal touches.
                                                        private boolean onScrollTouch(View view, MotionEvent event) {
                                                            int motionEventAction = event.getActionMasked();
                                                            switch (motionEventAction) {
                                                                case MotionEvent.ACTION_POINTER_DOWN:
                                                                    stopScrolling();
                                                                    return true;
                                                            }
                                                            return false;
                                                        }
                                                    })
                                            .show();
                                } else {
                                    stopScrolling();
                                }
                                break;
                            case "Log Changelog":
                                // Flattens the releases and their items into one list, each
                                // Release followed by its ChangelogItems, and then formats that
                                // list in order.
                                List<Object> changes = new ArrayList<>();
                                int oldVersion = 0;
                                List<Release> releases = Changelog.getReleases(oldVersion);
                                for (Release release : releases) {
                                    changes.add(release);
                                    changes.addAll(release.getItems());
                                }

                                StringBuilder logBuilder = new StringBuilder();
                                // A release named 1.2 with items A and B produces a newline, 1.2,
                                // a blank line, then one bullet line each for A and B; objects of
                                // any other type are skipped.
                                for (Object change : changes) {
                                    if (change instanceof Release) {
                                        Release release = (Release) change;
                                        logBuilder.append("\n");
                                        logBuilder.append(release.getVersionName());
                                        logBuilder.append("\n\n");
                                    } else if (change instanceof ChangelogItem) {
                                        ChangelogItem changelogItem = (ChangelogItem) change;
                                        logBuilder.append("\u2022 ");
                                        logBuilder.append(changelogItem.getText());
                                        logBuilder.append("\n");
                                    }
                                }
                                // The whole text is logged as one Timber.d entry, so it appears
                                // only if some Timber tree is planted.
                                Timber.d(logBuilder.toString());
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Calls super first, then invalidates ContentFilterer only for keys that
     * ReadyPrefs.isFilterSettingKey accepts; other preference changes leave it alone.
     */
    @Override
    protected void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onPreferenceChanged(sharedPreferences, key);

        if (ReadyPrefs.isFilterSettingKey(key)) {
            ContentFilterer.invalidate();
        }
    }

    /**
     * Goes through getActivity(), so the fragment must be attached; the API is fetched from the
     * ReadyApplication on every call.
     */
    public ReadyRedditApi getRedditApi() {
        return ((ReadyApplication)getActivity().getApplication()).getRedditApi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection runs right after super.onCreate, so the injected fields can be used from here
        // on but are null in any earlier callback.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public boolean onMenuItemSelected(PopupMenuItem item) {
        switch (item.getString()) {
            case "Theme":
                List<PopupMenuItem> menuItems = new ArrayList<>();
                ReadyThemeManager.ReadyTheme[] themes = ReadyThemeManager.ReadyTheme.values();
                // One item per enum value, labelled with toString; the listener maps the label
                // back with fromString, so the two must round-trip for every value.
                for (ReadyThemeManager.ReadyTheme theme : themes) {
                    PopupMenuItem menuItem = new PopupMenuItem(theme.toString());
                    menuItems.add(menuItem);
                }
                HackyUtils.inflateActivityMenu(getActivity(), menuItems, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyThemeManager.ReadyTheme themeChoice = ReadyThemeManager.ReadyTheme.fromString(item.getString());
                        ReadyPrefs.setReadyThemeChoice(getActivity(), themeChoice);
                    }
                });
                updateTaskDescription();
                return true;
            case "Item Layout":
                List<PopupMenuItem> layoutOptionMenuItems = new ArrayList<>();
                ItemViewLayout[] layouts = ItemViewLayout.values();
                // Same round-trip rule as Theme, between ItemViewLayout.toString and
                // ItemViewLayout.fromString.
                for (ItemViewLayout layout : layouts) {
                    PopupMenuItem menuItem = new PopupMenuItem(layout.toString());
                    layoutOptionMenuItems.add(menuItem);
                }
                HackyUtils.inflateActivityMenu(getActivity(), layoutOptionMenuItems, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ItemViewLayout layout = ItemViewLayout.fromString(item.getString());
                        ReadyPrefs.setItemViewLayout(getActivity(), layout);
                    }
                });
                return true;
            case "Debug":
                List<PopupMenuItem> debugMenuItems = new ArrayList<>();
                debugMenuItems.add(new PopupMenuItem("More Options", true));
                debugMenuItems.add(new PopupMenuItem("Ads", true));
                debugMenuItems.add(new PopupMenuItem("Remote Debugging"));
                // The state text after each label is read once, when the Debug menu is built.
                debugMenuItems.add(new PopupMenuItem("Toggle Logging", BaseApplication.isInitialized() ? "Enabled" : "Disabled"));
                debugMenuItems.add(new PopupMenuItem("Toggle Boolean", String.valueOf(ReadyPrefs.isLegacyFlagDisabled(getActivity()))));
                debugMenuItems.add(new PopupMenuItem("Toggle Boolean Two", String.valueOf(ReadyPrefs.isLegacyFlagOff(getActivity()))));
                debugMenuItems.add(new PopupMenuItem("Do Thing"));

                if (this instanceof SubredditSubmissionsFragment) {

                    String currentSubredditBeingViewed = ((SubredditSubmissionsFragment)this).getSubredditName();
                    String defaultHomeScreenSubreddit = ReadyPrefs.getHomeScreenSubreddit(getActivity());
                    // The item is offered only when the viewed subreddit differs from the saved
                    // home screen subreddit, as judged by SafeUtils.equalsIgnoreCaseNullSafe.
                    boolean alreadySetAsDefault = SafeUtils.equalsIgnoreCaseNullSafe(currentSubredditBeingViewed, defaultHomeScreenSubreddit);
                    if (!alreadySetAsDefault) {
                        debugMenuItems.add(new PopupMenuItem("Set As Default Subreddit"));
                    }
                }

                // The Built label comes from CalendarUtils.formatRelativeTimeLong applied to this
                // fixed constant, recomputed each time the menu opens.
                long shortBuildTime = 1567038454207L;
                String longBuildTime = CalendarUtils.formatRelativeTimeLong(shortBuildTime);
                debugMenuItems.add(new PopupMenuItem("Built " + longBuildTime + " ago"));

                // Every selection in the Debug popup goes to handleMenuSelection together with its
                // label.
                HackyUtils.inflateActivityMenu(getActivity(), debugMenuItems, (position, popupMenuItem) -> handleMenuSelection(position, popupMenuItem));
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume; the authentication result is not observed here.
        if (getRedditApi().shouldAuthenticate()) {
            getRedditApi().authenticate().subscribe();
        }
    }

    @Override
    public List<PopupMenuItem> provideMenuOptions() {
        return new ArrayList();
    }
}
