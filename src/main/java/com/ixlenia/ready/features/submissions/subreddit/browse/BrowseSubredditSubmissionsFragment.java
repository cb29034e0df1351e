/*
 * Shows one subreddit's paged submissions, with a header themed for that subreddit in the hosting
 * drawer activity, an end-side drawer for search, submitting and the subreddit's sidebar HTML, and
 * an optional pinned submission read from a Firebase Realtime Database node. subredditRepository2
 * supplies the SubredditComposite, which fills the header and is stored; the sidebar is bound two
 * seconds later. Pinned-submission info is kept in preferences, its submission is fetched into
 * pinnedSubmission, and insertNativeAds places it in the next page that is transformed. Delayed
 * work runs on four Handlers, all cleared in onDestroyView.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.ReadyDrawerActivity;
import com.ixlenia.ready.base.BaseActivity;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.features.prefetch.service.RedditSubredditImagesPrefetchJob;
import com.ixlenia.ready.features.remotedatabase.PinnedSubmissionInformation;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.main.GeneralSettingsActivity;
import com.ixlenia.ready.features.submissions.generic.PinnedSubmissionsAdapterDelegate;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.submitcontent.SubmitSubmissionContentActivity;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsContract;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissions.subreddit.search.SearchSubredditSubmissionsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.other.rxjava.OnNextObserver;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.RecyclerViewUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.ixlenia.utils.ViewUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.observers.DisposableObserver;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Serves as the view for a browse presenter that getBrowsePresenter creates on first use. Both
 * getPresenter and getSubredditPresenter return that same object, so paging and subreddit queries
 * share one sorting, time period and subreddit name.
 */
public class BrowseSubredditSubmissionsFragment extends SubredditSubmissionsFragment implements BrowseSubredditSubmissionsContract.View{
    //region Member Variables
    private EditText searchEditText;
    private View submitContentCardView;
    private HtmlContentView sidebarBodyTextView;
    private View sidebarBodyCardView;
    private DrawerLayout drawerLayout;
    private View statusBarPadding;
    private View searchIconContainer;
    private Snackbar nsfwSnackbar;

    /**
     * Last banner URL given to Glide, compared ignoring case so that binding the same composite
     * again does not reload the image. changeSubreddit resets it to null.
     */
    private String lastBannerImageUrl = null;
    /**
     * Holds the value last emitted by SubredditUtils.loadSubredditIcon, which can be a fallback
     * URL rather than the composite's own icon URL. When a fallback was stored, the comparison in
     * bindSubredditHeader differs on the next bind and the icon loads again.
     */
    private String lastIconImageUrl = null;
    /**
     * Holds only the delayed bindSidebar call. setupBanner removes its callbacks before posting,
     * so several quick subreddit loads leave just one sidebar bind pending.
     */
    Handler subredditHandler = new Handler();
    /**
     * Carries the comment-preview tip that onDataReady schedules 1250 ms after data arrives.
     */
    private Handler scrollHandler = new Handler();
    /**
     * Carries the subscribe tip that setRefreshing posts.
     */
    private Handler pinnedHandler = new Handler();
    /**
     * Carries the snackbar re-show that runs 750 ms after the settings screen is opened from the
     * NSFW snackbar.
     */
    private Handler settingsHandler = new Handler();

    private BrowseSubredditSubmissionsContract.Presenter presenter;
    /**
     * Set either from the pending info saved in preferences or from the latest enabled remote
     * entry; shouldShowPinned reads its urgency and created time.
     */
    private PinnedSubmissionInformation pinnedInformation = null;
    /**
     * Filled asynchronously by loadPinnedSubmission and read by insertNativeAds. It stays null
     * until the network query returns, so a page transformed before then has no pinned item.
     */
    private SubmissionComposite pinnedSubmission = null;
    //endregion

    //region Initialization Methods
    public static BrowseSubredditSubmissionsFragment newInstance(String subredditName) {
        // The name goes under the same argument key that setupBanner and changeSubreddit later
        // overwrite, so getSubredditName follows whichever value was written last.
        BrowseSubredditSubmissionsFragment f = new BrowseSubredditSubmissionsFragment();
        Bundle b = new Bundle();
        b.putString("bundle_key_subreddit_name", subredditName);
        f.setArguments(b);
        return f;
    }

    /**
     * Restores a pending pinned submission saved in the preferences and loads it
     */
    private void setUpAdapter() {
        // Runs from onViewCreated, so a pin found in an earlier session is fetched again without
        // waiting for the remote check. shouldShowPinned is not consulted here; insertNativeAds
        // applies it when the item is placed.
        PinnedSubmissionInformation info = ReadyPrefs.getPendingPinnedSubmissionInformation(getContext());
        if (info != null) {
            pinnedInformation = info;
            loadPinnedSubmission(pinnedInformation);
        }
    }

    /**
     * Queries the remote database for a new pinned submission, at most once per check interval
     */
    private void clearPendingPlayback() {
        // Throttles the remote query to once an hour, or to once every 5 seconds when the legacy
        // flag is off. For example, with a last check 30 minutes ago, 1,800,000 ms is not above
        // 3,600,000 ms, so the query is skipped.
        long defaultAutoRefreshInterval  = TimeUnit.HOURS.toMillis(1);
        if(ReadyPrefs.isLegacyFlagOff(getContext())) {
            defaultAutoRefreshInterval = TimeUnit.SECONDS.toMillis(5);
        }

        if(TimeUtils.millisSince(ReadyPrefs.getPinnedSubmissionCheckTime(getContext())) > defaultAutoRefreshInterval) {
            Timber.d("Checking for pinned submissions");
            // The check time is saved before the query starts, so a failed or cancelled query
            // still counts as a check. This keeps the calls from loadData and hideProgress, which
            // can come close together, from firing more than once per interval.
            ReadyPrefs.setPinnedSubmissionCheckTimeNow(getContext());

            try {
                RemoteDatabase.getPinnedSubmissionReference().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // The node is expected to hold a list; any other shape throws
                            // ClassCastException, which the catch below logs.
                            List rawList = (List) dataSnapshot.getValue();

                            if (CollectionsUtils.isNullOrEmpty(rawList)) return;

                            //Get the last value
                            HashMap<String, Object> submissionsMap = (HashMap<String, Object>) rawList.get(rawList.size()-1);

                            if (submissionsMap == null) return;

                            String submissionId = (String) submissionsMap.get("submission_id");
                            Boolean isEnabled = SafeUtils.toBoolean(submissionsMap.get("is_enabled"));
                            Integer position = SafeUtils.toInteger(submissionsMap.get("urgency"));
                            Long timestamp = SafeUtils.toLong(submissionsMap.get("created"));

                            // Defaults for missing fields: a missing is_enabled counts as
                            // disabled, a missing urgency becomes 2, and a missing created time
                            // becomes now, which puts the entry inside the recent window in
                            // shouldShowPinned.
                            if (isEnabled == null) isEnabled = false;
                            if (position == null) position = 2;
                            if (timestamp == null) timestamp = System.currentTimeMillis();

                            if (!isEnabled) return;

                            //Create pinned information
                            if (submissionId != null && !ReadyPrefs.isPinnedSubmissionMessageHidden(getContext(), submissionId)) {
                                Timber.d("New unhidden pinned submission found");
                                // An id that the user has hidden through onHideClicked is skipped,
                                // so a dismissed pin is not offered again.
                                pinnedInformation = new PinnedSubmissionInformation(submissionId);
                                pinnedInformation.setPosition(position);
                                pinnedInformation.setTimestamp(timestamp);

                                // Saved before the visibility check so that setUpAdapter can
                                // restore it on a later view, even when it does not qualify to be
                                // shown now.
                                ReadyPrefs.setPendingPinnedSubmissionInformation(getContext(), pinnedInformation);

                                //If the pinned post should be queried and loaded for display, do that
                                if (shouldShowPinned(pinnedInformation))
                                    loadPinnedSubmission(pinnedInformation);
                            }

                        } catch (Exception ex) {
                            Timber.d(ex);
                            Crash.logException(ex);
                        }
                    }

                    // A cancelled read is ignored, and the check time was already advanced, so no
                    // retry happens until the interval passes.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            } catch (Exception ex) {
                Timber.d(ex);
                Crash.logException(ex);
            }

        } else {
            Timber.d("Not checking for pinned submissions");
        }
    }
    //endregion

    //region Lifecycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sidebar is built after super has created the view, from the drawer the hosting
        // activity exposes.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupSidebar();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pinned info is restored before the banner fetch starts. The visit is recorded 500 ms
        // later through a post that uses no fragment Handler.
        setUpAdapter();
        setupBanner();

        AndroidUtils.postDelayed(500, () -> recordVisit());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the callbacks keeps delayed sidebar binds, tips and snackbar re-shows from
        // running after the view is gone.
        SafeUtils.removeCallbacksSafely(subredditHandler);
        SafeUtils.removeCallbacksSafely(scrollHandler);
        SafeUtils.removeCallbacksSafely(pinnedHandler);
        SafeUtils.removeCallbacksSafely(settingsHandler);
    }
    //endregion

    //region Sidebar Drawer
    /**
     * Replaces the drawer's navigation view with the subreddit sidebar layout
     */
    protected void setupSidebar() {
        // Without a HasDrawerLayout activity every sidebar field stays null; bindSidebar checks
        // sidebarBodyCardView for exactly this case.
        if(!(getActivity() instanceof HasDrawerLayout)) return;

        drawerLayout = ((HasDrawerLayout) getActivity()).getDrawerLayout();

        // The activity's navigation view is removed from the drawer and replaced with the sidebar
        // layout, so the drawer shows this fragment's sidebar instead.
        NavigationView navigationView = (NavigationView) drawerLayout.findViewById(R.id.sidebar_navigationview);
        drawerLayout.removeView(navigationView);
        View layoutContainer = ViewUtils.inflateWithParent(R.layout.layout_component_sidebar_drawer, drawerLayout);
        drawerLayout.addView(layoutContainer);
        statusBarPadding = layoutContainer.findViewById(R.id.statusbar_padding);
        searchIconContainer = layoutContainer.findViewById(R.id.sidebar_search_icon_container);
        searchEditText = layoutContainer.findViewById(R.id.sidebar_search_edittext);
        submitContentCardView = layoutContainer.findViewById(R.id.sidebar_submit_content_cardview);
        sidebarBodyTextView = layoutContainer.findViewById(R.id.sidebar_body_textview);
        sidebarBodyCardView = layoutContainer.findViewById(R.id.sidebar_body_cardview);

        // Enlarges the tap target of the small search icon.
        TouchDelegateManager.expandTouchArea(searchIconContainer);

        // The spacer is sized to the status bar height so the sidebar content starts below it.
        ViewUtils.setHeight(statusBarPadding, AndroidUtils.getStatusBarHeight(getContext()));

        // Submitting from the keyboard searches through onSearchEditorAction.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The keyboard is hidden when the field loses focus, for example when the
                    // drawer closes.
                    AndroidUtils.hideKeyboard(v);
                }
            }
        });
        searchIconContainer.setOnClickListener(view -> {
            onSearchButtonClicked(view);
        });
        submitContentCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSwipeRefresh opens the submit screen, or shows a login snackbar when no user
                // is signed in; the drawer at the end edge then closes.
                onSwipeRefresh();
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        //Hide the body view until it has content
        sidebarBodyCardView.setVisibility(View.GONE);

        // Fills the body at once when a composite is already known; otherwise the card stays
        // hidden.
        bindSidebar();
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from an IME action button. With a hardware Enter key only ACTION_UP
        // searches, so a key press does not search twice. Returning true consumes every action.
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            performSearch(searchEditText.getText().toString());
            //Close the drawer layout
            drawerLayout.closeDrawer(Gravity.END);
        }

        return true;
    }

    private void onSearchButtonClicked(View v) {
        performSearch(searchEditText.getText().toString());
        //Close the drawer layout
        drawerLayout.closeDrawer(Gravity.END);
    }

    private void onSwipeRefresh() {
        //If a user is logged in, go to SubmitSubmissionContentActivity, else show a snackbar
        if (ReadyPrefs.getCurrentUsername(getActivity()) != null) {
            // Opens the submit screen for the current subreddit name; a logged-in user is detected
            // only by a non-null current username.
            getActivity().startActivity(SubmitSubmissionContentActivity.createIntent(getActivity(), getSubredditName()));

        } else {
            // The action text color comes from the presenter's subreddit name, which
            // changeSubreddit keeps in step with the arguments.
            SnackbarUtils.makeSnackbarForActivity(getActivity(), "You must be logged in first", Snackbar.LENGTH_LONG).setActionTextColor(SubredditUtils.getSubredditTextColor(getActivity(), getBrowsePresenter().getSubreddit())).show();
        }
    }

    private void performSearch(String term) {
        // A blank or whitespace-only term starts no search, but the field is cleared in either
        // case.
        if (!term.trim().isEmpty()) {
            getActivity().startActivity(SearchSubredditSubmissionsActivity.newIntent(getActivity(), getSubredditName(), term));
        }

        searchEditText.setText("");
    }
    //endregion

    //region Banner
    private void setupBanner() {
        // The placeholder colors appear at once. The app bar is collapsed to a fixed 56 dp plus
        // the status bar, and the icon is hidden, until bindSubredditHeader decides on the real
        // layout.
        resetBannerToPlaceholder();

        if (getActivity() instanceof ReadyDrawerActivity) {
            ReadyDrawerActivity readyDrawerActivity = ((ReadyDrawerActivity)getActivity());

            readyDrawerActivity.getAppBar().setExpanded(false, false);
            // dpToPx turns 56 dp into pixels for the current density before the status bar height
            // is added.
            ViewUtils.setHeight(readyDrawerActivity.getAppBar(), AndroidUtils.dpToPx(56.0) + AndroidUtils.getStatusBarHeight(getContext()));
            readyDrawerActivity.toolbarBannerIconContainer.setVisibility(View.GONE);
        }

        AndroidUtils.postDelayed(25, new Runnable() {
            @Override
            public void run() {
                //Get the SubredditComposite
                subredditRepository2.getSubreddit(getSubredditName(), true).subscribeWith(new OnNextObserver<SubredditComposite>() {
                    @Override
                    public void handleNext(SubredditComposite subredditComposite) {
                        bindSubredditHeader(subredditComposite);
                        setSubredditComposite(subredditComposite);
                        // The argument is replaced with the composite's display name, so later
                        // getSubredditName calls and the toolbar title use the name as the
                        // repository returns it.
                        getArguments().putString("bundle_key_subreddit_name", subredditComposite.getDisplayName());

                        if (getActivity() instanceof BaseActivity) {//Refresh toolbar title
                            ((BaseActivity)getActivity()).setToolbarTitle(provideToolbarTitle());
                        }

                        //Cancel any pending sidebar update before scheduling a new one
                        SafeUtils.removeCallbacksSafely(subredditHandler);

                        // The sidebar HTML is bound two seconds later on subredditHandler, after
                        // its earlier callbacks were removed above.
                        AndroidUtils.postDelayed(2000, subredditHandler, ()-> bindSidebar());
                    }
                });
            }
        });
    }

    private void resetBannerToPlaceholder() {
        // Both colors are derived from the subreddit name alone, so the placeholder appears before
        // any network data.
        int textColor = SubredditUtils.getSubredditTextColor(getContext(), getSubredditName());
        int backgroundColor = SubredditUtils.getSubredditBackgroundColor(getContext(), getSubredditName());

        if (getActivity() instanceof ReadyDrawerActivity) {
            ReadyDrawerActivity readyDrawerActivity = (ReadyDrawerActivity)getActivity();

            if (readyDrawerActivity.getToolbar() instanceof CustomToolbar) {
                ((CustomToolbar)readyDrawerActivity.getToolbar()).getToolbarTextContainer().setAlpha(0);
            }

            // Clearing the image view stops any earlier banner request from landing on this
            // placeholder.
            Glide.with(this)
                    .clear(readyDrawerActivity.toolbarBannerImageView);

            readyDrawerActivity.toolbarBannerImageView.setBackground(new ColorDrawable(backgroundColor));

            // Description, subscriber and viewer texts are blanked here, so they stay empty if
            // bindSubredditHeader returns early.
            readyDrawerActivity.toolbarSubredditTextView.setText(getSubredditName());
            readyDrawerActivity.toolbarBannerInfoBackground.setBackgroundColor(ReadyThemeManager.getMainCardBackgroundColor());

            readyDrawerActivity.getCollapsingToolbarLayout().setContentScrimColor(backgroundColor);
            readyDrawerActivity.getToolbar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            readyDrawerActivity.getCollapsingToolbarLayout().setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));

            readyDrawerActivity.toolbarBannerIconBackgroundImageView.setBackgroundColor(textColor);
            readyDrawerActivity.toolbarBannerIconBackgroundImageView.setBorderColor(ReadyThemeManager.getMainCardBackgroundColor());

            readyDrawerActivity.toolbarSubredditDescriptionTextView.setText("");
            readyDrawerActivity.toolbarSubredditSubscribersTextView.setText("");
            readyDrawerActivity.toolbarSubredditViewersTextView.setText("");

            // Special subreddit names get no subscriber or viewer icons.
            ViewUtils.setVisibleOrGone(readyDrawerActivity.toolbarSubredditSubscribersIconImageView, !ReadyUtils.isSpecialSubredditName(getSubredditName()));
            ViewUtils.setVisibleOrGone(readyDrawerActivity.toolbarSubredditViewersIconImageView, !ReadyUtils.isSpecialSubredditName(getSubredditName()));
        }
    }

    private void bindSubredditHeader(SubredditComposite subredditComposite) {
        // The composite can arrive after the fragment has left its activity; in that case nothing
        // is bound.
        if (getActivity() == null) return;
        //Skip NSFW or quarantined subreddits unless a logged in user allows that content
        if (subredditComposite.isNsfw() || subredditComposite.isQuarantined()) {
            // An NSFW or quarantined subreddit fills the header only if an authenticated user
            // exists, NSFW filtering is off, and the exempt flag is off. Otherwise the placeholder
            // header from resetBannerToPlaceholder stays.
            if (!(ReadyPrefs.hasAuthenticatedUsers(getContext()) && !ReadyPrefs.shouldFilterNsfwContent(getContext()) && !ReadyPrefs.isNsfwBlurEnabled(getContext()))) {
                return;
            }
        }
        // Applies to every subreddit, not only NSFW ones: strict image filtering together with
        // either NSFW filtering or blur keeps the placeholder. For example, strict on, filtering
        // off and blur on still returns here.
        if ((ReadyPrefs.shouldUseStrictNsfwImageFiltering(getContext()) == true) && ((ReadyPrefs.shouldFilterNsfwContent(getContext()) || ReadyPrefs.isNsfwBlurEnabled(getContext()))) == true) {
            return;
        }

        if (getActivity() instanceof ReadyDrawerActivity) {
            ReadyDrawerActivity readyDrawerActivity = (ReadyDrawerActivity) getActivity();

            readyDrawerActivity.toolbarSubredditDescriptionTextView.setText(subredditComposite.getPublicDescription());
            // The pattern groups digits by thousands, so 1234567 is shown as 1,234,567 using the
            // default locale's separator.
            readyDrawerActivity.toolbarSubredditSubscribersTextView.setText(new DecimalFormat("#,###,###").format(subredditComposite.getSubscriberCount()));
            readyDrawerActivity.toolbarSubredditViewersTextView.setText(new DecimalFormat("#,###,###").format(subredditComposite.getAccountsActive()));

            // Without a banner the title does not fade, the app bar keeps its fixed toolbar
            // height, and the icon is hidden. With a banner the bar wraps its content and expands
            // with animation.
            if (StringUtils.isBlank(subredditComposite.getOptimalBannerImage())) {
                readyDrawerActivity.setTitleFadeEnabled(false);

                ViewUtils.setHeight(readyDrawerActivity.getAppBar(), AndroidUtils.dpToPx(56.0) + AndroidUtils.getStatusBarHeight(getContext()));
                readyDrawerActivity.toolbarBannerIconContainer.setVisibility(View.GONE);

            } else {
                readyDrawerActivity.toolbarBannerIconContainer.setVisibility(View.VISIBLE);
                readyDrawerActivity.setTitleFadeEnabled(true);

                ViewUtils.setHeight(readyDrawerActivity.getAppBar(), ViewGroup.LayoutParams.WRAP_CONTENT);
                readyDrawerActivity.getAppBar().setExpanded(true, true);
            }

            if (!StringUtils.isBlank(subredditComposite.getOptimalBannerImage())) {
                // The banner is reloaded only when its URL changed, ignoring case.
                if (!SafeUtils.equalsIgnoreCaseNullSafe(lastBannerImageUrl, subredditComposite.getOptimalBannerImage())) {
                    lastBannerImageUrl = subredditComposite.getOptimalBannerImage();
                    // The height is limited to 300 px; Integer.MIN_VALUE is Glide's value for
                    // keeping the original size, and here it applies to the width.
                    Glide.with(this)
                            .load(subredditComposite.getOptimalBannerImage())
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .override(Integer.MIN_VALUE, 300))
                            .into(readyDrawerActivity.toolbarBannerImageView);
                }
            }

            // The icon is reloaded only when the composite's icon URL differs from the last value
            // emitted by the icon loader.
            if (!SafeUtils.equalsIgnoreCaseNullSafe(lastIconImageUrl, subredditComposite.getIconImageUrl())) {
                SubredditUtils.loadSubredditIcon(getActivity(), readyDrawerActivity.toolbarBannerIconImageView, subredditComposite.getDisplayName())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                lastIconImageUrl = o.toString();

                                // A fallback icon is recognized by this path fragment in the
                                // emitted URL. The real icon is then prefetched, loaded again into
                                // the header, and pushed to the visible rows.
                                if (o.toString().contains("subreddit_fallback_icons")) {
                                    //If we're on the special subreddit fallback URL, prefetch the actual subreddit's icon and change this icon when done
                                    RedditSubredditImagesPrefetchJob.prefetchSubredditIcons(getContext(),
                                            sqliteOpenHelper,
                                            subredditComposite.getDisplayName(),
                                            subredditComposite.getIconImageUrl())
                                            .subscribeWith(new DisposableObserver() {
                                                @Override
                                                public void onNext(Object o) {
                                                    SubredditUtils.loadSubredditIcon(getActivity(), readyDrawerActivity.toolbarBannerIconImageView, subredditComposite.getDisplayName())
                                                            .subscribeWith(new OnNextObserver() {
                                                                @Override
                                                                public void handleNext(Object url) {
                                                                    // Records the icon URL after the prefetch, so a
                                                                    // later bind with the same URL skips loading.
                                                                    lastIconImageUrl = url.toString();
                                                                }
                                                            });

                                                    //Refresh the subreddit icons of the visible submissions after a short delay
                                                    AndroidUtils.postDelayed(500, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // Visible submission rows reload their subreddit
                                                                // icon so they pick up the prefetched image. Any
                                                                // exception, for example from a view that is gone,
                                                                // is swallowed.
                                                                for (RecyclerView.ViewHolder vh : RecyclerViewUtils.getChildViewHolders(recyclerView)) {
                                                                    if (vh instanceof SubmissionViewHolder) {
                                                                        ((SubmissionViewHolder) vh).loadSubredditIcon(getContext(), subredditComposite.getDisplayName());
                                                                    }
                                                                }
                                                            } catch (Exception ex) {

                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // When the prefetch fails, the icon container is
                                                    // hidden rather than left on the fallback image.
                                                    readyDrawerActivity.toolbarBannerIconContainer.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If loading the icon fails, the same prefetch-then-reload
                                // sequence runs as for a fallback icon.
                                RedditSubredditImagesPrefetchJob.prefetchSubredditIcons(getContext(),
                                        sqliteOpenHelper,
                                        subredditComposite.getDisplayName(),
                                        subredditComposite.getIconImageUrl())
                                        .subscribeWith(new DisposableObserver() {
                                            @Override
                                            public void onNext(Object o) {
                                                SubredditUtils.loadSubredditIcon(getActivity(), readyDrawerActivity.toolbarBannerIconImageView, subredditComposite.getDisplayName())
                                                        .subscribeWith(new OnNextObserver() {
                                                            @Override
                                                            public void handleNext(Object url) {
                                                                lastIconImageUrl = url.toString();
                                                            }
                                                        });

                                                //Refresh the subreddit icons of the visible submissions after a short delay
                                                AndroidUtils.postDelayed(500, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            for (RecyclerView.ViewHolder vh : RecyclerViewUtils.getChildViewHolders(recyclerView)) {
                                                                if (vh instanceof SubmissionViewHolder) {
                                                                    ((SubmissionViewHolder) vh).loadSubredditIcon(getContext(), subredditComposite.getDisplayName());
                                                                }
                                                            }
                                                        } catch (Exception ex) {

                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // The icon container is hidden when the prefetch
                                                // after a load error also fails.
                                                readyDrawerActivity.toolbarBannerIconContainer.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } else {
                readyDrawerActivity.toolbarBannerIconContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the stored composite's sidebar HTML into the drawer, using the subreddit theme for
     * the text view.
     */
    final void bindSidebar() {
        // The sidebar views exist only when the activity supplied a drawer in
        // setupSidebar; without one this does nothing.
        if (sidebarBodyCardView == null) return;

        // The theme is applied on every bind so a subreddit change recolors the view even before
        // its composite arrives.
        ThemeUtils.applySubredditThemeToView(sidebarBodyTextView, getSubredditName());

        if (getSubredditComposite() != null) {
            String body = RedditUtils.formatMarkdownHtml(getSubredditComposite().getSidebarHtml());

            // The HTML is set only when it differs, with null and blank counted as equal, so
            // repeated binds do not re-render identical content.
            if (!SafeUtils.equalsOrBothBlank(sidebarBodyTextView.getHtmlText(), body))
                sidebarBodyTextView.setHtmlText(body);

            // The card shows only when the formatted body is non-empty.
            ViewUtils.setVisibleOrGone(sidebarBodyCardView, !StringUtils.isEmpty(body));
        } else {
            // With no composite, for example right after changeSubreddit, the body is cleared and
            // the card hidden until the next bind.
            if (sidebarBodyTextView != null) sidebarBodyTextView.setHtmlText("");
            if (sidebarBodyCardView != null) sidebarBodyCardView.setVisibility(View.GONE);
        }
    }
    //endregion

    //region View Event Methods
    private void openGeneralSettings(View v) {
            // Reached only from the NSFW snackbar's Settings action.
            Intent intent = new Intent(getActivity(), GeneralSettingsActivity.class);
            getActivity().startActivity(intent);

                // Clicking a Snackbar action dismisses it, so it is shown again 750 ms later so
                // that it is still there after returning from settings.
                AndroidUtils.postDelayed(750, settingsHandler, ()-> reshowNsfwSnackbar());
        }

    private void reshowNsfwSnackbar() {
                // nsfwSnackbar is non-null here because this runs only after its own action was
                // clicked.
                if (nsfwSnackbar.isShown() == false) {
                        nsfwSnackbar.show();
                    }
            }

    private void showCommentPreviewTipIfIdle() {

                // The tip shows only when the user is not dragging the list and no refresh is
                // running, checked 1250 ms after data arrived.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING && !refreshing) {
                        ReadyUtils.showCommentPreviewTip(this);
                    }
            }

    private void showSubscribeTip() {
        ReadyUtils.showSubscribeTip(this, subredditRepository2);
    }

    private void recordVisit() {
        // Records the current argument name as visited, after the 500 ms delay set in
        // onViewCreated.
        subredditRepository2.addVisited(getSubredditName());
    }

    //endregion

    //region Setup and Data Methods
    protected void setupPinnedSubmissionsDelegate() {
        //Set the listeners of the pinned submissions delegate if it is registered
        if (getAdapter().getAdapterDelegatesManager().getDelegate(PinnedSubmissionsAdapterDelegate.class) != null) {
            // The delegate shares the normal submission and comment-preview listeners, then gets
            // the pinned-specific listener below.
            PinnedSubmissionsAdapterDelegate delegate = ((PinnedSubmissionsAdapterDelegate) getAdapter().getAdapterDelegatesManager().getDelegate(PinnedSubmissionsAdapterDelegate.class));
            delegate.setItemListener(createSubmissionItemListener(delegate));
            delegate.setPreviewCommentListener(createCommentsPreviewListener());

            //Also add a special ItemListener for the Pinned Submission
            delegate.setItemListener(new PinnedSubmissionsAdapterDelegate.PinnedSubmissionItemListener() {
                @Override
                public void onHideClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
                    //Remove the submission from the list
                    getAdapter().removeItem(submission);

                    //Set the Pinned Submission as hidden
                    ReadyPrefs.setPinnedSubmissionMessageHidden(getContext(), submission.getId());

                    //If the pending pinned submission has the same submission ID that is being hidden, clear it
                    PinnedSubmissionInformation pendingPlayback = ReadyPrefs.getPendingPinnedSubmissionInformation(getContext());

                    // The saved pending info is cleared only when it names the hidden submission,
                    // compared ignoring case, so setUpAdapter will not restore it; the hidden flag
                    // also blocks it in insertNativeAds and in the remote check.
                    if (pendingPlayback != null && pendingPlayback.getSubmissionId().equalsIgnoreCase(submission.getId())) {
                        ReadyPrefs.setPendingPinnedSubmissionInformation(getContext(), (PinnedSubmissionInformation)null);
                    }
                }

                @Override
                public void onLaterClicked(SubmissionComposite submission, SubmissionViewHolder holder) {
                    //Remove the submission from the list
                    getAdapter().removeItem(submission);
                    // This time starts the window in shouldShowPinned, 6 hours or 15 seconds,
                    // during which no pinned item is inserted.
                    ReadyPrefs.setPinnedSubmissionLaterClickTimeNow(getContext());
                }
            });
        }
    }

    public BrowseSubredditSubmissionsContract.Presenter getBrowsePresenter() {
        // Created once, with the current argument name and the default sort and time period from
        // preferences. The field is assigned before hideProgress runs, so the calls that
        // hideProgress makes back into getBrowsePresenter find the field already set and do not
        // recurse.
        if (presenter == null) {
            presenter = new BrowseSubredditSubmissionsPresenter<>(getSubredditName(), sqliteOpenHelper, getRedditApi(), redditPaginatorDataRepository);
            presenter.setSorting(ReadyPrefs.getDefaultSubmissionSort(getActivity()));
            presenter.setTimePeriod(ReadyPrefs.getDefaultSubmissionSortTimePeriod(getActivity()));
            presenter.attachView(this);

            hideProgress();
        }

        return presenter;
    }

    public void changeSubreddit(String newSubredditName) {
        // The stored composite is dropped when it is missing or names another subreddit, compared
        // ignoring case, before the same-subreddit check below.
        if (getSubredditComposite() == null || !getSubredditComposite().getDisplayName().equalsIgnoreCase(newSubredditName)) setSubredditComposite((SubredditComposite) null);

        // Switching to the subreddit the presenter already shows, ignoring case, stops here, so
        // nothing reloads.
        if (SafeUtils.equalsIgnoreCaseNullSafe(newSubredditName, getBrowsePresenter().getSubreddit())) return;

        lastBannerImageUrl = null;
        lastIconImageUrl = null;


        AndroidUtils.postDelayed(500, new Runnable() {
            @Override
            public void run() {
                subredditRepository2.addVisited(getSubredditName());
            }
        });

        getArguments().putString("bundle_key_subreddit_name", newSubredditName);
        // The field can be used directly because getBrowsePresenter above has already created it.
        // Sorting returns to the user's defaults for the new subreddit.
        presenter.setSorting(ReadyPrefs.getDefaultSubmissionSort(getActivity()));
        presenter.setTimePeriod(ReadyPrefs.getDefaultSubmissionSortTimePeriod(getActivity()));

        // The presenter now targets the new name.
        getBrowsePresenter().setQuery(newSubredditName);

        // The composite is null at this point, so this clears the sidebar body; setupBanner
        // schedules the bind that fills it once the new composite arrives.
        bindSidebar();

        setupBanner();

        if (getActivity() instanceof BaseActivity) {//Refresh toolbar title
            ((BaseActivity) getActivity()).setToolbarTitle(provideToolbarTitle());
        }

        // The toolbar color animates to the new subreddit's background color.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).animateToolbarColor(SubredditUtils.getSubredditBackgroundColor(getActivity(), newSubredditName));
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Each data load also runs the throttled remote pinned check.
        clearPendingPlayback();
    }
    //endregion

    //region Override Methods
    @Override
    public PaginatorContract.Presenter getPresenter() {
        return getBrowsePresenter();
    }

    @Override
    protected void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onPreferenceChanged(sharedPreferences, key);

        // Only the NSFW filter preference changes the snackbar; all other keys are handled by
        // super alone.
        if (key.equals("pref_filter_nsfw_content")) {
            updateNsfwSnackbar();
        }
    }

    @Override
    protected void onSubredditCompositeChanged() {
        super.onSubredditCompositeChanged();

        // A new composite can change the NSFW state, so the snackbar is reevaluated.
        updateNsfwSnackbar();
    }

    @Override
    protected void onAdapterCreated() {
        super.onAdapterCreated();

        setupPinnedSubmissionsDelegate();
    }

    public void updateNsfwSnackbar() {
        // The indefinite snackbar shows only for an NSFW subreddit while NSFW filtering is on; in
        // any other case it is dismissed if present.
        if (getActivity() != null && getSubredditComposite() != null
                && getSubredditComposite().isNsfw() == true && ReadyPrefs.shouldFilterNsfwContent(getActivity()) == true) {
            if (nsfwSnackbar == null) {
                // Built once and reused. The ", Login First" suffix and the action color are fixed
                // when it is created, so they reflect the login state and subreddit at that
                // moment.
                nsfwSnackbar =
                        SnackbarUtils.makeDetachedSnackbar(getActivity(), "NSFW Content Is Filtered" + (ReadyPrefs.hasAuthenticatedUsers(getContext()) ? "" : ", Login First"), Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(SubredditUtils.getSubredditTextColor(getActivity(), getSubredditComposite().getDisplayName()))
                        .setAction("Settings", view -> openGeneralSettings(view));

                nsfwSnackbar.show();
            } else if (!nsfwSnackbar.isShown()) {
                nsfwSnackbar.show();
            }

        } else SafeUtils.dismissSafely(nsfwSnackbar);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);

        try {
            // this.refreshing is read after super has updated it, so the tip is posted only when
            // refreshing starts and the presenter's offset is above zero; any exception is
            // ignored.
            if (this.refreshing && getBrowsePresenter().getOffset() > 0) {
                AndroidUtils.postDelayed(50, pinnedHandler, ()-> showSubscribeTip());
            }
        } catch (Exception ex) {}
    }

    @Override
    public SubredditSubmissionsContract.Presenter getSubredditPresenter() {
        return getBrowsePresenter();
    }

    @Override
    protected void onDataReady(List<SubmissionComposite> data) {
        super.onDataReady(data);

        // The tip check waits 1250 ms so it does not appear while the list is still settling or
        // being dragged.
        AndroidUtils.postDelayed(1250, scrollHandler, ()-> showCommentPreviewTipIfIdle());
    }

    @Override
    public void hideProgress() {
        super.hideProgress();

        // hideProgress also runs the throttled pinned check and refreshes the NSFW snackbar.
        clearPendingPlayback();
        updateNsfwSnackbar();
    }

    @Override
    public String provideToolbarTitle() {
        // Uses the display name from the loaded composite once it is available, otherwise super's
        // title.
        if (getSubredditComposite() != null) {
            return getSubredditComposite().getDisplayName();
        }

        return super.provideToolbarTitle();
    }

    @Override
    public List<PopupMenuItem> provideMenuOptions() {
        List<PopupMenuItem> options = super.provideMenuOptions();

        options.add(new PopupMenuItem("Submit", R.drawable.pencil_outline));
        options.add(new PopupMenuItem("Sidebar", R.drawable.ic_info_outline_white_24dp));
        options.add(new PopupMenuItem("Search", R.drawable.ic_search_white_24dp));

        // Subscribe or Unsubscribe is offered only for non-special names with a loaded composite;
        // the label follows isUserSubscriber.
        if (!ReadyUtils.isSpecialSubredditName(getSubredditName()) &&  getSubredditComposite() != null) {
            options.add(new PopupMenuItem(getSubredditComposite().isUserSubscriber() ? "Unsubscribe" : "Subscribe", R.drawable.ic_rss_feed_white_24dp));
        }

        boolean previouslyReadSubmission = false;

        if (getActivity() != null) {
            // The full dataset is scanned, including filtered items, and the loop stops at the
            // first hidden-read submission; Hide Read is offered only when one exists.
            for (Object o : getAdapter().getUnfilteredDataset()) {
                if (o instanceof SubmissionComposite) {
                    if (ReadyUtils.isSubmissionHidden(getActivity(), (SubmissionComposite) o)) {
                        previouslyReadSubmission = true;
                        break;
                    }
                }
            }
        }

        if (previouslyReadSubmission) {
            options.add(new PopupMenuItem("Hide Read", R.drawable.eye_off_outline));
        }

        return options;
    }

    @Override
    public boolean onMenuItemSelected(PopupMenuItem option) {
        // Matching is by label, so these strings must stay identical to those added in
        // provideMenuOptions.
        switch(option.getString()) {
            case "Sidebar":
                drawerLayout.openDrawer(Gravity.END);
                break;
            case "Subscribe":
                // The returned stream is subscribed with no observer, so any result or error is
                // not handled here.
                subredditRepository2.subscribeToSubreddit(ReadyPrefs.getCurrentUsername(getActivity()), getSubredditComposite()).subscribe();
                break;
            case "Unsubscribe":
                subredditRepository2.unsubscribeFromSubreddit(ReadyPrefs.getCurrentUsername(getActivity()), getSubredditComposite()).subscribe();
                break;
            case "Search":
                drawerLayout.openDrawer(Gravity.END);
                searchEditText.requestFocus();
                AndroidUtils.showKeyboard(searchEditText);
                break;
            case "Submit":
                onSwipeRefresh();
                break;
            case "Hide Read":
                // Without the dialog, hiding is applied once directly. The flag is turned on, the
                // data refiltered, then the flag turned off again unless permanent hiding is on,
                // so only the current list is filtered.
                if (!ReadyPrefs.isLegacyFlagDisabled(getActivity()) && !ReadyPrefs.shouldAskHideReadPermanentlyOrNot(getActivity())) {
                    getSubmissionsAdapter().setHideReadSubmissions(true);
                    getAdapter().refilterData();

                    if (!ReadyPrefs.shouldPermanentlyHideReadItems(getContext())) getSubmissionsAdapter().setHideReadSubmissions(false);
                } else {
                    // The hide is applied in the dismiss listener, so pressing Okay, Never Ask or
                    // closing the dialog in any way all apply it.
                    MaterialDialog dialog = MaterialDialogUtils.createBuilder(getActivity())
                            .title("Additional Hide Options")
                            .customView(R.layout.dialog_checkbox, false)
                            .positiveText("Okay")
                            .neutralText("Never Ask")
                            .onNeutral((d, which) -> {
                                // Never Ask turns off the prompt, so later Hide Read choices take
                                // the direct path above when the legacy flag allows.
                                ReadyPrefs.setShouldAskHideReadPermanentlyOrNot(getActivity(), false);
                            }).dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getSubmissionsAdapter().setHideReadSubmissions(true);
                                    getAdapter().refilterData();

                                    if (!ReadyPrefs.shouldPermanentlyHideReadItems(getContext()))
                                        getSubmissionsAdapter().setHideReadSubmissions(false);
                                }
                            })
                            .show();
                    // Each checkbox writes its preference at once, so the dismiss listener reads
                    // the permanent-hide value as last toggled.
                    AppCompatCheckBox permanentlyHideCheckbox = (AppCompatCheckBox) dialog.findViewById(R.id.dialog_hide_options_permanently_hide_checkbox);
                    AppCompatCheckBox accountBasedHideCheckbox = (AppCompatCheckBox) dialog.findViewById(R.id.dialog_hide_options_account_based_hiding_checkbox);

                    permanentlyHideCheckbox.setChecked(ReadyPrefs.shouldPermanentlyHideReadItems(getActivity()));
                    accountBasedHideCheckbox.setChecked(ReadyPrefs.shouldHideReadSubmissionOnReddit(getActivity()));

                    permanentlyHideCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> ReadyPrefs.setShouldPermanentlyHideReadItems(getActivity(), isChecked));
                    accountBasedHideCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> ReadyPrefs.setShouldHideReadSubmissionOnReddit(getActivity(), isChecked));

                    permanentlyHideCheckbox.setText("Permanently hide any read items? Note that submission loads will take longer if entire pages of content hidden unless you enabled account based hiding.");

                    // Account-based hiding is disabled when there is no last authenticated user.
                    if (ReadyPrefs.hasLastAuthenticatedUser(getActivity()) == false) {
                        accountBasedHideCheckbox.setEnabled(false);
                        accountBasedHideCheckbox.setText("Account based hiding requires you to be logged in");
                    } else {
                        accountBasedHideCheckbox.setEnabled(true);
                        accountBasedHideCheckbox.setText("Enable account based hiding? Submissions will be hidden anywhere you visit Reddit with your account.");
                    }
                }
                break;
        }

        // Every option also goes to super, including those handled here.
        return super.onMenuItemSelected(option);
    }

    /**
     * Inserts the pinned submission in front of the first submission of the transformed data
     */
    @Override
    public List insertNativeAds(List<SubmissionComposite> newData) {
        // Places the pinned submission just before the first submission in the transformed data.
        // For example, [ad, s1, s2] gives index 1 and becomes [ad, pinned, s1, s2].
        List data = super.insertNativeAds(newData);

        if (pinnedSubmission == null)  Timber.d("transformNewData() pinned submission is null");

        // pinnedSubmission is not cleared after insertion, so every transformed page that passes
        // these checks receives it.
        if (shouldShowPinned(pinnedInformation) && pinnedSubmission != null && !ReadyPrefs.isPinnedSubmissionMessageHidden(getContext(), pinnedSubmission.getId())) {
            int indexOfFirstSubmission = CollectionsUtils.indexOfInstance(data, SubmissionComposite.class, 0);

            CollectionsUtils.insertAt(data, pinnedSubmission, indexOfFirstSubmission);
        }

        return data;
    }
    //endregion

    //region Pinned submission
    private boolean shouldShowPinned(PinnedSubmissionInformation information) {
        // No info means no pinned item at all.
        if (information == null) return false;

        // Suppresses the pin for 6 hours after Later, or 15 seconds when the legacy flag is off.
        // For example, Later pressed 2 hours ago gives 7,200,000 ms, below 21,600,000 ms, so the
        // pin is not shown.
        long defaultAutoRefreshInterval  = TimeUnit.HOURS.toMillis(6);
        if(ReadyPrefs.isLegacyFlagOff(getContext())) {
            defaultAutoRefreshInterval = TimeUnit.SECONDS.toMillis(15);
        }

        //Do not show the pinned submission if the later option was recently pressed
        if (TimeUtils.millisSince(ReadyPrefs.getPinnedSubmissionLaterClickTime(getContext())) < defaultAutoRefreshInterval) {
            Timber.d("Pinned submission will not be showing because later was recently clicked");

            return false;
        }

        boolean isHot;
        boolean willBeVisible = true;

        int position = information.getPosition();
        long timestamp = information.getTimestamp();

        //Recent pinned posts only show on special subreddits sorted by hot or best, urgency 3 always shows
        if (position == 1) {
            // Urgency 1: for 12 hours after its created time it shows only on a special subreddit
            // sorted by HOT or BEST; after that it shows everywhere.
            isHot = false;
            if (ReadyUtils.isSpecialSubredditName(getBrowsePresenter().getSubreddit())) {
                Sorting sorting = getBrowsePresenter().getSorting();
                isHot = sorting == Sorting.HOT || sorting == Sorting.BEST;
            }

            if (TimeUtils.millisSince(timestamp) <= TimeUnit.HOURS.toMillis(12)) {
                willBeVisible = isHot;
            }
        } else if (position != 3) {
            // Any urgency other than 1 and 3 follows the same rule with a 3-hour window. For
            // example, urgency 2 created 5 hours ago is past the window and is visible. Urgency 3
            // skips both branches and stays visible.
            isHot = false;
            if (ReadyUtils.isSpecialSubredditName(getBrowsePresenter().getSubreddit())) {
                Sorting sorting = getBrowsePresenter().getSorting();
                isHot = sorting == Sorting.HOT || sorting == Sorting.BEST;
            }

            if (TimeUtils.millisSince(timestamp) <= TimeUnit.HOURS.toMillis(3)) {
                willBeVisible = isHot;
            }
        }

        Timber.d("Pinned submission will" + (willBeVisible ? " " : " not ") + "be showing");

        return willBeVisible;
    }

    /**
     * Loads the pinned submission so it can be inserted the next time new data is transformed
     */
    public void loadPinnedSubmission(PinnedSubmissionInformation information) {
        // Fetches the submission with the preference-defined number of preview comments. Errors
        // are logged by the composed transformer and otherwise ignored, leaving pinnedSubmission
        // as it was.
        Timber.d("Querying pinned submission SubmissionComposite");
        SubmissionDataQuery query = new SubmissionDataQuery();
        query.setSubmissionId(information.getSubmissionId());
        query.setCommentAmount(ReadyPrefs.getNumberOfCommentsToPreview(getContext()));
        redditPaginatorDataRepository.getSubmissionWithCommentsNetwork(query)
                .compose(RxAndroidUtils.logErrorsObservable())
                .subscribeWith(new DisposableObserver<SubmissionDataQueryResponse>() {
                    @Override
                    public void onNext(SubmissionDataQueryResponse response) {
                        SubmissionComposite item = response.getData();
                        // The temporary tag marks this item as the pinned one.
                        item.addTempTag("IS_PINNED_BY_READY");

                        pinnedSubmission = item;

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //endregion
}
