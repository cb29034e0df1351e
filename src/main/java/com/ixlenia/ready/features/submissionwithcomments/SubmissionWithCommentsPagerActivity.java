/*
 * Pages horizontally through a list of Reddit submissions, one SubmissionWithCommentsFragment per
 * page. onCreate seeds the shared adapter with the starting submission held in repository memory,
 * then appends the following submissions loaded from the database. The pager adapter reads its
 * page count and items from that same adapter. Selecting a page resets the other pages to a
 * passive state and pauses their playable content, then activates the selected page. Once the
 * first batch has arrived, it asks the lazily created presenter for more when the selection is
 * within two pages of the end. Presenter callbacks change adapter data and then notify the pager
 * adapter, so both stay in step.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.base.ToolbarFragment;
import com.ixlenia.ready.base.ViewPagerActivity;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.features.ads.AdUtils;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionContract;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapter;
import com.ixlenia.ready.features.submissions.generic.SubmissionsPaginatorPresenter;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsAdapter;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.user.UserContributionsFragment;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.view.BetterFragmentStatePagerAdapter;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.mopub.mobileads.MoPubView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubmissionWithCommentsPagerActivity extends ViewPagerActivity implements HasDrawerLayout, SubmissionContract.View {
    /**
     * Holds the submissions shown as pages. Its type depends on whether the query names a
     * subreddit, and it is the data source that the pager adapter counts and reads.
     */
    SubmissionsAdapter adapter;
    @BindView(R.id.banner_adView) MoPubView bannerAdView;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    BetterFragmentStatePagerAdapter pagerAdapter;
    /**
     * Positions whose first-visit playable update has already been posted. Entries are dropped
     * when their page is destroyed, so a rebuilt page gets that update again.
     */
    Set<Integer> visitedPages = new HashSet<>();
    RedditPaginatorDataRepository repository;
    ReadyDrawerHelper drawerHelper;
    /**
     * Set by setupFragment when a non-first page is configured without enter animation. The next
     * scroll with a positive pixel offset consumes it.
     */
    boolean pendingCommentRefresh = false;
    private SubmissionContract.Presenter mPresenter;
    /**
     * These two flags make the intent's start time and scroll-to comment go only to the first
     * fragment built for position 0. Later rebuilds of that page get neither.
     */
    private boolean startTimeSent = false;
    private boolean scrollCommentSent = false;
    private DisposableObserver followingSubmissionsObserver;
    /**
     * Runs the delayed drawer setup. onDestroy clears its queue so initDrawer cannot fire after
     * the activity is gone.
     */
    private final Handler drawerSetupHandler = new Handler();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_submission_with_comments_pager;
    }

    private long getPlayableStartTime() {
        return getIntent().getLongExtra("bundle_key_playable_content_start_time", 0L);
    }

    private String getScrollToCommentId() {
        return getIntent().getStringExtra("bundle_key_scroll_to_comment_id");
    }

    @Override
    public void notifySubmissionChanged(final SubmissionViewHolder viewHolder) {

    }

    @Override
    public void showComments(final SubmissionComposite submissionComposite, final List<CommentListItem> comments, SubmissionViewHolder viewHolder) {

    }

    @Override
    public void showError(final Throwable error, final String dataSetId) {

    }

    /**
     * Used by onCreate with a list holding either the single starting submission or nothing.
     */
    public void showSubmissions(final List<SubmissionComposite> submissions) {
        adapter.showData(submissions);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSubmissionSaved(boolean saved, SubmissionViewHolder viewHolder) {

    }

    @Override
    protected void configureViewPager() {
        super.configureViewPager();
        viewpager.setPageMargin(AndroidUtils.dpToPx(8.0));
        viewpager.setPageMarginDrawable(new ColorDrawable(ReadyThemeManager.getContentFrameBackgroundColor()));
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires once per pending refresh, on the first scroll frame that has moved off the
                // current page. The loop bound makes it visit only position + 1, the page coming
                // into view, which gets enter animation and a cached submission load.
                if (positionOffsetPixels > 0 && pendingCommentRefresh) {
                    pendingCommentRefresh = false;
                    final int startPosition = position + 1;
                    for(int index = startPosition; index < position + 2; index++) {
                        Fragment fragment = pagerAdapter.getRegisteredFragment(index);
                        if(fragment instanceof SubmissionWithCommentsFragment) {
                            final SubmissionWithCommentsFragment submissionWithCommentsFragment = (SubmissionWithCommentsFragment)fragment;
                            submissionWithCommentsFragment.setAnimateEnter(true);
                            if(index == startPosition) {
                                submissionWithCommentsFragment.loadCachedSubmission();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Records the time of any move past the first page. setupFragment compares that
                // time against a seven-day window to choose the enter animation.
                if(position > 0) {
                    ReadyPrefs.setLastSubmissionWithCommentsPagerActivityPageChange(SubmissionWithCommentsPagerActivity.this, CalendarUtils.currentTimeMillis());
                }

                // canLoadMore is false until the following submissions arrive. Example: with 5
                // items, selecting position 3 gives 3 + 2 >= 5, so the next page is requested.
                if(canLoadMore == true) {
                    if(position + 2 >= adapter.getItemCount()) {
                        loadMore();
                    }
                }

                Object item = adapter.getDataItem(position);

                if(item instanceof SubmissionComposite && item != null) {
                    final SubmissionComposite submissionComposite = (SubmissionComposite)item;
                    final String subreddit = submissionComposite.getSubredditName();
                    setStatusBarColor(SubredditUtils.getStatusBarColor(SubmissionWithCommentsPagerActivity.this, subreddit));
                }

                int totalDelay = 0;

                // Every other registered page is reset to its passive setup and has its playable
                // content paused. setupFragment receives the selected position, not index, so
                // selecting page 0 gives every other page enter animation and leaves its update
                // delay untouched.
                for(int index = 0; index < pagerAdapter.getCount(); index++) {
                    if(index != position) {
                        final Fragment fragment = pagerAdapter.getRegisteredFragment(index);
                        if(fragment != null) {
                            if(fragment instanceof SubmissionWithCommentsFragment) {
                                final SubmissionWithCommentsFragment submissionWithCommentsFragment = (SubmissionWithCommentsFragment)fragment;
                                setupFragment(fragment, position);
                                submissionWithCommentsFragment.pausePlayableContent();
                            }
                        }
                    }
                }

                final Fragment fragment = pagerAdapter.getRegisteredFragment(position);

                if(drawerHelper != null) {
                    drawerHelper.onFragmentChanged(fragment);
                }

                totalDelay = 50;

                // The check reads the set before the position is added further down, so a page
                // counts as new on its first selection after creation or destruction.
                final boolean visited = visitedPages.contains(position);

                // The selected fragment is refreshed and reported to the drawer again after 50 ms,
                // in addition to the immediate drawer notification above.
                AndroidUtils.postDelayed(totalDelay, () -> {
                    onFragmentSelected(fragment);
                });

                // The selected page turns on scroll-on-load, title refresh and both animations,
                // and gets a playable update after 10 ms. On a first visit, a second update is
                // posted after 0 ms on page 0 or after 100 ms elsewhere.
                if (fragment != null && fragment instanceof SubmissionWithCommentsFragment) {
                    final SubmissionWithCommentsFragment submissionWithCommentsFragment = (SubmissionWithCommentsFragment) fragment;
                    submissionWithCommentsFragment.setScrollOnLoad(true);
                    submissionWithCommentsFragment.setRefreshTitleOnLoad(true);
                    submissionWithCommentsFragment.setAnimateExit(true);
                    submissionWithCommentsFragment.setAnimateEnter(true);
                    AndroidUtils.postDelayed(10, submissionWithCommentsFragment::updatePlayableContent);

                    if (visited == false) {
                        visitedPages.add(position);
                        // No delay for the first page
                        int playableDelay = position == 0 ? 0 : 100;
                        AndroidUtils.postDelayed(playableDelay, submissionWithCommentsFragment::updatePlayableContent);
                    }
                }
            }
        };

        viewpager.addOnPageChangeListener(onPageChangeListener);

        // Apply the page selection logic to the initially shown page
        viewpager.post(() -> onPageChangeListener.onPageSelected(viewpager.getCurrentItem()));
    }

    /**
     * Starts true, but onCreate sets it false before the superclass runs. It returns to true only
     * when the following-submissions observer delivers a batch, so a failed load leaves paging
     * off.
     */
    boolean canLoadMore = true;
    /**
     * Turns read/hidden filtering back on for later batches, which onCreate disabled for the
     * initial set. It then has the presenter load its next page, creating it on the first call.
     */
    final void loadMore() {
        adapter.setHideReadSubmissions(ReadyPrefs.shouldAskHideReadPermanentlyOrNot(asActivity()));
        adapter.setShowHiddenItems(false);
        getPresenter().loadNextPage();
    }

    private void loadBannerAd() {
        AdUtils.setupBannerAd(bannerAdView);
    }

    /**
     * Puts a page into its passive state. It is called when the pager adapter builds a page and,
     * from onPageSelected, for every page other than the selected one.
     */
    protected void setupFragment(Fragment fragment, final int position) {
        if(fragment instanceof PaginatorFragment) {
            final PaginatorFragment paginatorFragment = (PaginatorFragment)fragment;
            // Paginator pages do not refresh or prefetch on their own inside the pager.
            paginatorFragment.setAutoRefreshEnabled(false);
            paginatorFragment.setPrefetchEnabled(false);
            if(paginatorFragment instanceof UserContributionsFragment) {
                ((UserContributionsFragment) paginatorFragment).setShowSubtitle(false);
            }
        }

        if(fragment instanceof SubmissionWithCommentsFragment) {
            final SubmissionWithCommentsFragment submissionWithCommentsFragment = (SubmissionWithCommentsFragment)fragment;
            // Pages start passive; the selected page turns these on in onPageSelected
            submissionWithCommentsFragment.setRefreshTitleOnLoad(false);
            submissionWithCommentsFragment.setAnimateExit(false);
            submissionWithCommentsFragment.setVisibleToUser(false);

            // Page 0 always animates in. Other pages animate only when the last recorded page
            // change is at most seven days old; otherwise the animation is deferred to the next
            // scroll through pendingCommentRefresh.
            if(position == 0) {
                submissionWithCommentsFragment.setAnimateEnter(true);
            }
            else {
                // 1000*60*60*24*7 is 604,800,000, which fits in an int; the subtraction and
                // comparison are done in long.
                final boolean isPastOneWeek = (CalendarUtils.currentTimeMillis() - ReadyPrefs.getLastSubmissionWithCommentsPagerActivityPageChange(this) <= (1000 * 60 * 60 * 24 * 7));
                submissionWithCommentsFragment.setAnimateEnter(isPastOneWeek);
                if(isPastOneWeek == false) {
                    pendingCommentRefresh = true;
                }
            }

            // Non-first pages get an update delay of 1, while page 0 keeps whatever value it
            // already had.
            if(position != 0) {
                submissionWithCommentsFragment.setUpdateDelay(1);
            }
        }

        if(fragment instanceof ToolbarFragment) {
            ((ToolbarFragment)fragment).setShowDropdownIndicator(true);
        }
    }

    @Override
    protected void setupPagerAdapter() {
        super.setupPagerAdapter();
        // Builds pages on demand from adapter data. getCount must match adapter.getItemCount,
        // which is why every data change below is followed by notifyDataSetChanged.
        pagerAdapter = new BetterFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Fragment getItem(final int position) {
                BaseFragment baseFragment;
                Object item = adapter.getDataItem(position);

                if (item instanceof SubmissionComposite) {
                    final SubmissionComposite submissionComposite = (SubmissionComposite) item;
                    final String submissionId = submissionComposite.getId();
                    final String subreddit = submissionComposite.getSubredditName();
                    long startTime = 0;

                    // Only the first creation of page 0 receives the intent's start time and
                    // scroll-to comment id. Both flags are set on first use, so a recreated page 0
                    // gets 0 and null, as every other position always does.
                    if(position == 0) {
                        String commentId = null;
                        if(startTimeSent == false) {
                            startTimeSent = true;
                            startTime = getPlayableStartTime();
                        }
                        if(scrollCommentSent == false) {
                            scrollCommentSent = true;
                            commentId = getScrollToCommentId();
                        }
                        baseFragment = SubmissionWithCommentsFragment.newInstance(submissionId, subreddit, commentId, null, startTime, null);
                    }
                    else {
                        baseFragment = SubmissionWithCommentsFragment.newInstance(submissionId, subreddit, null, null, startTime, null);
                    }
                } else {
                    // Items that are not submissions still get a page, a plain BaseFragment, so
                    // the page count stays equal to the item count.
                    baseFragment = new BaseFragment();
                }

                setupFragment(baseFragment, position);

                return baseFragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                // Forgetting the position lets a recreated page repeat its first-visit playable
                // update.
                visitedPages.remove(position);
            }
        };

        getViewPager().setAdapter(pagerAdapter);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showItems(final List<SubmissionComposite> submissions) {
        // Reached from the following-submissions observer and from the presenter. The adapter
        // grows first and the pager is then told, so getCount follows the new size.
        adapter.addData(submissions);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendItems(final List<SubmissionComposite> items) {
        adapter.removeData(items);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showRetry() {
        // Empties the pager entirely, since getCount drops to the adapter's cleared size.
        adapter.clearData();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPage(RedditPaginatorDataQueryResponse pageContent) {

    }

    @Override
    public void replaceItems(List<SubmissionComposite> items) {
        adapter.updateData(items);
        pagerAdapter.notifyDataSetChanged();
    }

    private ArrayList<String> getFollowingSubmissionIds() {
        return getIntent().getStringArrayListExtra("bundle_key_following_submission_ids");
    }

    private String getSubmissionId() {
        return getIntent().getStringExtra("bundle_key_submission_id");
    }

    private RedditPaginatorDataQuery getPaginatorDataQuery() {
        // Parses the query from the intent's JSON on each call. Gson returns null for a null
        // string, so the extra must be present for onCreate and getPresenter.
        return GsonUtils.createGson().fromJson(getIntent().getStringExtra("bundle_key_paginator_data_query"), RedditPaginatorDataQuery.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps onPageSelected from paging forward until the following submissions are in.
        canLoadMore = false;

        // The adapter is built and set to show read and hidden items before super.onCreate,
        // because the pager adapter's getCount and getItem read it.
        RedditPaginatorDataQuery paginatorDataQuery = getPaginatorDataQuery();
        if(StringUtils.isEmpty(paginatorDataQuery.getSubreddit()) == false) {
            adapter = new SubredditSubmissionsAdapter(this);
            ((SubredditSubmissionsAdapter)adapter).setSubreddit(paginatorDataQuery.getSubreddit());
        }
        else {
            adapter = new SubmissionsAdapter(this);
        }

        adapter.setHideReadSubmissions(false);
        adapter.setShowHiddenItems(true);
        super.onCreate(savedInstanceState);

        // Injection fills repository, which the starting-submission lookup below needs.
        ReadyApplication.getAppComponent(this).inject(this);

        drawerHelper = new ReadyDrawerHelper(this, drawerLayout);
        drawerHelper.showBackButton();

        // The drawer is initialised two seconds later on drawerSetupHandler.
        AndroidUtils.postDelayed(2000, drawerSetupHandler, this::initDrawer);

        final List<SubmissionComposite> submissionList = new ArrayList<>();
        // The starting submission is read from repository memory only. When it is absent, the
        // pager starts empty and an analytics event is logged.
        final SubmissionComposite startingSubmission = repository.getSubmissionMemorySync(getSubmissionId());

        if (startingSubmission != null) {
            submissionList.add(startingSubmission);
        } else {
            Analytics.logEvent(getActivityContext(), "SubmissionWithCommentsPagerActivity could not load starting submission from memory");
        }

        showSubmissions(submissionList);

        // Following submissions load asynchronously, and each emitted list is appended and enables
        // loadMore. Errors and completion are ignored, so a failure leaves canLoadMore false.
        followingSubmissionsObserver = databaseHelper.loadSubmissions(getFollowingSubmissionIds())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        appendLoadedItems((List<SubmissionComposite>) o);
                    }

                    public void appendLoadedItems(final List<SubmissionComposite> followingSubmissions) {
                        showItems(followingSubmissions);
                        canLoadMore = true;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        loadBannerAd();
    }

    private void initDrawer() {
        drawerHelper.initialize();
    }

    /**
     * Created on first use, normally from loadMore. The query is parsed again from the intent, and
     * attachView routes the presenter's callbacks back into this activity.
     */
    public SubmissionContract.Presenter getPresenter() {
        if (mPresenter == null) {
            final RedditPaginatorDataQuery redditPaginatorDataQuery = getPaginatorDataQuery();
            mPresenter = new SubmissionsPaginatorPresenter<>(databaseHelper, getRedditApi(), repository);
            mPresenter.setQuery(redditPaginatorDataQuery);
            mPresenter.attachView(this);
            hideProgress();
        }
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops the observer from appending to the adapter after destruction, and
        // removing the handler's callbacks cancels a pending initDrawer.
        SafeUtils.disposeSafely(followingSubmissionsObserver);
        drawerSetupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        bannerAdView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the status bar colour for the visible page's subreddit, then re-prepares that
        // page 20 ms later.
        if(getCurrentFragment() instanceof SubmissionWithCommentsFragment) {
            String subreddit = ((SubmissionWithCommentsFragment) getCurrentFragment()).getSubredditName();
            setStatusBarColor(SubredditUtils.getStatusBarColor(this, subreddit));
        }
        // Re-prepare the current page shortly after resuming
        AndroidUtils.postDelayed(20, () -> prepareCurrentFragment());
    }

    private void prepareCurrentFragment() {
        // Any exception here, such as one from a pager adapter not yet built, is swallowed.
        try {
            Fragment fragment = pagerAdapter.getRegisteredFragment(viewpager.getCurrentItem());
            HackyUtils.refreshFragment(fragment);
        }
        catch(Exception ignored) { }
    }

    /**
     * Runs 50 ms after a page is selected.
     */
    private void onFragmentSelected(final Fragment fragment) {
        HackyUtils.refreshFragment(fragment);

        if(drawerHelper != null) {
            drawerHelper.onFragmentChanged(fragment);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // May run before setupPagerAdapter has created the adapter or before views are bound; returns
        // null then.
        if (viewpager == null || pagerAdapter == null) {
            return null;
        }

        return pagerAdapter.getRegisteredFragment(viewpager.getCurrentItem());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // drawerHelper is still null for fragments attached before onCreate creates it, such as
        // ones restored during super.onCreate.
        if(drawerHelper != null) {
            drawerHelper.onFragmentChanged(fragment);
        }
    }
}
