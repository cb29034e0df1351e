/*
 * Builds and drives the app's navigation drawer: a RecyclerView whose first row is a header
 * component for account, guest-mode and menu actions, followed by subreddit, multireddit and user
 * rows and then bottom spacing rows. initialize must run first. It wires the list, the drawer open
 * and close listeners, a shared-preference listener, the header callbacks and a default
 * ReadyDrawerListener, then calls loadData. Data arrives through setSubreddits, setMultireddits
 * and setUsers, which refill the stored lists and call rebuildDrawerItems; that method filters by
 * the header's search text and replaces every row after the header. Selection is tracked by a
 * prefixed string id that the item factories, setSelectedItem and the open methods all build the
 * same way.
 */
package com.ixlenia.ready.features.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.ixlenia.activity.listeners.OnActivityResultListener;
import com.ixlenia.listeners.OnDrawerClosedListener;
import com.ixlenia.listeners.OnDrawerOpenedListener;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.ReadyDrawerActivity;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.BetterAppCompatActivity;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.billing.ReadyBillingManager;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.features.inbox.InboxActivity;
import com.ixlenia.ready.features.jraw.AndroidTokenStore;
import com.ixlenia.ready.features.login.OAuthActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.main.MainSettingsActivity;
import com.ixlenia.ready.features.submissions.multireddit.MultiredditPathContainer;
import com.ixlenia.ready.features.submissions.multireddit.MultiredditSubmissionsActivity;
import com.ixlenia.ready.features.submissions.multireddit.MultiredditSubmissionsFragment;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsPaginatorPresenter;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.user.UserContributionsActivity;
import com.ixlenia.ready.features.you.PersonalContributionsActivity;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.model.reddit.multireddit.MultiredditComposite;
import com.ixlenia.ready.other.rxjava.OnNextObserver;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.drawer.DrawerAdapter;
import com.ixlenia.ready.view.customviews.drawer.DrawerHeaderItemViewHolder;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerSpacingItem;
import com.ixlenia.ready.view.customviews.floatingsearch.FloatingSearch;
import com.ixlenia.ready.view.customviews.floatingsearch.SearchResult;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.PreferenceUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SQLiteOpenHelperUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.ixlenia.utils.ViewUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ReadyDrawerHelper {
    /**
     * Holds the lambda registered with BetterAppCompatActivity in initialize; it is assigned only
     * when the activity is of that type.
     */
    private OnActivityResultListener activityResultListener;
    AppCompatActivity activity;
    private DrawerLayout drawerLayout;
    DrawerAdapter drawerAdapter;
    /**
     * Injected in initialize through the application component, together with redditApi and
     * subredditRepository; loadData uses it to empty the SUBREDDITS table after a too-big-blob
     * read failure.
     */
    public ReadySQLiteOpenHelper databaseHelper;
    /**
     * Receives drawer actions. initialize installs a default implementation and setListener can
     * replace it; every click forwarder checks for null, so with no listener those clicks do
     * nothing.
     */
    private ReadyDrawerListener listener;

    /**
     * Set by showBackButton and never cleared in this class; onFragmentChanged uses it to repeat
     * the back-button setup for each new fragment.
     */
    private boolean navigationBackEnabled;
    public ReadyRedditApi redditApi;
    public SubredditRepository subredditRepository;
    /**
     * Source lists for rebuildDrawerItems. The setters clear and refill these same list objects
     * rather than assigning new ones, except when a field is still null.
     */
    private List<SubredditComposite> subreddits;
    private List<MultiredditComposite> multireddits;
    private List<String> users;
    /**
     * Id of the highlighted row, in the prefixed form the create*Item methods assign, for example
     * subreddit_sub_item_pics. It is compared ignoring case, and null means nothing is selected.
     */
    private String selectedId;
    private ReadyBillingManager billingManager;
    /**
     * Holds the subscription from the latest observeSubredditFragment call on a subreddit
     * fragment; each such call overwrites it.
     */
    private Disposable subredditsDisposable;
    private DrawerItemsComponent itemsComponent;
    /**
     * Drawable id of the emoticon picked on the last drawer close. -1 matches none of the four
     * choices, so the first close can pick any of them.
     */
    private int lastEmoticonId = -1;
    private RecyclerView recyclerView;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Trimmed text from the header's subreddit search box; an empty value makes rebuildDrawerItems
     * show the unfiltered list.
     */
    private String filterText = "";
    private NavigationView navigationView;
    /**
     * Created lazily by showUserSearch and reused on later calls.
     */
    protected FloatingSearch floatingSearch;
    /**
     * Added to the drawer at most once because showBackButton checks it for null, so repeated
     * back-button setups don't stack close listeners.
     */
    private OnDrawerClosedListener backLockListener;

    /**
     * Only stores the activity and drawer. The adapter, lists, handler and injected services stay
     * null until initialize runs, so the setters, rebuildDrawerItems and setSelectedItem depend on
     * initialize having run first.
     */
    public ReadyDrawerHelper(AppCompatActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    /**
     * The click handler captures the display name and routes to onMultiredditItemClicked. The
     * multireddit_item_ prefix differs from the subreddit and user prefixes, so a multireddit and
     * a subreddit with the same name still get distinct ids. The row starts selected when
     * selectedId matches, ignoring case.
     */
    private DrawerFilterableItem createMultiredditItem(final Context context, MultiredditComposite multiredditComposite) {
        final String multiredditName = multiredditComposite.getDisplayName();
        DrawerFilterableItem multiredditItem = new DrawerFilterableItem(multiredditName, R.drawable.alpha_m_circle_outline, ReadyThemeManager.getPrimaryColor(), (v) -> onMultiredditItemClicked(multiredditName, v));
        multiredditItem.setId("multireddit_item_" + multiredditName);
        multiredditItem.setSelected(selectedId != null && SafeUtils.equalsIgnoreCaseNullSafe(selectedId, multiredditItem.getId()));
        return multiredditItem;
    }

    private DrawerFilterableItem createSubredditItem(Context context, final String subredditName) {
        Integer icon = R.drawable.circle_outline;
        // The row color is looked up per subreddit name, while the icon is the same plain circle
        // for every subreddit row.
        int subredditColor = SubredditUtils.getSubredditColor(context, subredditName);
        DrawerFilterableItem subredditItem = new DrawerFilterableItem(subredditName, icon, subredditColor, (v) -> onSubredditItemClicked(subredditName, v));
        // openSubreddit and onSubredditFragmentLoaded build this same prefix plus name to
        // highlight the row, so all of them must use the same string.
        subredditItem.setId("subreddit_sub_item_" + subredditName);
        subredditItem.setSelected(selectedId != null && SafeUtils.equalsIgnoreCaseNullSafe(selectedId, subredditItem.getId()));
        return subredditItem;
    }

    /**
     * Acts only on a successful result for request code 9194, the code onAddAccount passes to
     * startActivityForResult for the login screen. It leaves guest mode, then marks the current
     * fragment refreshing before resetting it, so the reload shows progress.
     */
    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 9194) {
            ReadyPrefs.setIsGuestMode(activity, false);
            HackyUtils.setFragmentRefreshing(HackyUtils.getFragmentFromActivity(activity), true);
            HackyUtils.resetFragment(HackyUtils.getFragmentFromActivity(activity));
        }
    }

    Handler handler;
    LinearLayoutManager layoutManager;
    /**
     * Fires once. The 2 ms timer emits and the delay adds 400 ms, so scrollPastHeader runs about
     * 402 ms after the call. Errors pass through the shared logging transformer. The returned
     * subscription is not kept, so a scheduled scroll can't be cancelled.
     */
    private void scheduleDelayedScroll(final Context context) {
        Observable.timer(2L, TimeUnit.MILLISECONDS)
                .delay(400L, TimeUnit.MILLISECONDS)
                .compose(RxAndroidUtils.logErrorsObservable())
                .doOnNext((l) -> scrollPastHeader(context, l))
                .subscribe();

    }

    private void scrollPastHeader(Context context, Long l) throws Exception {
        // Puts row 1, the first item below the header, at an offset from the top of 48 dp plus the
        // status bar height plus 1 px. For example, if dpToPx(48.0) gives 144 and the status bar
        // is 72 px, the offset is 217 px.
        layoutManager.scrollToPositionWithOffset(1, AndroidUtils.dpToPx(48.0) + AndroidUtils.getStatusBarHeight(context) + 1);
    }

    /**
     * Toolbar back-arrow handler installed by showBackButton. It logs an analytics event only when
     * leaving SubmissionWithCommentsActivity, then hands off to the activity's normal back
     * handling.
     */
    private void onBackNavigationClicked(View view) {
        if (activity instanceof SubmissionWithCommentsActivity) {
            Analytics.logEvent(activity, "CommentsFragment exited w UP");
        }
        activity.onBackPressed();
    }

    /**
     * Runs on every emission of a subreddit fragment's refresh subject. Only a paginator presenter
     * supplies a subreddit name here, so fragments with other presenter types leave the selection
     * unchanged.
     */
    private void onSubredditFragmentLoaded(SubredditSubmissionsFragment fragment, String result) throws Exception {
        if (fragment.getPresenter() instanceof SubredditSubmissionsPaginatorPresenter) {
            setSelectedItem("subreddit_sub_item_" + ((SubredditSubmissionsPaginatorPresenter) fragment.getPresenter()).getSubreddit());
        }
    }

    /**
     * Forwards to the listener; the default listener opens UserContributionsActivity for this name
     * and closes the drawer.
     */
    private void onUserItemClicked(String user, View v) {
        if (listener != null) {
            listener.onUserSelected(user);
        }
    }

    /**
     * Receives title taps on a CustomToolbar in back-button mode. The drawer is locked closed in
     * that mode, so it is unlocked before opening, and backLockListener locks it again when it
     * closes. Exceptions from the drawer calls are swallowed.
     */
    private void onToolbarTitleClicked(String subreddit, String result) {
        try {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
            drawerLayout.openDrawer(Gravity.LEFT);
        } catch (Exception ignored) {

        }
    }

    /**
     * User rows use a fixed teal color and the user_sub_item_ id prefix. As with the other
     * factories, the row starts selected when selectedId matches.
     */
    private DrawerFilterableItem createUserItem(final Context context, final String user) {
        Integer icon = R.drawable.account_circle_outline;
        DrawerFilterableItem userItem = new DrawerFilterableItem(user, icon, ContextCompat.getColor(context, R.color.md_teal_500), (v) -> onUserItemClicked(user, v));
        userItem.setId("user_sub_item_" + user);
        userItem.setSelected(selectedId != null && SafeUtils.equalsIgnoreCaseNullSafe(selectedId, userItem.getId()));
        return userItem;
    }

    /**
     * Adds the fragment to the content frame, then subscribes to its refresh subject if it is a
     * subreddit fragment, so the drawer highlight follows what that fragment loads.
     */
    private void showFragment(Fragment fragment) {
        AndroidUtils.addFragment(activity, fragment, R.id.content_framelayout);
        observeSubredditFragment(fragment);
    }

    /**
     * Normalizes the name before building the selection id, so the id matches rows built from
     * normalized names. It then takes one of three routes: an existing browse fragment is
     * retargeted in place, a ReadyDrawerActivity gets a new browse fragment, and any other
     * activity starts BrowseSubredditSubmissionsActivity.
     */
    private void openSubreddit(String subreddit) {
        subreddit = ReadyUtils.normalizeSubredditName(subreddit);
        setSelectedItem("subreddit_sub_item_" + subreddit);
        if (HackyUtils.getFragmentFromActivity(activity) instanceof BrowseSubredditSubmissionsFragment) {
            BrowseSubredditSubmissionsFragment fragment = (BrowseSubredditSubmissionsFragment) HackyUtils.getFragmentFromActivity(activity);
            fragment.changeSubreddit(subreddit);
        } else if (activity instanceof ReadyDrawerActivity) {

            showFragment(BrowseSubredditSubmissionsFragment.newInstance(subreddit));

        } else {
            activity.startActivity(BrowseSubredditSubmissionsActivity.newIntent(activity, subreddit));
        }

    }
    /**
     * Notifies the listener, then writes the chosen name into the header title, but only if the
     * header row has a holder at adapter position 0. The instanceof check also rejects the null
     * that findViewHolderForAdapterPosition returns when no holder is attached there.
     */
    private void onSubredditItemClicked(String item, View v) {
        if (listener != null) {
            listener.onSubredditSelected(item);
        }

        //Update drawer header
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof DrawerHeaderItemViewHolder) {
            ((DrawerHeaderItemViewHolder) viewHolder).drawerHeaderTitleTextView.setText(item);
        }
    }
    /**
     * Each result from the fragment's refresh subject re-selects the drawer row for the subreddit
     * its presenter holds. Fragments that are not subreddit fragments are ignored and leave
     * subredditsDisposable as it was.
     */
    private void observeSubredditFragment(Fragment fragment) {
        if (fragment instanceof SubredditSubmissionsFragment) {
            SubredditSubmissionsFragment subredditsFragment = (SubredditSubmissionsFragment) fragment;

            subredditsDisposable = subredditsFragment.refreshSubject()
                    .subscribe((result) -> onSubredditFragmentLoaded(subredditsFragment, result));

        }
    }

    /**
     * Builds a path container from the normalized name and the current username, then uses the
     * same three routes as openSubreddit. Unlike openSubreddit, it does not change the drawer
     * selection.
     */
    private void openMultireddit(String multiredditName) {
        multiredditName = ReadyUtils.normalizeSubredditName(multiredditName);
        MultiredditPathContainer container = new MultiredditPathContainer(multiredditName, ReadyPrefs.getCurrentUsername(activity));
        if (HackyUtils.getFragmentFromActivity(activity) instanceof MultiredditSubmissionsFragment) {
            ((MultiredditSubmissionsFragment) HackyUtils.getFragmentFromActivity(activity)).updatePathContainer(container);
        } else if (activity instanceof ReadyDrawerActivity) {
            showFragment(MultiredditSubmissionsFragment.newInstance(container));

        } else {
            activity.startActivity(MultiredditSubmissionsActivity.createIntent(activity, container));
        }
    }
    /**
     * Forwards to the listener; the default listener calls openMultireddit and closes the drawer.
     */
    private void onMultiredditItemClicked(String item, View v) {
        if (listener != null) {
            listener.onMultiredditSelected(item);
        }
    }

    /**
     * Serves as the flatMap step after the network fetch of subscriptions; the value passed
     * downstream is whatever subredditRepository.getSubreddits() emits.
     */
    private ObservableSource loadSubreddits(List list) throws Exception {
        return subredditRepository.getSubreddits();
    }

    /**
     * Set for 10 seconds after a drawer-open refresh. While it is true, setSubreddits,
     * setMultireddits and setUsers rebuild even under the drawerLayout.isDrawerOpen(Gravity.LEFT) condition
     * that otherwise skips rebuilding.
     */
    boolean pendingRefresh = false;
    /**
     * Records the query time before the request starts, so the 10-second gates in loadData and the
     * drawer-open listener count from the attempt, not from its success. On success it clears the
     * pending flag and passes the repository list to setSubreddits. On failure it sets the flag,
     * so the next drawer open retries once 10 s have passed.
     */
    final void refreshSubscribedSubreddits() {
        ReadyPrefs.setLastSubscribedSubredditsNetworkQueryTime(activity, System.currentTimeMillis());
        subredditRepository.getSubscribedSubredditsNetwork()
                .flatMap((list) -> loadSubreddits(list))
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer is raw, so the emitted value is cast back to a subreddit
                        // list here.
                        handleSubreddits((List<SubredditComposite>) o);
                    }

                    private void handleSubreddits(List<SubredditComposite> subreddits) {
                        ReadyPrefs.setSubscribedSubredditsNetworkQueryPending(activity, false);
                        setSubreddits(subreddits);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ReadyPrefs.setSubscribedSubredditsNetworkQueryPending(activity, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Returns without action when the current activity is already the inbox, so a second
     * InboxActivity is not started on top of it.
     */
    private void openInbox() {
        if (activity instanceof InboxActivity) {
            return;
        }
        activity.startActivity(InboxActivity.newIntent(activity));


    }

    /**
     * Launches the remove-ads purchase unless ReadyPrefs.ignoreRemoveAdsIap is true.
     * billingManager is created by initBilling at the end of initialize, so this needs initialize
     * to have finished.
     */
    private void startBillingFlow() {
        if (!ReadyPrefs.ignoreRemoveAdsIap(activity)) {
            billingManager.launchRemoveAdsPurchase();
        }
    }

    /**
     * Shows a user-name search box over the drawer layout. The view is inflated once and inserted
     * at child index 1. Every call clears old results, resets the hint and replaces the listener.
     * Blank or whitespace-only input is ignored; any other submitted text, or a tapped result's
     * title, opens that user's contributions.
     */
    private void showUserSearch() {
        if (drawerLayout == null) return;
        if (floatingSearch == null) {
            floatingSearch = (FloatingSearch) ViewUtils.inflateWithParent(R.layout.layout_component_toolbar_floating_search, drawerLayout);
            drawerLayout.addView(floatingSearch, 1);
        }

        floatingSearch.clearData();
        floatingSearch.setHint("Search User ...");

        floatingSearch.setListener(new FloatingSearch.FloatingSearchListener() {
            @Override
            public void onSubmitted(String terms) {
                if (terms.trim().isEmpty()) return;

                activity.startActivity(UserContributionsActivity.createIntent(activity, terms));

            }

            @Override
            public void onSearchResultClicked(SearchResult item) {
                activity.startActivity(UserContributionsActivity.createIntent(activity, item.getTitle()));
            }

        });

        floatingSearch.show();

    }

    /**
     * Must run once before the data setters, because it creates the lists, the adapter and the
     * header row that rebuildDrawerItems and setSelectedItem rely on, and it injects redditApi,
     * subredditRepository and databaseHelper. With no drawer layout it returns at once and leaves
     * all of that unset.
     */
    public void initialize() {
        if (drawerLayout == null) return;
        recyclerView = (RecyclerView) drawerLayout.findViewById(R.id.drawer_layout_recyclerview);

        // If the drawer layout has no RecyclerView, one is supplied by inflating the navigation
        // view and appending it as the drawer layout's last child.
        if (recyclerView == null) {
            navigationView = (NavigationView) ViewUtils.inflateWithParent(R.layout.layout_component_drawer_adapter_view, drawerLayout);
            drawerLayout.addView(navigationView, drawerLayout.getChildCount());
            recyclerView = (RecyclerView) navigationView.findViewById(R.id.drawer_layout_recyclerview);
        }
        ReadyApplication.getAppComponent(activity).inject(this);

        final Context context = drawerLayout.getContext();
        handler = new Handler();
        subreddits = new ArrayList<>();
        multireddits = new ArrayList<>();
        users = new ArrayList<>();
        drawerAdapter = new DrawerAdapter();

        recyclerView.setAdapter(drawerAdapter);

        // Predictive item animations are turned off. Together with the zeroed animator durations
        // further down, this makes the dataset rewrites from rebuildDrawerItems appear without
        // animation.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        drawerLayout.addDrawerListener(new OnDrawerClosedListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // The scroll reset waits 10 s. The drawer-open listener passes this same handler
                // to SafeUtils.removeCallbacksSafely, so a quick reopen can keep the list where it
                // was. Closing also empties the header search text and hides the account options.
                handler.postDelayed(() -> layoutManager.scrollToPositionWithOffset(0, 0), 10000);//Reset scroll to put drawer header at top
                if (getHeaderViewHolder() != null) {
                    getHeaderViewHolder().subredditsEditText.setText("");
                    getHeaderViewHolder().accountOptionsContainer.setVisibility(View.GONE);
                }
            }
        });
        drawerLayout.addDrawerListener(new OnDrawerOpenedListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Rebinds the header row on every open, so the account state it shows reflects the
                // current header component.
                drawerAdapter.notifyItemChanged(0);

                // Retries a failed subscription fetch. This needs the pending flag that
                // refreshSubscribedSubreddits sets in onError, plus more than 10 s since the last
                // attempt. pendingRefresh is raised for the same 10 s so the setters rebuild even
                // though the drawer is open. Example: a fetch failed 4 s ago, so this open does
                // nothing; opening again 12 s after the attempt retries.
                if (ReadyPrefs.isSubscribedSubredditsNetworkQueryPending(activity) && TimeUtils.millisSince(ReadyPrefs.getLastSubscribedSubredditsNetworkQueryTime(activity)) > 10000) {
                    pendingRefresh = true;
                    AndroidUtils.postDelayed(10000, ()-> pendingRefresh = false);
                    refreshSubscribedSubreddits();
                }

                // The only work this class posts to handler is the 10-second scroll reset from the
                // close listener, so this call is aimed at that reset.
                SafeUtils.removeCallbacksSafely(handler);

                if (getHeaderViewHolder() != null) {
                    Calendar calendar = Calendar.getInstance();
                    Date currentTime = new Date(System.currentTimeMillis());

                    calendar.setTime(currentTime);

                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);

                    // The first branch depends on ReadyPrefs.isLegacyFlagOff and a clock check;
                    // the else branch compares month and day, with Calendar.MONTH made 1-based by
                    // the +1. If neither branch sets an image, the emoticon chosen on the last
                    // close stays.
                    if (ReadyPrefs.isLegacyFlagOff(activity) || (hour == 6 && minute == 66)) {
                        getHeaderViewHolder().drawerHeaderCurrentUserImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.emoticon_devil_outline));
                    } else {
                        int currentMonth = calendar.get(Calendar.MONTH) + 1;
                        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                        if (currentMonth == 10 && currentDay == 31) {
                            getHeaderViewHolder().drawerHeaderCurrentUserImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.skull_outline));
                        }
                    }

                }
            }
        });



        drawerLayout.addDrawerListener(new OnDrawerClosedListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (getHeaderViewHolder() != null) {
                    Calendar calendar = Calendar.getInstance();
                    Date currentTime = new Date(System.currentTimeMillis());

                    calendar.setTime(currentTime);

                    // Picks a random header emoticon on each close, leaving out the one picked
                    // last time. The first close chooses from 4 and later closes from 3, so this
                    // listener never shows the same face twice in a row. Since at most one of the
                    // four is excluded, the list is never empty and nextInt never gets zero.
                    int[] drawables = {
                            R.drawable.emoticon_cool_outline,
                            R.drawable.emoticon_happy_outline,
                            R.drawable.emoticon_tongue_outline,
                            R.drawable.emoticon_wink_outline,
                    };

                    List<Integer> items = new ArrayList<>();
                    for (int drawable : drawables) {
                        if (drawable != lastEmoticonId) {
                            items.add(drawable);
                        }
                    }

                    int thisEmoticonId = items.get(new Random().nextInt(items.size()));
                    lastEmoticonId = thisEmoticonId;
                    getHeaderViewHolder().drawerHeaderCurrentUserImageView.setImageDrawable(ContextCompat.getDrawable(activity, thisEmoticonId));
                }
            }
        });



        // Zero durations make add, change, remove and move updates apply at once. Change
        // animations are also disabled, so notifyItemChanged rebinds rows in place.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        recyclerView.setHasFixedSize(true);


        List<DrawerItem> drawerItems = new ArrayList<>();

        // The header component is the first and, at this point, the only dataset entry.
        // rebuildDrawerItems reads it back from index 0 on every rebuild, so it must stay at that
        // index.
        itemsComponent = new DrawerItemsComponent();
        itemsComponent.setAccount(new DrawerAuthenticatedUser(ReadyPrefs.getCurrentUsername(context)));
        itemsComponent.setGuestMode(ReadyPrefs.isGuestMode(context));
        itemsComponent.setAuthenticatedUsers(DrawerAuthenticatedUser.fromUsernames(ReadyPrefs.getAuthenticatedUsers(context)));

        if (ReadyPrefs.ignoreRemoveAdsIap(activity)) {
            itemsComponent.addItem(DrawerItemsComponent.DrawerItem.REMOVE_ADS);
        }
        drawerItems.add(itemsComponent);

        drawerAdapter.addData(drawerItems);


        // One listener serves both the main and the storage preference files, and keys not listed
        // here are ignored. Account keys update the header component and rebind row 0. The
        // subscription query-time key reloads cached data without forcing a subscription fetch,
        // and the custom sort-order key re-runs setSubreddits on the stored list.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preference) {
                if (preference.equals("pref_is_guest_mode")) {
                    itemsComponent.setGuestMode(ReadyPrefs.isGuestMode(context));
                    itemsComponent.setAccount(new DrawerAuthenticatedUser(ReadyPrefs.getCurrentUsername(context)));
                    drawerAdapter.notifyItemChanged(0);
                } else if (preference.equals("pref_last_authenticated_user")) {
                    itemsComponent.setAccount(new DrawerAuthenticatedUser(ReadyPrefs.getCurrentUsername(context)));
                    drawerAdapter.notifyItemChanged(0);

                } else if (preference.equals("pref_authenticated_users")) {
                    itemsComponent.setAuthenticatedUsers(DrawerAuthenticatedUser.fromUsernames(ReadyPrefs.getAuthenticatedUsers(context)));
                    drawerAdapter.notifyItemChanged(0);

                } else if (preference.equals("pref_last_subscribed_subreddits_network_query")) {
                    // loadData(false) skips the subscription network fetch but still syncs
                    // multireddits if their stored sync time is more than 12 hours old.
                    loadData(false);
                } else if (preference.equals("pref_has_remove_ads_iap")) {
                    // Keeps the remove-ads header item in step with the same
                    // ReadyPrefs.ignoreRemoveAdsIap check used when the header was first built.
                    if (ReadyPrefs.ignoreRemoveAdsIap(context)) {
                        itemsComponent.addItem(DrawerItemsComponent.DrawerItem.REMOVE_ADS);
                    } else {
                        itemsComponent.removeItem(DrawerItemsComponent.DrawerItem.REMOVE_ADS);
                    }
                    drawerAdapter.notifyItemChanged(0);
                } else if (preference.equals("subreddit_custom_sort_order")) {
                    reapplySubreddits();
                }
            }
        };
        ReadyPrefs.getPreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener);
        ReadyPrefs.getStoragePreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener);

        // The header callbacks are wired only when the adapter has a
        // DrawerItemsComponentAdapterDelegate. Ten of the twelve callbacks forward to whichever
        // ReadyDrawerListener is set at click time; the text and focus callbacks act here.
        if (drawerAdapter.getAdapterDelegatesManager().getDelegate(DrawerItemsComponentAdapterDelegate.class) != null) {
            ((DrawerItemsComponentAdapterDelegate) drawerAdapter.getAdapterDelegatesManager().getDelegate(DrawerItemsComponentAdapterDelegate.class))
                    .setListener(new DrawerItemsComponentAdapterDelegate.DrawerItemsComponentListener() {
                        @Override
                        public void onAddAccountClicked() {
                            if (listener != null) {
                                listener.onAddAccount();
                            }
                        }

                        @Override
                        public void onAccountSelected(DrawerAuthenticatedUser authenticatedUser) {
                            if (listener != null) {
                                listener.onSwitchUser(authenticatedUser.getUsername());
                            }
                        }

                        @Override
                        public void onSubredditsTextChanged(String s) {
                            // After a rebuild with the trimmed text, the list is scrolled so row 1
                            // sits just past the header offset, but only while the drawer is open.
                            filterText = s.trim();
                            rebuildDrawerItems();
                            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                scheduleDelayedScroll(context);
                            }
                        }

                        @Override
                        public void onSubredditsFocusChanged(boolean focused) {
                            // Gaining focus schedules the same delayed scroll; losing focus hides
                            // the keyboard from the list.
                            if (focused) {
                                scheduleDelayedScroll(context);
                            } else {
                                AndroidUtils.hideKeyboard(recyclerView);
                            }
                        }

                        @Override
                        public void onGuestOptionsClicked() {
                            if (listener != null) {
                                listener.onGuestModeSelected();
                            }
                        }

                        @Override
                        public void onAccountLogout(DrawerAuthenticatedUser authenticatedUser) {
                            if (listener != null) {
                                listener.onRemoveUser(authenticatedUser.getUsername());
                            }
                        }

                        @Override
                        public void onSubredditsSubmitted(String item) {
                            if (listener != null) {
                                listener.onSubredditSelected(item);
                            }
                        }

                        @Override
                        public void onYouClicked() {
                            if (listener != null) {
                                listener.onProfileClicked();
                            }
                        }

                        @Override
                        public void onInboxClicked() {
                            if (listener != null) {
                                listener.onInboxClicked();
                            }
                        }

                        @Override
                        public void onUserClicked() {
                            if (listener != null) {
                                listener.onSearchClicked();
                            }
                        }

                        @Override
                        public void onRemoveAds() {
                            if (listener != null) {
                                listener.onRemoveAdsClicked();
                            }
                        }

                        @Override
                        public void onSettingsClicked() {
                            if (listener != null) {
                                listener.onSettingsClicked();
                            }
                        }
                    });
        }


        // Cache age limits are 30 minutes (1,800,000 ms) on Wi-Fi and one day (86,400,000 ms)
        // otherwise. Example: a last query 45 minutes ago makes queryNeeded true on Wi-Fi and
        // false on mobile data.
        long thirtyMinutes = 1000 * 60 * 30;
        long dayInms = 1000 * 60 * 60 * 24;

        // loadData(true) also requires more than 10 s since the last query before it fetches
        // subscriptions, so this flag alone does not force a fetch, although it does trigger the
        // multireddit sync.
        boolean queryNeeded = AndroidUtils.isWifiConnected(activity) ? CalendarUtils.currentTimeMillis() - ReadyPrefs.getLastSubscribedSubredditsNetworkQueryTime(activity) > thirtyMinutes : CalendarUtils.currentTimeMillis() - ReadyPrefs.getLastSubscribedSubredditsNetworkQueryTime(activity) > dayInms;
        loadData(queryNeeded);
        // In the default listener, ten actions close the drawer after acting; onRemoveUser and
        // onRemoveAdsClicked leave it open.
        setListener(new ReadyDrawerHelper.ReadyDrawerListener() {
            @Override
            public void onAddAccount() {
                // onActivityResult checks for request code 9194, so the value passed here must
                // match it.
                activity.startActivityForResult(OAuthActivity.newIntent(activity), 9194);
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onSwitchUser(final String username) {
                // The fragment is marked refreshing before the switch request starts. On success
                // the new user is stored, guest mode is left and the fragment is reset; on failure
                // the refreshing state is cleared and a Snackbar is shown. The drawer closes at
                // once, without waiting for the result.
                HackyUtils.setFragmentRefreshing(HackyUtils.getFragmentFromActivity(activity), true);
                redditApi.switchAuthenticatedUser(username)
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                ReadyPrefs.setLastAuthenticatedUser(activity, username);
                                ReadyPrefs.setIsGuestMode(activity, false);
                                HackyUtils.resetFragment(HackyUtils.getFragmentFromActivity(activity));
                            }

                            @Override
                            public void onError(Throwable e) {
                                HackyUtils.setFragmentRefreshing(HackyUtils.getFragmentFromActivity(activity), false);
                                Snackbar.make(HackyUtils.getActivityContentView(activity), "Error trying to switch user", Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onGuestModeSelected() {
                // When already in guest mode, this only closes the drawer. Otherwise it switches
                // redditApi to no user and, on success, enters guest mode and clears the token
                // store's last_user entry before resetting the fragment.
                if (!ReadyPrefs.isGuestMode(activity)) {
                    HackyUtils.setFragmentRefreshing(HackyUtils.getFragmentFromActivity(activity), true);
                    redditApi.switchAuthenticatedUser(null)
                            .subscribeWith(new OnNextObserver() {
                                @Override
                                public void handleNext(Object o) {
                                    ReadyPrefs.setIsGuestMode(activity, true);
                                    PreferenceUtils.setStringPref(AndroidTokenStore.getTokenPreferences(activity), "last_user", null);
                                    HackyUtils.resetFragment(HackyUtils.getFragmentFromActivity(activity));
                                }
                            });
                }
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onRemoveUser(String username) {
                // Removes the account from the saved user list and deletes its refresh token,
                // which is keyed by the lowercased username. Only when the removed account is the
                // current one, compared ignoring case, does it switch redditApi to no user. That
                // path clears the last-user records and sets guest mode off, not on.
                ReadyPrefs.removeAuthenticatedUsersMatching(activity, username);
                AndroidTokenStore.getTokenPreferences(activity).edit().remove("refresh_token_" + username.toLowerCase()).apply();
                PreferenceUtils.setStringPref(AndroidTokenStore.getTokenPreferences(activity), "refresh_token_" + username.toLowerCase(), null);
                if (SafeUtils.equalsIgnoreCaseNullSafe(ReadyPrefs.getCurrentUsername(activity), username)) {
                    HackyUtils.setFragmentRefreshing(HackyUtils.getFragmentFromActivity(activity), true);
                    redditApi.switchAuthenticatedUser(null)
                            .subscribeWith(new OnNextObserver() {
                                @Override
                                public void handleNext(Object o) {
                                    ReadyPrefs.setIsGuestMode(activity, false);
                                    ReadyPrefs.setLastAuthenticatedUser(activity, null);
                                    PreferenceUtils.setStringPref(AndroidTokenStore.getTokenPreferences(activity), "last_user", null);
                                    HackyUtils.resetFragment(HackyUtils.getFragmentFromActivity(activity));
                                }
                            });
                }
            }

            @Override
            public void onProfileClicked() {
                // Needs a current username; without one it shows an error Snackbar instead of
                // opening the profile.
                String currentUser = ReadyPrefs.getCurrentUsername(activity);
                if (currentUser != null) {
                    activity.startActivity(PersonalContributionsActivity.createPersonalIntent(activity, currentUser));
                } else {
                    Snackbar.make(HackyUtils.getActivityContentView(activity), "Error trying to find authenticated user", Snackbar.LENGTH_SHORT).show();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onSubredditSelected(String item) {
                openSubreddit(item);
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onInboxClicked() {
                // Uses the same username check as onProfileClicked; openInbox then skips the start
                // when the inbox is already showing.
                if (ReadyPrefs.getCurrentUsername(activity) != null) {
                    openInbox();
                } else {
                    Snackbar.make(HackyUtils.getActivityContentView(activity), "Error trying to find authenticated user", Snackbar.LENGTH_SHORT).show();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onMultiredditSelected(String item) {
                openMultireddit(item);
                drawerLayout.closeDrawer(GravityCompat.START);

            }

            @Override
            public void onSearchClicked() {
                showUserSearch();
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onUserSelected(String item) {
                activity.startActivity(UserContributionsActivity.createIntent(activity, item));
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onRemoveAdsClicked() {
                startBillingFlow();
            }

            @Override
            public void onSettingsClicked() {
                activity.startActivity(MainSettingsActivity.createIntent(activity));
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        // Billing is set up last, after the listener whose onRemoveAdsClicked calls
        // startBillingFlow is in place.
        initBilling();


        // Activity results reach onActivityResult only through BetterAppCompatActivity's listener
        // list; with other activity types, login results are not handled here.
        if (activity instanceof BetterAppCompatActivity) {
            activityResultListener = (requestCode, resultCode, data) -> onActivityResult(requestCode, resultCode, data);
            BetterAppCompatActivity bactivity = (BetterAppCompatActivity) activity;
            bactivity.addActivityResultListener(activityResultListener);
        }
    }

    /**
     * Called when the host swaps fragments. It subscribes to a new subreddit fragment's refresh
     * subject and, if back mode was turned on earlier, applies the toolbar back button again. Null
     * fragments are ignored.
     */
    public void onFragmentChanged(Fragment fragment) {
        if (fragment == null) return;
        observeSubredditFragment(fragment);

        if (navigationBackEnabled) {
            showBackButton();
        }
    }

    public void setListener(ReadyDrawerListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the highlight from selectedId to tag, returning early when there is no adapter or the
     * ids already match ignoring case. selectedId is stored even when no current row has that id,
     * so rows built later by the factories start selected. The scan stops once both rows are
     * found; if previousId is null, no row matches it and every item is visited.
     */
    public void setSelectedItem(String tag) {
        if (drawerAdapter == null) {
            return;
        }
        if (SafeUtils.equalsIgnoreCaseNullSafe(tag, selectedId)) {
            return;
        }

        String previousId = selectedId;
        selectedId = tag;

        boolean foundSelected = false;
        boolean foundPrevious = false;
        for (DrawerItem i : drawerAdapter.getDataset()) {
            if (i instanceof DrawerFilterableItem) {
                DrawerFilterableItem item = (DrawerFilterableItem) i;
                // Only the first row with a matching id is selected, and a position of -1 from
                // getDataItemPosition skips the notify.
                if (!foundSelected && item.getId().equalsIgnoreCase(tag)) {
                    item.setSelected(true);
                    int position = drawerAdapter.getDataItemPosition(item);
                    if (position != -1) {
                        drawerAdapter.notifyItemChanged(position);
                    }
                    foundSelected = true;
                }
                if (!foundPrevious && item.getId().equalsIgnoreCase(previousId)) {
                    item.setSelected(false);
                    int position = drawerAdapter.getDataItemPosition(item);
                    if (position != -1) {
                        drawerAdapter.notifyItemChanged(position);
                    }
                    foundPrevious = true;
                }
            }
            if (foundSelected && foundPrevious) {
                break;
            }
        }
    }

    /**
     * Merges, orders and stores the subreddit list, then rebuilds unless the drawer is open. The
     * input is copied before this.subreddits is cleared, which is what lets reapplySubreddits pass
     * the field itself. The order of steps is: ensure the special entries, add missing special
     * names for signed-in users, sort by name, reorder the special ones, then apply the saved
     * custom order.
     */
    public void setSubreddits(List<SubredditComposite> subreddits) {

        Timber.v("SetSubreddits " + String.valueOf(subreddits.size()));
        ReadyUtils.ensureSpecialSubreddits(subreddits);
        List<SubredditComposite> unsortedSubreddits = new ArrayList<>();
        unsortedSubreddits.addAll(subreddits);

        List<SubredditComposite> specialSubreddits = new ArrayList<>(unsortedSubreddits);

        // For signed-in users, each name in specialSubredditColors is looked up in a scratch copy.
        // A name that is not present gets a bare SubredditComposite carrying only its display
        // name, appended to the working list.
        if (ReadyPrefs.hasAuthenticatedUsers(activity)) {
            for (String sr : SubredditUtils.specialSubredditColors.keySet()) {
                boolean found = false;

                //Remove the special subreddits so they can be re-inserted in the proper order
                for (Iterator iterator = specialSubreddits.iterator(); iterator.hasNext(); ) {
                    SubredditComposite subreddit = (SubredditComposite) iterator.next();

                    if (subreddit.getDisplayName().equalsIgnoreCase(sr)) {
                        iterator.remove();
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    SubredditComposite comp = new SubredditComposite();
                    comp.setDisplayName(sr);
                    unsortedSubreddits.add(comp);
                }
            }
        }

        //Sort all subreddits alphabetically
        ReadyUtils.sortSubredditsByName(unsortedSubreddits);

        //Insert the special subreddits
        ReadyUtils.reorderSpecialSubreddits(unsortedSubreddits);


        List<SubredditComposite> sortedSubreddits = new ArrayList<>();
        // The custom order is stored as a JSON string array in preferences. A null activity or an
        // empty stored string gives an empty order, which leaves the name-sorted list unchanged.
        List<String> subredditDisplayNames = activity == null || ReadyPrefs.getSubredditCustomSortOrder(activity).isEmpty() ? new ArrayList<>() : (List<String>) GsonUtils.createGson().fromJson(ReadyPrefs.getSubredditCustomSortOrder(activity), new TypeToken<List<String>>(){}.getType());
        //Add the subreddits in the proper custom order
        for (String subredditDisplayName : subredditDisplayNames) {
            // Each saved name moves its first case-insensitive match into the sorted list, and the
            // break right after the removal ends the inner loop. Example: saved [pics, askscience]
            // with the working list [AskScience, funny, pics] gives [pics, AskScience, funny].
            // Saved names with no match are skipped.
            for (SubredditComposite unsortedSubscriberSubreddit : unsortedSubreddits) {
                if (SafeUtils.equalsIgnoreCaseNullSafe(subredditDisplayName, unsortedSubscriberSubreddit.getDisplayName())) {
                    sortedSubreddits.add(unsortedSubscriberSubreddit);
                    unsortedSubreddits.remove(unsortedSubscriberSubreddit);
                    break;
                }
            }
        }

         //Add any subreddits that might be newly added
        sortedSubreddits.addAll(unsortedSubreddits);

        // The field is cleared and refilled in place; a new list is created only when the field
        // was null.
        SafeUtils.clearSafely(this.subreddits);
        if (this.subreddits == null) {
            this.subreddits = new ArrayList<>();
        }
        this.subreddits.addAll(sortedSubreddits);

        // While drawerLayout.isDrawerOpen(Gravity.LEFT) is true and no refresh is pending, the stored list is
        // updated but the visible items are not rebuilt. The next rebuild picks up the new data.
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT) || pendingRefresh) {
            rebuildDrawerItems();

        }

        recyclerView.scrollBy(0, 0); //forces recycler view to layout
    }

    /**
     * For a signed-in user, this fills users and multireddits from preferences at once, reads
     * cached subreddits from the repository, and then may go to the network. With no last
     * authenticated user, all lists are cleared and the fixed default subreddits are shown
     * instead.
     */
    public void loadData(boolean refresh) {
        if (ReadyPrefs.hasLastAuthenticatedUser(activity)) {
            setUsers(new ArrayList<>(ReadyPrefs.getDrawerUsers(activity)));
            List<MultiredditComposite> multiredditComposites = new ArrayList<>();
            Set<String> relPaths = ReadyPrefs.getMultiredditRelativePaths(activity, ReadyPrefs.getCurrentUsername(activity));
            for (String path : relPaths) {
                MultiredditComposite multi = new MultiredditComposite();
                multi.setDisplayName(MultiredditPathContainer.fromPath(path).getMultiredditName());
                multiredditComposites.add(multi);
            }
            setMultireddits(multiredditComposites);
            // Any error on the cached read triggers one retry. For a SQLiteBlobTooBigException,
            // the exception is logged and the SUBREDDITS table is emptied before that retry. A
            // second failure is only logged.
            subredditRepository.getSubreddits(false)
                    .doOnError(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        private void handleError(Throwable throwable) throws Exception {
                            if (throwable instanceof SQLiteBlobTooBigException) {
                                Crash.logException(throwable);

                                SQLiteOpenHelperUtils.deleteAll(databaseHelper, "SUBREDDITS");
                            }

                            subredditRepository.getSubreddits(false)
                                    .doOnError(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            handleError((Throwable) o);
                                        }

                                        private void handleError(Throwable throwable) throws Exception {
                                            //If it throws again here, then the SQLite Blobbing is busted
                                            Crash.logExceptionWithMessage(throwable, "Exception thrown again after clear table");
                                        }
                                    })
                                    .subscribeWith(new OnNextObserver<List<SubredditComposite>>() {
                                        @Override
                                        public void handleNext(List<SubredditComposite> subscribedSubredditComposites) {
                                            setSubreddits(subscribedSubredditComposites);
                                        }
                                    });
                        }

                    }).subscribeWith(new OnNextObserver<List<SubredditComposite>>() {
                @Override
                public void handleNext(List<SubredditComposite> subscribedSubredditComposites) {
                    setSubreddits(subscribedSubredditComposites);
                }
            });

            // Fetching subscriptions needs refresh and more than 10 s since the last attempt.
            // Example: loadData(true) 4 s after refreshSubscribedSubreddits last ran skips the
            // fetch.
            if (refresh && TimeUtils.millisSince(ReadyPrefs.getLastSubscribedSubredditsNetworkQueryTime(activity)) > 10000) {
                refreshSubscribedSubreddits();

            }

            //Only refresh this immediately if user is trying to refresh their list, or if the last fetch is more than 12 hours old
            if (refresh || TimeUtils.millisSince(ReadyPrefs.getMultiredditLastSyncTime(activity, ReadyPrefs.getCurrentUsername(activity))) > (1000 * 60 * 60 * 12)) {
                // 12 hours is 43,200,000 ms, and the sync time is stored per username. A
                // successful fetch stamps the time, saves each multireddit's path for the current
                // user and replaces the drawer's multireddits.
                redditApi.getSubscribedMultireddits()
                        .subscribeWith(new OnNextObserver<List<MultiredditComposite>>() {
                            @Override
                            public void handleNext(List<MultiredditComposite> multiredditComposites) {
                                ReadyPrefs.setMultiredditLastSyncTimeNow(activity, ReadyPrefs.getCurrentUsername(activity));
                                Set<String> multiredditRelPaths = new HashSet<>();
                                for (MultiredditComposite multiredditComposite : multiredditComposites) {
                                    String path = new MultiredditPathContainer(multiredditComposite.getDisplayName(), ReadyPrefs.getCurrentUsername(activity)).getPath();
                                    multiredditRelPaths.add(path);
                                }
                                ReadyPrefs.setMultiredditRelativePaths(activity, ReadyPrefs.getCurrentUsername(activity), multiredditRelPaths);
                                setMultireddits(multiredditComposites);
                            }
                        });
            }

        } else {
            // clearSubredditLists does not rebuild by itself. loadDefaultSubreddits then calls
            // setSubreddits, and its rebuild, when it runs, also reflects the emptied multireddit
            // and user lists.
            clearSubredditLists();
            loadDefaultSubreddits();
        }
    }

    public void initBilling() {


        // Creates the billing manager that startBillingFlow uses; calling this again replaces it.
        billingManager = new ReadyBillingManager(activity);

    }

    /**
     * Refills this.multireddits in place from a copy of the input, then rebuilds under the same
     * drawer-open rule as setSubreddits. Copying first means that passing the field itself does
     * not lose its contents to the clear.
     */
    public void setMultireddits(List<MultiredditComposite> multireddits) {
        List<MultiredditComposite> unsortedMultireddits = new ArrayList<>();
        unsortedMultireddits.addAll(multireddits);

        SafeUtils.clearSafely(this.multireddits);
        if (this.multireddits == null) {
            this.multireddits = new ArrayList<>();
        }
        this.multireddits.addAll(unsortedMultireddits);

        if (!drawerLayout.isDrawerOpen(Gravity.LEFT) || pendingRefresh) {
            rebuildDrawerItems();
        }
        recyclerView.scrollBy(0, 0); //forces recycler view to layout

    }

    /**
     * Sets the flag even when the toolbar is not a CustomToolbar, and in that case changes nothing
     * else. Otherwise it shows the dropdown indicator and swaps the navigation icon for a back
     * arrow, clearing it to null first. It routes navigation clicks to onBackNavigationClicked and
     * locks the drawer closed so a swipe can't open it.
     */
    public void showBackButton() {
        navigationBackEnabled = true;
        Toolbar toolbar = HackyUtils.getActivityToolbar(activity);
        if (toolbar instanceof CustomToolbar) {
            ((CustomToolbar) toolbar).getDropdownIndicatorImageView().setVisibility(View.VISIBLE);
            ((CustomToolbar) toolbar).setNavigationOnClickListener((v) -> onBackNavigationClicked(v));
            ((CustomToolbar) toolbar).setNavigationIcon(null);
            ((CustomToolbar) toolbar).setNavigationIcon(ContextCompat.getDrawable(activity, R.drawable.md_nav_back));
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
            ((CustomToolbar) toolbar).setTitleClickedListener((subreddit, result) -> onToolbarTitleClicked(subreddit, result));
            // A title tap opens the drawer through onToolbarTitleClicked; this close listener
            // restores the lock each time the drawer closes.
            if (backLockListener == null) {
                backLockListener = new OnDrawerClosedListener() {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        try {
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                        } catch (Exception ignored) {

                        }
                    }
                };
                drawerLayout.addDrawerListener(backLockListener);
            }
        }
    }

    /**
     * Refills this.users in place from a copy of the input, under the same rebuild rule as the
     * other setters.
     */
    public void setUsers(List<String> users) {
        List<String> unsortedUsers = new ArrayList<>();
        unsortedUsers.addAll(users);

        SafeUtils.clearSafely(this.users);
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.addAll(unsortedUsers);

        if (!drawerLayout.isDrawerOpen(Gravity.LEFT) || pendingRefresh) {
            rebuildDrawerItems();
        }
        recyclerView.scrollBy(0, 0); //forces recycler view to layout

    }

    /**
     * Returns the header view holder from the header delegate, or null when the adapter has no
     * such delegate; every caller in this class checks the result for null before touching header
     * views.
     */
    public DrawerItemsComponentViewHolder getHeaderViewHolder() {
        if (drawerAdapter.getAdapterDelegatesManager().getDelegate(DrawerItemsComponentAdapterDelegate.class) != null) {
            return ((DrawerItemsComponentAdapterDelegate) drawerAdapter.getAdapterDelegatesManager()
                    .getDelegate(DrawerItemsComponentAdapterDelegate.class)).getViewHolder();
        }
        return null;
    }

    /**
     * Re-runs setSubreddits on the stored list so a changed custom sort order takes effect without
     * reloading; setSubreddits copies its input before clearing this field.
     */
    public void reapplySubreddits() {
        setSubreddits(subreddits);
    }

    /**
     * Marks each default subreddit as subscribed, because the unfiltered drawer lists only
     * subscribed subreddits.
     */
    public void loadDefaultSubreddits() {
        List<SubredditComposite> initialSubreddits = new ArrayList<>();
        String[] defaultSubreddits = RedditUtils.defaultSubreddits;
        for (String defaultSubreddit : defaultSubreddits) {
            SubredditComposite sub = new SubredditComposite();
            sub.setDisplayName(defaultSubreddit);
            sub.setUserSubscriber(true);
            initialSubreddits.add(sub);
        }
        setSubreddits(initialSubreddits);
    }

    /**
     * Rebuilds every row after the header from copies of the stored lists, so matching can remove
     * entries without touching the fields. The resulting order is: matched or subscribed items,
     * then unsubscribed subreddits with an id, then unsubscribed ones without an id, then spacing
     * rows. It reads the header from dataset index 0, so that entry must exist.
     */
    public void rebuildDrawerItems() {
        Context context = drawerLayout.getContext();
        List<SubredditComposite> subreddits2 = new ArrayList<>(subreddits);
        List<MultiredditComposite> multireddits = new ArrayList<>(this.multireddits);
        List<String> users = new ArrayList<>(this.users);
        List<DrawerItem> filterableItems = new ArrayList<>();
        List<DrawerItem> unsubscribedFilterableItems = new ArrayList<>();
        List<DrawerItem> inactiveUnsubscribedFilterableItems = new ArrayList<>();
        List<String> sensitiveSubredditNamesLower = new ArrayList<>();

        //Force to lower case so we can use "contains" instead of an index of check
        for (String sensitiveSubredditName : SubredditUtils.sensitiveSubredditNames) {
            sensitiveSubredditNamesLower.add(sensitiveSubredditName.toLowerCase());
        }

        // With no filter, only subscribed subreddits appear, followed by every multireddit and
        // every user; unsubscribed subreddits are left out.
        if (StringUtils.isEmpty(filterText)) {
            for (Iterator<SubredditComposite> iterator = subreddits2.iterator(); iterator.hasNext(); ) {
                SubredditComposite subreddit = iterator.next();
                if (subreddit.isUserSubscriber()) {
                    iterator.remove();
                    filterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                }
            }

            for (Iterator<MultiredditComposite> iterator = multireddits.iterator(); iterator.hasNext(); ) {
                MultiredditComposite multreddit = iterator.next();
                iterator.remove();
                filterableItems.add(createMultiredditItem(context, multreddit));

            }

            for (Iterator<String> iterator = users.iterator(); iterator.hasNext(); ) {
                String user = iterator.next();
                iterator.remove();
                filterableItems.add(createUserItem(context, user));
            }

        } else {
            // Safe mode hides unsubscribed subreddits that are NSFW or on the sensitive list. It
            // applies when the preference asks for it or when no account is signed in. Subscribed
            // subreddits are listed whenever they match.
            boolean safeModeEnabled = ReadyPrefs.shouldHideNsfwSubredditsFromSearch(activity) || !ReadyPrefs.hasAuthenticatedUsers(activity);
            // Matching runs in two rounds, prefix matches first and then substring matches, each
            // over multireddits, subreddits and users. Matched entries are removed from the
            // copies, so an item listed in round one is not listed again. Example: filter pic with
            // subscribed pics and epic gives pics from round one and epic from round two.
            for (Iterator<MultiredditComposite> iterator = multireddits.iterator(); iterator.hasNext(); ) {
                MultiredditComposite multreddit = iterator.next();
                if (StringUtils.startsWithIgnoreCase(multreddit.getDisplayName(), filterText)) {
                    iterator.remove();
                    filterableItems.add(createMultiredditItem(context, multreddit));
                }
            }

            // The exact-match test runs on every subreddit in the copy, including ones held back
            // by safe mode, and its result decides whether the typed text is offered as a manual
            // subreddit row.
            boolean foundExactSubredditMatch = false;
            //Subreddit items
            for (Iterator<SubredditComposite> iterator = subreddits2.iterator(); iterator.hasNext(); ) {
                SubredditComposite subreddit = iterator.next();
                if (StringUtils.startsWithIgnoreCase(subreddit.getDisplayName(), filterText)) {
                    // The empty then-branch leaves a held-back subreddit in the copy; it is
                    // neither listed nor removed, and round two skips it the same way.
                    if (!subreddit.isUserSubscriber() && safeModeEnabled && (subreddit.isNsfw() || sensitiveSubredditNamesLower.contains(subreddit.getDisplayName().toLowerCase()))) {
                    } else {
                        iterator.remove();
                        if (subreddit.isUserSubscriber()) {
                            filterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                        } else {
                            // Unsubscribed matches are split by whether getId() is null; both
                            // groups are appended after every other match.
                            if (subreddit.getId() != null) {
                                unsubscribedFilterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                            } else {
                                inactiveUnsubscribedFilterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                            }
                        }
                    }
                }
                if (!foundExactSubredditMatch && subreddit.getDisplayName().equalsIgnoreCase(filterText)) {
                    foundExactSubredditMatch = true;
                }
            }

            // Exact user matching works like the subreddit case and controls the manual user row.
            boolean foundExactUserMatch = false;
            //User items
            for (Iterator<String> iterator = users.iterator(); iterator.hasNext(); ) {
                String user = iterator.next();
                if (StringUtils.startsWithIgnoreCase(user, filterText)) {
                    iterator.remove();
                    filterableItems.add(createUserItem(context, user));
                }
                if (!foundExactUserMatch && user.equalsIgnoreCase(filterText)) {
                    foundExactUserMatch = true;
                }
            }

            // Round two matches the entries left after the prefix round anywhere in the name.
            for (Iterator<MultiredditComposite> iterator = multireddits.iterator(); iterator.hasNext(); ) {
                MultiredditComposite multreddit = iterator.next();
                if (StringUtils.containsIgnoreCase(multreddit.getDisplayName(), filterText)) {
                    iterator.remove();
                    filterableItems.add(createMultiredditItem(context, multreddit));
                }
            }

            //Subreddit items
            for (Iterator<SubredditComposite> iterator = subreddits2.iterator(); iterator.hasNext(); ) {
                SubredditComposite subreddit = iterator.next();
                if (StringUtils.containsIgnoreCase(subreddit.getDisplayName(), filterText)) {
                    if (!subreddit.isUserSubscriber() && safeModeEnabled && (subreddit.isNsfw() || sensitiveSubredditNamesLower.contains(subreddit.getDisplayName().toLowerCase()))) {
                    } else {
                        iterator.remove();
                        if (subreddit.isUserSubscriber()) {
                            filterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                        } else {
                            if (subreddit.getId() != null) {
                                unsubscribedFilterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                            } else {
                                inactiveUnsubscribedFilterableItems.add(createSubredditItem(context, subreddit.getDisplayName()));
                            }
                        }
                    }

                }
            }

            //User items
            for (Iterator<String> iterator = users.iterator(); iterator.hasNext(); ) {
                String user = iterator.next();
                if (StringUtils.containsIgnoreCase(user, filterText)) {
                    iterator.remove();
                    filterableItems.add(createUserItem(context, user));
                }
            }
            //Add a custom option to just add the subreddit or user manually in case it doesn't come up in search
            if (!foundExactSubredditMatch) {
                // The manual rows come from the same factories, so they get the usual ids and
                // click handling and can appear selected. They are added before the unsubscribed
                // groups are appended.
                CollectionsUtils.addLast(filterableItems, createSubredditItem(context, filterText));
            }
            if (!foundExactUserMatch) {
                CollectionsUtils.addLast(filterableItems, createUserItem(context, filterText));
            }
        }

        //Push unsubscribed subreddits to the bottom
        filterableItems.addAll(unsubscribedFilterableItems);
        filterableItems.addAll(inactiveUnsubscribedFilterableItems);

        List<DrawerItem> itemsCopy = new ArrayList<>();
        itemsCopy.add(drawerAdapter.getDataset().get(0)); //Add the drawer header object at position 0
        itemsCopy.addAll(1, filterableItems);

        // Pads the list with spacing rows up to 80 content rows. Example: 25 matches add 55
        // spacing rows with ids drawer_bottom_spacing_item_0 to drawer_bottom_spacing_item_54; 80
        // or more matches add none.
        int existingSubredditCount = filterableItems.size();
        int minimumSubredditViews = 80;
        for (int i = 0; i < (minimumSubredditViews - existingSubredditCount); i++) {
            DrawerSpacingItem spacingItem = new DrawerSpacingItem();
            spacingItem.setId("drawer_bottom_spacing_item_" + i);
            itemsCopy.add(spacingItem);
        }

        // The adapter's own dataset list is cleared and refilled in place, then notified by range
        // against the size it had before.
        int previousSize = drawerAdapter.getDataset().size();
        SafeUtils.clearSafely(drawerAdapter.getDataset());
        drawerAdapter.getDataset().addAll(itemsCopy);

        try {
            // Rows below the header are notified as changed, and any change in size is notified
            // as inserts or removals; the header row is not rebound. If that throws, a full
            // dataset refresh is used instead.
            int newSize = itemsCopy.size();
            // Example: going from 81 rows to 101 marks rows 1 through 80 as changed and inserts 20
            // rows at 81. On the first rebuild after initialize, the dataset held only the header,
            // so the change count is 0 and every new row is inserted.
            drawerAdapter.notifyItemRangeChanged(1, Math.min(previousSize, newSize) - 1);
            if (newSize > previousSize) {
                drawerAdapter.notifyItemRangeInserted(previousSize, newSize - previousSize);
            } else if (newSize < previousSize) {
                drawerAdapter.notifyItemRangeRemoved(newSize, previousSize - newSize);
            }
        } catch (Exception ignored) {
            Timber.v(ignored, "");
            drawerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Empties the stored lists without rebuilding; the visible rows change on the next rebuild.
     */
    public void clearSubredditLists() {
        SafeUtils.clearSafely(subreddits);
        SafeUtils.clearSafely(multireddits);
        SafeUtils.clearSafely(users);
    }

    /**
     * Actions the drawer raises. initialize installs the default implementation, which opens
     * screens, switches or removes accounts, or starts billing.
     */
    public interface ReadyDrawerListener {
        void onAddAccount();

        void onSwitchUser(String username);

        void onGuestModeSelected();

        void onRemoveUser(String username);

        void onProfileClicked();

        void onSubredditSelected(String item);

        void onInboxClicked();

        void onMultiredditSelected(String item);

        void onSearchClicked();

        void onUserSelected(String item);

        void onRemoveAdsClicked();

        void onSettingsClicked();
    }

}
