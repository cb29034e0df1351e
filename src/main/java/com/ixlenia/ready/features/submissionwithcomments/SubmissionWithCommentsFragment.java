/*
 * Shows one Reddit submission and its comment tree in a RecyclerView, inside an entry and exit
 * transition that grows out of, and shrinks back to, the list item the user tapped. A presenter
 * built in onCreateView loads the submission and comments, and the contract's view methods
 * (showSubmission, showComments, showMoreChildrenComments, showError, setRefreshing) bind the
 * results to SubmissionWithCommentsFragmentAdapter. The fragment arguments hold the thread
 * identity: submission id, subreddit, focus comment and scroll-to comment. Every getter re-reads
 * that bundle, and updateSubmission rewrites it when a submission with another id arrives. A
 * bottom bar is both a reply composer and a navigation strip, and its buttons also take
 * fling-to-vote and long-press-to-save gestures on the submission. An optional auto-refresh loop,
 * offered after repeated manual refreshes, reloads the thread from a Handler every 3 to 15 seconds
 * until it is cancelled or the fragment stops.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;
import com.ixlenia.listeners.animator.OnAnimationEndOrCancelListener;
import com.ixlenia.listeners.animator.onAnimationEndListener;
import com.ixlenia.liveviews.liveviews.collapsingtoolbarlayout.LiveCollapsingToolbarLayout;
import com.ixlenia.liveviews.liveviews.toolbar.LiveToolbar;
import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.model.MarkdownToHtmlException;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.base.ToolbarFragment;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.comments.CommentBottomSheetBuilder;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.CommentNavigationOption;
import com.ixlenia.ready.features.comments.ContributionReplyHelper;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItemViewHolder;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.contributions.TextContributionOptionsComponentViewHolder;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.main.GeneralSettingsActivity;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolderPlayableContentHelper;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolderUtils;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.user.UserContributionsActivity;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.TransitionAnimationInformation;
import com.ixlenia.ready.model.ViewInfo;
import com.ixlenia.ready.model.events.SubmissionChangedEvent;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentForwarder;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.ContributionForwarder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.eventbus.ActivityTransitionEvent;
import com.ixlenia.ready.other.eventbus.SharedElementViewVisibilityEvent;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.other.rxjava.OnNextDisposableObserver;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.ready.view.components.CustomLinearLayoutManager;
import com.ixlenia.ready.view.components.RecyclerViewTopAndBottomSpacingItemDecoration;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.ready.view.interfaces.OverrideBackPressed;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.RecyclerViewUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.ixlenia.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Implements the contract's view side, HasRecyclerView through getRecyclerView, and
 * OverrideBackPressed. shouldOverrideOnBackPressed returns overrideBackPress, which stays true
 * until the animated exit or exitFragment clears it, so the host sees true until this fragment's
 * exit path has run.
 */
public class SubmissionWithCommentsFragment extends ToolbarFragment implements SubmissionWithCommentsContract.View, HasRecyclerView, OverrideBackPressed{

    /**
     * The arguments are the single store for the thread identity. Getters re-read them on every
     * call, and newInstance leaves optional keys out when they are blank. updateSubmission
     * overwrites the id and subreddit keys when a different submission arrives, and
     * showSingleThreadMode removes the focus key so that later reloads fetch the full thread.
     */
    private static final String BUNDLE_KEY_SUBMISSION_ID = "bundle_key_comments_fragment_submission_id";
    private static final String BUNDLE_KEY_SUBREDDIT_NAME = "bundle_key_comments_fragment_submission_subreddit_name";
    private static final String BUNDLE_KEY_FOCUS_COMMENT_ID = "bundle_key_comments_fragment_focus_comment_id";
    private static final String BUNDLE_KEY_SCROLL_TO_COMMENT_ID = "bundle_key_scroll_to_comment_id";
    private static final String BUNDLE_KEY_PLAYABLE_CONTENT_START_TIME = "bundle_key_playable_content_start_time";
    /**
     * Stored as a JSON string through GsonUtils and parsed again on every call to
     * getTransitionAnimationInformation, so onBackPressed builds several separate copies of it.
     */
    private static final String BUNDLE_KEY_TRANSITION_ANIMATION_INFORMATION = "bundle_key_transition_animation_information";

    @BindView(R.id.coordinator_layout)
    View layoutContainer;

    /**
     * Both views belong to the host activity and are found by id in onCreate and again in
     * onCreateView. The exit animation fades and clips drawerLayout. The enter transition makes
     * contentFrameLayout's background transparent until resetViewsAfterTransition restores it.
     */
    protected View drawerLayout;
    protected FrameLayout contentFrameLayout;

    @Inject protected ContentLinkRepository contentLinkRepository2;

    @BindView(R.id.comment_bottom_bar_container) View commentBottomBarContainer;
    @BindView(R.id.comment_bottom_bar_container_without_arrow) View commentBottomBarContainerWithoutArrow;
    @BindView(R.id.comment_bottom_bar_buttons_container) View commentBottomBarButtonsContainer;
    @BindView(R.id.comment_bottom_bar_expand_arrow) ImageView commentBottomBarExpandArrowImageView;
    @BindView(R.id.comment_bottom_bar_shadow_imageview) ImageView commentBottomBarShadowImageView;

    @BindView(R.id.comment_bottom_bar_reply_button_container) View commentBottomBarReplyButtonContainer;
    @BindView(R.id.comment_bottom_bar_cancel_container) View commentsBottomBarCancelReplyContainer;
    @BindView(R.id.text_contribution_scrollview) ScrollView commentBottombarReplyEditTextScrollView;
    @BindView(R.id.text_contribution_edittext) AppCompatEditText commentsBottomBarReplyEditText;
    @BindView(R.id.comment_bottom_bar_submit_container) TextView commentsBottomBarReplySubmitTextView;

    @BindView(R.id.comment_bottom_bar_method_container) View commentBottomBarMethodContainer;
    @BindView(R.id.comment_bottom_bar_prev_container) View commentBottomBarPrevContainer;
    @BindView(R.id.comment_bottom_bar_next_container) View commentBottomBarNextContainer;
    @BindView(R.id.comment_bottom_bar_collapse_container) View commentBottomBarCollapseContainer;

    @BindView(R.id.comment_bottom_bar_reply_component_container) View commentBottomBarReplyComponentContainer;

    @BindView(R.id.comment_bottom_bar_method_textview) TextView commentBottomBarMethodTextView;

    @Inject protected RedditPaginatorDataRepository paginatorRepository;

    @BindView(R.id.fragment_comments_recycler_view) RecyclerView recyclerView;

    @Inject protected ActionRepository actionRepository2;

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built in setupReplyBar around the bar's reply component and bound to the bar's edit text, so
     * it stays null until the delayed setup in resetViewsAfterTransition has run.
     */
    private TextContributionOptionsComponentViewHolder replyComponentViewHolder;

    private SubmissionWithCommentsFragmentAdapter commentsAdapter;
    /**
     * Created in onCreateView. It plays or pauses the media of the submission row at adapter
     * position 0, as decided by updatePlayableContent, and is given the submission again whenever
     * that row is recycled.
     */
    SubmissionViewHolderPlayableContentHelper playableContentHelper;

    private LinearLayoutManager layoutManager;

    private SubmissionWithCommentsContract.Presenter presenter;

    private SubmissionComposite submission;
    private Snackbar nsfwSnackbar;

    /**
     * Subscription of the adapter's async list update. showComments disposes the previous one
     * before starting another, so an older update is ended before a newer one begins, and
     * onDestroy disposes the last one.
     */
    private Disposable dataUpdateDisposable;
    /**
     * Holds the scroll pipeline from startRefreshTimer. onResume adds a new one and onPause clears
     * it, so the pipeline exists only while the fragment is resumed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives the dy of every scroll callback; startRefreshTimer buffers these values into time
     * windows.
     */
    private PublishSubject<Integer> scrollSubject = PublishSubject.create();

    /**
     * Offset between the clicked list item and the list's laid-out position, set in onCreateView
     * when an enter transition runs. startTranslationY also sets the length of the clip animation
     * in animateTransitionIn.
     */
    private int startTranslationX;
    private int startTranslationY;
    /**
     * Limits animateTransitionIn to a single delayed retry when the first row has not been laid
     * out yet.
     */
    private boolean transitionRetryPosted = false;

    private Snackbar singleThreadSnackbar;

    /**
     * Created on first use in scheduleDelayedUpdate. Pending callbacks are removed before each new
     * post, so only the most recently scheduled refresh runs.
     */
    private Handler updateHandler;
    /**
     * Timestamp shared by openAuthorProfile and the bottom sheet's author and subreddit actions.
     * Any of these within 750 ms of the last one is ignored, so a quick double tap opens only one
     * activity.
     */
    long lastUserOpenTime;
    /**
     * True from the start of showCommentBar's animation until it ends or is cancelled;
     * showCommentBar returns early while it is set.
     */
    private boolean commentBarAnimating;
    boolean pendingFocus = false;

    /**
     * Both transition flags start true. A caller that sets animateEnter to false before
     * onCreateView skips the cached load and the enter animation and goes straight to
     * resetViewsAfterTransition.
     */
    public SubmissionWithCommentsFragment() {
        super();

        animateEnter = true;
        animateExit = true;
    }

    private boolean animateEnter;
    private boolean animateExit;
    /**
     * When false, the scroll pipeline still runs but does not call updatePlayableContent.
     */
    private boolean refreshTitleOnLoad = true;
    private boolean scrollOnLoad = true;

    /**
     * Zero binds a new submission to the adapter immediately. A positive value posts the bind that
     * many milliseconds later; for example, 300 delays it by 300 ms.
     */
    private int updateDelay = 0;

    /**
     * The first play uses the start time passed to newInstance; every later play passes 0.
     */
    private boolean playableStarted = false;
    boolean nsfwFiltered = false;
    private boolean commentHighlighted = false;
    /**
     * Chooses what the previous and next buttons jump to. THREAD stops at depth-0 comments and
     * ORIGINAL_POSTER at comments whose author equals the submission author; any other option
     * matches nothing.
     */
    private CommentNavigationOption navigationOption = CommentNavigationOption.THREAD;
    /**
     * Set while collapseReplyComposer's slide animation runs and cleared when it ends or is
     * cancelled. collapseReplyComposer returns early while it is true, so a burst of scroll events
     * starts one slide at a time.
     */
    private boolean commentBarExpanded = false;
    /**
     * openReplyComposer sets this false, and both closeReplyComposer and collapseReplyComposer set
     * it true. While it is true, touches on the edit text go through its gesture detector, and a
     * tap on the bar opens the composer again.
     */
    private boolean replyModeActive = false;
    /**
     * Measured once, 100 ms after the composer first opens, as the edit text height plus 30 dp.
     * collapseReplyComposer slides the bar down by the bar height minus this value, so while it is
     * still 0 the slide covers the whole bar.
     */
    private int replyEditTextHeight = 0;
    /**
     * Set by showCommentBar when it starts animating. The fallback calls made after 6 s, after a
     * load and after an error check this flag and do nothing once it is true.
     */
    boolean commentBarExpandRequested = false;
    /**
     * Set at the start of onBackPressed and again by the exit callbacks. It stops a second back
     * press, the post-transition reload, and the view work in scheduleDelayedUpdate.
     */
    boolean exiting = false;
    private boolean overrideBackPress = true;
    /**
     * Only ever set to true, by the first onItemsAdded. Every later adapter update returns early
     * from onBatchItemsAdded and onItemsAdded, so the scroll position is restored for the first
     * update only.
     */
    boolean commentsLoadedFlag = false;
    /**
     * Set by showComments after it has chosen the item animator. The first batch of comments
     * therefore still slides in, and later updates get the default animator.
     */
    private boolean commentsLoaded = false;
    /**
     * Set when the user answers No to the prompt. Nothing resets it, so this fragment instance
     * does not offer the prompt again.
     */
    private boolean autoRefreshDisabled = false;
    /**
     * Maps a load time in milliseconds to the number of items that load brought. The auto-refresh
     * runnable reads the entries younger than 30 s to choose its next interval.
     */
    HashMap<Long, Integer> recentLoadCounts = new HashMap<>();
    /**
     * Times of swipe refreshes and menu refreshes, appended in order; maybeShowAutoRefreshPrompt
     * counts those younger than two minutes.
     */
    private List<Long> manualRefreshTimes = new ArrayList<>();
    private CafeBar autoRefreshBar = null;
    /**
     * True while the auto-refresh loop is on. It also makes scrollToTop leave the list position
     * alone and makes closeReplyComposer show the refreshing bar again.
     */
    boolean autoRefreshEnabled = false;
    private Handler autoRefreshHandler = new Handler();
    private Disposable autoRefreshDisposable = null;
    private Disposable countdownDisposable = null;
    /**
     * Each run reloads the thread, brings the refreshing bar back if it was hidden, then posts
     * itself again. The loop therefore continues until autoRefreshHandler's callbacks are removed
     * in onStop or cancelAutoRefresh.
     */
    private Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            reloadSubmission();

            if (autoRefreshBar != null && !ViewUtils.isVisible(autoRefreshBar.getCafeBarView())) {
                showAutoRefreshingBar();
            }

            // Only loads from the last 30 seconds decide the next refresh interval
            HashMap<Long, Integer> recentLoadCountsCopy = new HashMap<>();
            for (Long key : recentLoadCounts.keySet()) {
                if (TimeUtils.millisSince(key) < 30000) {
                    recentLoadCountsCopy.put(key, recentLoadCounts.get(key));
                }
            }

            // With fewer than three recent loads the interval stays at 6000 ms. With three or
            // more, the summed item count picks it: 0 gives 15000, 1 or 2 give 9000, 3 to 5 keep
            // 6000, and 6 or more give 3000. For example, loads of 0, 2 and 5 items sum to 7, so
            // the next run is 3 s away.
            int amount = 6000;

            if (recentLoadCountsCopy.keySet().size() >= 3) {
                int count = 0;

                for (Integer i : recentLoadCountsCopy.values()) {
                    count += i;
                }

                if (count == 0) {
                    amount = 15000;
                } else if (count < 3) {
                    amount = 9000;
                } else if (count >= 6) {
                    amount = 3000;
                }

                Timber.d("Amount of items for recent loads is " + String.valueOf(count) + ", Auto refresh cooldown set to " + String.valueOf(amount));

            }

            autoRefreshHandler.postDelayed(this, amount);
        }
    };

    /**
     * Bundle.getString returns null for an absent key, so the focus and scroll-to ids are null
     * unless newInstance stored a non-blank value.
     */
    private String getSubmissionId() {
        return getArguments().getString(BUNDLE_KEY_SUBMISSION_ID);
    }

    private String getFocusCommentId() {
        return getArguments().getString(BUNDLE_KEY_FOCUS_COMMENT_ID);
    }

    final String getScrollToCommentId() {
        return getArguments().getString(BUNDLE_KEY_SCROLL_TO_COMMENT_ID);
    }

    /**
     * getLong returns 0 for an absent key, but newInstance always writes this value.
     */
    private long getPlayableContentStartTime() {
        return getArguments().getLong(BUNDLE_KEY_PLAYABLE_CONTENT_START_TIME);
    }

    private TransitionAnimationInformation getTransitionAnimationInformation() {
        return GsonUtils.fromJson(getArguments().getString(BUNDLE_KEY_TRANSITION_ANIMATION_INFORMATION), TransitionAnimationInformation.class);
    }

    /**
     * Puts every view into its final, untransformed state. Then, 200 ms later, it themes the
     * refresh spinner, wires the bottom bar and starts the first network reload. The end of the
     * enter animation and the no-transition path both come through here, so loading and bar setup
     * wait until the list is in place.
     */
    private void resetViewsAfterTransition() {
        recyclerView.setTranslationX(0);
        recyclerView.setTranslationY(0);
        appBarLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        // contentFrameLayout comes from the host activity and is null when that activity's layout
        // has no such view.
        if (contentFrameLayout != null) {
            contentFrameLayout.setBackgroundColor(ReadyThemeManager.getContentFrameBackgroundColor());
        }

        LiveViewUtils.setBackgroundEnabled(contentFrameLayout, true);

        visibleToUser = true;

        setStatusBarColor(provideStatusBarColor());

        // The delayed block checks for detachment and for an exit in progress, because the
        // fragment can be removed, or a back press can begin, during the 200 ms wait.
        AndroidUtils.postDelayed(200, new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                if (exiting) {
                    return;
                }

                applyRefreshTheme();
                setupReplyBar();
                reloadSubmission();
            }
        });
    }

    /**
     * Groups scroll deltas into windows of ReadyUtils.getDelayForDevice milliseconds and
     * re-evaluates media playback at most once per window. A window is dropped when it has no
     * scroll events, when no submission is held yet, or when the submission has no playable media.
     * hasSubmission runs before canViewContent, which reads the submission. For a 300 ms window,
     * ten scroll events inside it produce one list of ten values and one updatePlayableContent
     * call on the main thread.
     */
    private void startRefreshTimer() {
        disposables.add(scrollSubject
                .map(points -> points)
                .buffer(ReadyUtils.getDelayForDevice(getActivity()), TimeUnit.MILLISECONDS)
                .filter(points -> hasComments(points))
                .filter(points -> hasSubmission(points))
                .filter(points -> canViewContent(points))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new OnNextDisposableObserver<List<Integer>>() {
                    @Override
                    public void handleNext(List<Integer> points) {
                        if (refreshTitleOnLoad) {
                            updatePlayableContent();
                        }
                    }
                }));
    }

    /**
     * Static target of the UI-thread callback in setTextSafely, used by the dots animation of the
     * auto-refresh bar.
     */
    private static void setTextNow(TextView textView, String s) {
        textView.setText(s);
    }


    /**
     * Builds the presenter from the injected database helper, the API and the paginator
     * repository, applies the comment sort saved in preferences, and attaches this fragment as the
     * view. onCreateView calls this first, so the fields injected in onCreate are already set and
     * provideToolbarSubtitle has a presenter to read. The suggested sort is applied here only when
     * a submission is already held; otherwise updateSubmission applies it.
     */
    private void createPresenter() {
        final long startTime = System.nanoTime();

        presenter = new SubmissionWithCommentsPresenter<>(sqliteOpenHelper, getRedditApi(), paginatorRepository);
        presenter.setCommentSort(ReadyPrefs.getDefaultCommentSort(getActivity()));
        presenter.attachView(this);

        if (submission != null) {
            presenter.setDefaultCommentSort(submission.getSuggestedCommentSort());
        }

        Timber.v(LogUtils.describeTimedCall(startTime));
    }

    final SubmissionWithCommentsContract.Presenter getPresenter() {
        return presenter;
    }

    final SubmissionWithCommentsFragmentAdapter getAdapter() {
        return commentsAdapter;
    }

    /**
     * The adapter comes first, because createAdapter also registers the delegate listeners. The
     * item animator is then picked from commentsLoaded, and the scroll listener and the
     * top-spacing decoration are added last.
     */
    private void setupRecyclerView() {
        final long startTime = System.nanoTime();

        createAdapter();
        createLayoutManager();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commentsAdapter);
        recyclerView.setLayoutManager(layoutManager);
        updateItemAnimator();
        setupScrollListener();
        setupItemDecoration();

        Timber.v(LogUtils.describeTimedCall(startTime));
    }

    /**
     * When scrolling settles at the top, the app bar expands again. Every scroll step feeds
     * scrollSubject, and a step larger than 5 px in either direction collapses the reply composer:
     * dy of -8 collapses it, while dy of 3 does not.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ( ViewUtils.isAtTop(layoutManager)) {
                        appBarLayout.setExpanded(true, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollSubject.onNext(dy);

                if (Math.abs(dy) > 5) {
                    collapseReplyComposer();
                }
            }
        });
    }

    /**
     * Only the top gets extra spacing, taken from the recyclerview_top_padding dimension; the
     * bottom spacing is 0.
     */
    private void setupItemDecoration() {
        int topSpacingInPixels = (int)getResources().getDimension(R.dimen.recyclerview_top_padding);
        recyclerView.addItemDecoration(new RecyclerViewTopAndBottomSpacingItemDecoration(topSpacingInPixels, 0));
    }

    private void createLayoutManager() {
        layoutManager = new CustomLinearLayoutManager(getActivity());
    }

    private void createAdapter() {
        commentsAdapter = new SubmissionWithCommentsFragmentAdapter(getActivity());
        setupAdapterListeners();
    }

    /**
     * Does nothing when the adapter has no MoreChildren delegate. The clicked row's view holder is
     * read from the view's tag and passed to the presenter with the item and its position, so the
     * presenter can later call setMoreChildrenLoading and showMoreChildrenComments for that row.
     */
    protected void setupMoreChildrenListener() {
        if (commentsAdapter.getAdapterDelegatesManager().getDelegate(MoreChildrenCommentListItemAdapterDelegate.class) != null) {
            ((MoreChildrenCommentListItemAdapterDelegate)commentsAdapter.getAdapterDelegatesManager().getDelegate(MoreChildrenCommentListItemAdapterDelegate.class)).setListener(new MoreChildrenCommentListItemAdapterDelegate.MoreChildrenItemListener() {
                @Override
                public void commentsMoreChildrenClicked(View view, MoreChildrenCommentListItem item, int position, int depth) {
                    MoreChildrenCommentListItemViewHolder holder = (MoreChildrenCommentListItemViewHolder) view.getTag();

                    presenter.loadMoreChildren(item, position, holder);
                }
            });
        }
    }

    /**
     * Wires the submission, comment and load-more listeners, then a recycle listener: when the
     * submission row at position 0 is recycled, the playable content helper is given the
     * submission again.
     */
    private void setupAdapterListeners() {
        final long startTime = System.nanoTime();

        //region Submission Listener Setup
        setupSubmissionListeners();
        //endregion

        //region Comment Listener Setup
        setupCommentListeners();
        //endregion

        setupMoreChildrenListener();

        commentsAdapter.addOnViewHolderRecycledListener(new GenericAdapter.OnViewHolderRecycledListener() {
            @Override
            public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder, int position) {
                if (viewHolder instanceof SubmissionViewHolder && position == 0) {
                    playableContentHelper.setSubmission(submission);
                }
            }
        });

        Timber.v(LogUtils.describeTimedCall(startTime));
    }

    /**
     * Colors the swipe-refresh spinner for the subreddit and then enables swipe refresh; this runs
     * from the delayed block in resetViewsAfterTransition.
     */
    final void applyRefreshTheme() {
        ThemeUtils.applySubredditTheme(getActivity(), swipeRefreshLayout, getSubredditName());
        setupSwipeRefresh();
    }

    /**
     * A swipe goes through onRefreshRequested, which also records the time for the auto-refresh
     * prompt.
     */
    protected void setupSwipeRefresh() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());
    }

    /**
     * Returns when the bottom bar views are not bound. Otherwise it hides and disables the reply
     * button for logged-out users and for archived or locked submissions. It then wires the
     * composer's cancel, submit, open and focus handlers, tints the input with the subreddit
     * color, and gives each bar control its own GestureDetector.
     */
    protected void setupReplyBar() {
        if (commentBottomBarButtonsContainer == null) {
            return;
        }

        commentBottomBarShadowImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), ReadyPrefs.getReadyTheme(getActivity()).isLightBasedTheme() ? R.drawable.shadow_reverse_light : R.drawable.shadow_reverse_dark));

        if (!ReadyPrefs.hasLastAuthenticatedUser(getActivity()) || (submission != null && (submission.isArchived() || submission.isLocked()) )) {
            commentBottomBarReplyButtonContainer.setVisibility(View.INVISIBLE);
            commentBottomBarReplyButtonContainer.setEnabled(false);
        }

        replyComponentViewHolder = new TextContributionOptionsComponentViewHolder(commentBottomBarReplyComponentContainer);
        replyComponentViewHolder.setEditText(commentsBottomBarReplyEditText);
        commentsBottomBarCancelReplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeReplyComposer();
            }
        });
        // The text is read before closeReplyComposer runs, because closing clears the edit text.
        commentsBottomBarReplySubmitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitReply(submission, commentsBottomBarReplyEditText.getText().toString());
                closeReplyComposer();
            }
        });
        commentBottomBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openReplyComposer();
            }
        });
        // Gaining focus by any route opens the full composer, just as a tap does.
        commentsBottomBarReplyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    openReplyComposer();
                }
            }
        });

        ViewUtils.setFocusedBackgroundTintColor(commentsBottomBarReplyEditText, SubredditUtils.getSubredditColor(getActivity(), getSubredditName()));
        commentsBottomBarReplySubmitTextView.setTextColor(SubredditUtils.getSubredditColor(getActivity(), getSubredditName()));
        commentBottomBarMethodTextView.setText("1/10");

        // The collapse, previous, method, next and reply-button detectors all extend
        // CommentsNavigationViewGestureDetector. So besides its tap action, a vertical fling on
        // any of these buttons votes on the submission, and a long press toggles its saved state.
        GestureDetector navigationCollapseGestureDetector = new GestureDetector(getActivity(), new CommentsNavigationViewGestureDetector() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                collapseTopLevelComments();
                return true;
            }
        });
        GestureDetector navigationPrevGestureDetector = new GestureDetector(getActivity(), new CommentsNavigationViewGestureDetector() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToPreviousComment();
                return true;
            }
        });
        GestureDetector navigationNextGestureDetector = new GestureDetector(getActivity(), new CommentsNavigationViewGestureDetector() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToNextComment();
                return true;
            }
        });
        final GestureDetector navigationMethodGestureDetector = new GestureDetector(getActivity(), new CommentsNavigationViewGestureDetector() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showNavigationDialog();
                return true;
            }
        });
        final GestureDetector replyGestureDetector = new GestureDetector(getActivity(), new CommentsNavigationViewGestureDetector() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                openReplyComposer();
                return true;
            }
        });

        // Returning true from onDown lets the touch listener claim ACTION_DOWN, so the bar keeps
        // receiving the move and up events that fling and tap detection need.
        final GestureDetector commentBottomBarGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 is where the gesture began and e2 where it ended. A start at y 900 and an end
                // at y 400 is an upward swipe and opens the composer; the reverse collapses it,
                // and equal values do neither.
                if (e1.getY() > e2.getY()) {
                    openReplyComposer();
                }

                if (e1.getY() < e2.getY()) {
                    collapseReplyComposer();
                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                if (replyModeActive) {
                    openReplyComposer();
                } else {
                    collapseReplyComposer();
                }

                return true;
            }
        });

        // Fed only while replyModeActive, through the edit text's touch listener. A fling counts
        // when replyModeActive is set or its vertical speed reaches 8000 px/s, raised to 14000 by
        // the higher-threshold preference; otherwise onFling returns false.
        GestureDetector commentInputFieldGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int flingMinimum = 8000;

                if (ReadyPrefs.useHigherFlingThreshold(getActivity())) {
                    flingMinimum = 14000;
                }

                if (replyModeActive || Math.abs(velocityY) >= flingMinimum) {
                    if (e1.getY() > e2.getY()) {
                        openReplyComposer();
                    }

                    if (e1.getY() < e2.getY()) {
                        collapseReplyComposer();
                    }

                    return true;
                }

                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Outside reply mode, a tap is passed on to the edit text's own onTouchEvent so it
                // is handled as a normal touch.
                if (replyModeActive) {
                    openReplyComposer();
                } else {
                    commentsBottomBarReplyEditText.onTouchEvent(e);
                }

                return true;
            }
        });

        // Returning false outside reply mode leaves the event to the edit text's own handling; in
        // reply mode the detector decides what happens.
        commentsBottomBarReplyEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (replyModeActive) {
                    return commentInputFieldGestureDetector.onTouchEvent(event);
                }

                else {
                    return false;
                }
            }
        });

        // Each control forwards its events to its own detector through the static helpers below,
        // and the helpers ignore the view argument. The reply component container shares the bar's
        // detector, so swiping on it opens or collapses the composer just like the bar.
        commentBottomBarContainer.setOnTouchListener((view, event) -> touchBottomBar(commentBottomBarGestureDetector, view, event));
        commentBottomBarReplyComponentContainer.setOnTouchListener((view, event) -> touchReplyComponent(commentBottomBarGestureDetector, view, event));
        commentBottomBarCollapseContainer.setOnTouchListener((view, event) -> touchCollapse(navigationCollapseGestureDetector, view, event));
        commentBottomBarPrevContainer.setOnTouchListener((view, event) -> touchPrev(navigationPrevGestureDetector, view, event));
        commentBottomBarMethodContainer.setOnTouchListener((view, event) -> touchMethod(navigationMethodGestureDetector, view, event));
        commentBottomBarNextContainer.setOnTouchListener((view, event) -> touchNext(navigationNextGestureDetector, view, event));
        commentBottomBarReplyButtonContainer.setOnTouchListener((view, event) -> touchReplyButton(replyGestureDetector, view, event));
    }

    private static boolean touchBottomBar(GestureDetector commentBottomBarGestureDetector, View v, MotionEvent event) {
        return commentBottomBarGestureDetector.onTouchEvent(event);
    }

    private static boolean touchReplyComponent(GestureDetector replyGestureDetector, View v, MotionEvent event) {
        return replyGestureDetector.onTouchEvent(event);
    }

    private static boolean touchCollapse(GestureDetector navigationCollapseGestureDetector, View v, MotionEvent event) {
        return navigationCollapseGestureDetector.onTouchEvent(event);
    }

    private static boolean touchPrev(GestureDetector navigationPrevGestureDetector, View v, MotionEvent event) {
        return navigationPrevGestureDetector.onTouchEvent(event);
    }

    private static boolean touchMethod(GestureDetector navigationMethodGestureDetector, View v, MotionEvent event) {
        return navigationMethodGestureDetector.onTouchEvent(event);
    }

    private static boolean touchNext(GestureDetector navigationNextGestureDetector, View v, MotionEvent event) {
        return navigationNextGestureDetector.onTouchEvent(event);
    }

    private static boolean touchReplyButton(GestureDetector replyGestureDetector2, View v, MotionEvent event) {
        return replyGestureDetector2.onTouchEvent(event);
    }

    /**
     * Returns at once when the user declined earlier or the loop is already running.
     */
    private void maybeShowAutoRefreshPrompt() {
        if (autoRefreshDisabled || autoRefreshEnabled) {
            return;
        }

        int count = 0;

        // Two manual refreshes within two minutes trigger the prompt
        for (Long time : manualRefreshTimes) {
            if (TimeUtils.millisSince(time) < 120000) {
                count++;
            }

            if (count >= 2) {
                break;
            }
        }

        // With refreshes 300 s, 90 s and 5 s ago, the count reaches 2 and the prompt is shown for
        // 8 s. Enable sets the flag, posts autoRefreshRunnable without delay and shows the
        // refreshing bar; No sets autoRefreshDisabled and dismisses the prompt.
        if (count >= 2) {
            SnackbarUtils.createCafeBarForFragment(this)
                    .content("It seems that you are manually refreshing a lot, do you want to enable auto refreshing?")
                    .icon(R.drawable.ic_refresh_white_24dp)
                    .positiveText("Enable")
                    .positiveColor(SubredditUtils.getSubredditColor(getContext(), getSubredditName()))
                    .onPositive(cafeBar -> {
                        autoRefreshEnabled = true;
                        autoRefreshHandler.post(autoRefreshRunnable);
                        showAutoRefreshingBar();
                    })
                    .showShadow(false)
                    .duration(8000)
                    .negativeText("No")
                    .onNegative(cafeBar -> {
                        autoRefreshDisabled = true;
                        cafeBar.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Replaces any existing refreshing bar with one that stays until cancelled: it has no auto
     * dismiss, no swipe dismiss, and a Cancel action that stops the loop. When the content
     * TextView is found, an interval of 2400 ms (four strings at 600 ms each) starts a new dots
     * pass on every tick, so each four-frame pass fills one period before the next pass begins.
     */
    private void showAutoRefreshingBar() {
        if (autoRefreshBar != null) {
            autoRefreshBar.dismiss();
        }

        autoRefreshBar = SnackbarUtils.createCafeBarForFragment(this)
                .icon(R.drawable.ic_refresh_white_24dp)
                .content("Auto Refreshing")
                .neutralText("Cancel")
                .neutralColor(SubredditUtils.getSubredditColor(getContext(), getSubredditName()))
                .onNeutral(new CafeBarCallback() {
                    @Override
                    public void OnClick(CafeBar cafeBar) {
                        cancelAutoRefresh(cafeBar);
                    }
                }).showShadow(false)
                .autoDismiss(false)
                .swipeToDismiss(false).build();

        TextView textView = (TextView)autoRefreshBar.getCafeBarView().findViewById(R.id.cafebar_content);
        autoRefreshBar.show();

        if (textView != null) {
            // The dots animations started for an earlier bar are disposed first, so only this
            // bar's text is being updated.
            SafeUtils.disposeSafely(autoRefreshDisposable);
            SafeUtils.disposeSafely(countdownDisposable);
            List<String> strings = new ArrayList<>();
            strings.add("Auto Refreshing.");
            strings.add("Auto Refreshing..");
            strings.add("Auto Refreshing...");
            strings.add("Auto Refreshing....");

            // The first tick fires at 0 ms, so the dots start immediately.
            autoRefreshDisposable = Observable
                    .interval(0L, strings.size()*600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((l) -> startCountdown(strings, 600, textView, l))
                    .subscribe();
        }
    }

    /**
     * Returns when the bar is not bound, is already animating, or already has translation 0.
     * Otherwise it sets commentBarExpandRequested, which turns the later fallback calls into
     * no-ops, makes the bar visible, and runs a 150 ms translation animation with
     * commentBarAnimating held true.
     */
    final void showCommentBar() {
        if (commentBottomBarContainer == null) {
            return;
        }

        if (commentBarAnimating) {
            return;
        }

        if (commentBottomBarContainer.getTranslationY() == 0) {
            return;
        }

        commentBarExpandRequested = true;
        commentBottomBarContainer.setVisibility(View.VISIBLE);
        ValueAnimator animator = AnimUtils.createTranslationYAnimator(commentBottomBarContainer, 0, 0);
        animator.setDuration(150);
        animator.setInterpolator(AnimUtils.DEFAULT_INTERPOLATOR);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                commentBarAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                commentBarAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                commentBarAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Dismisses the auto-refresh bar, which closeReplyComposer shows again if the loop is still
     * on. It then swaps the navigation buttons for the composer, points the arrow down and
     * requests the keyboard.
     */
    final void openReplyComposer() {

        if (autoRefreshBar != null) {
            autoRefreshBar.dismiss();
        }

        replyModeActive = false;
        commentBottomBarExpandArrowImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_white_24dp));
        commentBottomBarExpandArrowImageView.setVisibility(View.VISIBLE);
        commentBottomBarShadowImageView.setVisibility(View.VISIBLE);
        commentBottomBarButtonsContainer.setVisibility(View.GONE);
        commentBottomBarReplyComponentContainer.setVisibility(View.VISIBLE);


        // collapseReplyComposer turns focus off, so focus has to be turned back on before the
        // keyboard is requested.
        commentsBottomBarReplyEditText.setFocusable(true);
        commentsBottomBarReplyEditText.setFocusableInTouchMode(true);

        AndroidUtils.showKeyboard(commentsBottomBarReplyEditText);

        // The edit text height is known only after layout, so it is read 100 ms later. With a 120
        // px edit text, at a density where 30 dp is 60 px, replyEditTextHeight becomes 180. Once
        // it is non-zero, it is not measured again.
        if (replyEditTextHeight == 0) {
            AndroidUtils.postDelayed(100, new Runnable() {
                @Override
                public void run() {
                    if (replyEditTextHeight == 0 && commentsBottomBarReplyEditText.getHeight() > 0) {
                        replyEditTextHeight = commentsBottomBarReplyEditText.getHeight() + AndroidUtils.dpToPx(30.0);
                    }
                }
            });
        }

        AnimUtils.createTranslationYAnimator(commentBottomBarContainer, 0, 0).start();
        AnimUtils.createBackgroundColorAnimator(commentBottomBarContainerWithoutArrow, ReadyThemeManager.getOptionsBottomSheetBackgroundColor()).start();
    }

    /**
     * Clears the draft, shows the navigation buttons again, hides the composer and the keyboard,
     * and fades the bar background back. When the slide back ends and the auto-refresh loop is on,
     * the refreshing bar is shown again.
     */
    private void closeReplyComposer() {
        if (commentsBottomBarReplyEditText != null) {
            commentsBottomBarReplyEditText.setText("");
        }


        replyModeActive = true;
        commentBottomBarExpandArrowImageView.setVisibility(View.GONE);
        commentBottomBarShadowImageView.setVisibility(View.GONE);
        commentBottomBarButtonsContainer.setVisibility(View.VISIBLE);
        commentBottomBarReplyComponentContainer.setVisibility(View.GONE);

        ValueAnimator animator = AnimUtils.createTranslationYAnimator(commentBottomBarContainer, 0, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (autoRefreshEnabled) {
                    showAutoRefreshingBar();
                }
            }
        });
        animator.start();

        AnimUtils.createBackgroundColorAnimator(commentBottomBarContainerWithoutArrow, ColorUtils.parseHexColor("#33000000")).start();
        AndroidUtils.hideKeyboard(commentsBottomBarReplyEditText);
    }

    /**
     * Slides the open composer down so that only the edit text stays on screen, keeping the draft.
     * It returns early while a collapse slide is running or when the composer is hidden, so scroll
     * events that arrive every frame start at most one slide.
     */
    private void collapseReplyComposer() {
        if (commentBarExpanded) {
            return;
        }

        if (!ViewUtils.isVisible(commentBottomBarReplyComponentContainer)) {
            return;
        }

        replyModeActive = true;
        AndroidUtils.hideKeyboard(commentsBottomBarReplyEditText);

        commentsBottomBarReplyEditText.setFocusable(false);
        commentsBottomBarReplyEditText.setFocusableInTouchMode(false);

        commentBottomBarExpandArrowImageView.setVisibility(View.VISIBLE);
        commentBottomBarShadowImageView.setVisibility(View.VISIBLE);
        commentBottomBarExpandArrowImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_up_white_24dp));


        commentBarExpanded = true;
        commentBottomBarExpandArrowImageView.setVisibility(View.VISIBLE);
        // Slide the bar down so that only the edit text stays visible
        int yTranslation = commentBottomBarContainerWithoutArrow.getHeight() - replyEditTextHeight;
        // With a 600 px bar and replyEditTextHeight of 180, the bar moves 420 px down.
        ValueAnimator animator = AnimUtils.createTranslationYAnimator(commentBottomBarContainer, 0, yTranslation);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

                // Cleared on cancel as well as on end; otherwise a cancelled slide would leave the
                // flag set and block every later collapse.
                commentBarExpanded = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                commentBarExpanded = false;
            }
        });
        animator.start();


    }

    /**
     * Before the first comments arrive, and only when no scroll-to comment is requested, rows
     * slide in over 250 ms with change animations off. After that, a DefaultItemAnimator with
     * change animations off and durations scaled by 0.7 is installed. It replaces the current
     * animator only when that animator is not a DefaultItemAnimator or still reports change
     * animations, so repeated calls keep the same instance.
     */
    final void updateItemAnimator() {
        if (recyclerView == null) {
            return;
        }

        if (!commentsLoaded && getScrollToCommentId() == null) {
            SimpleItemAnimator animator = new SlideInUpAnimator();
            ViewUtils.setAnimationDurations(animator, 250);
            animator.setChangeDuration(0);
            animator.setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(animator);
        } else {
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();

            if (!(itemAnimator instanceof DefaultItemAnimator) || ((DefaultItemAnimator) itemAnimator).getSupportsChangeAnimations()) {
                DefaultItemAnimator animator = new DefaultItemAnimator();
                ViewUtils.disableChangeAnimations(animator);
                ViewUtils.scaleAnimationDurations(animator, 0.7f);
                recyclerView.setItemAnimator(animator);
            }
        }
    }

    /**
     * The helper exists only after onCreateView; onPause calls this 250 ms after the pause.
     */
    public void pausePlayableContent() {
        if (playableContentHelper != null) {
            playableContentHelper.pause();
        }
    }

    /**
     * Reacts only to the NSFW filter key: the list is hidden while the current submission is NSFW
     * and filtering is on, and shown again otherwise.
     */
    @Override
    protected void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onPreferenceChanged(sharedPreferences, key);

        if (key.equals("pref_filter_nsfw_content")) {
            if (submission != null && submission.isNsfwOrFlairedAsNsfw() && ReadyPrefs.shouldFilterNsfwContent(getContext())) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Once a submission is held, only network responses replace it, so a cache or database
     * response arriving later is dropped. A network response also schedules the delayed refresh of
     * the submission row's vote, score and counts.
     */
    @Override
    public void showSubmission(SubmissionDataQueryResponse submissionDataQueryResponse) {
        SubmissionComposite response = submissionDataQueryResponse.getData();

        if (submission != null && submissionDataQueryResponse.getDataSource() != DataSource.NETWORK) {
            return;
        }

        updateSubmission(response);

        if (submissionDataQueryResponse.getDataSource() == DataSource.NETWORK) {
            scheduleDelayedUpdate();
        }
    }

    /**
     * A null response is ignored. The id comparison is made before the field is overwritten, so
     * theming, title and argument updates run for the first submission or a different one, not for
     * every refresh of the same one.
     */
    private void updateSubmission(SubmissionComposite response) {
        if (response == null) {
            return;
        }

        boolean sameId = submission != null && SafeUtils.equalsNullSafe(submission.getId(), response.getId());
        submission = response;

        // When NSFW filtering applies, the list is hidden and a single indefinite snackbar offers
        // the settings screen. The snackbar is created on first need and reused afterwards, and
        // its text asks for a login when no user is stored.
        if (submission.isNsfwOrFlairedAsNsfw() && ReadyPrefs.shouldFilterNsfwContent(getContext())) {
            recyclerView.setVisibility(View.GONE);

            if (nsfwSnackbar == null) {
                nsfwSnackbar = SnackbarUtils.makeDetachedSnackbar(getActivity(), "NSFW Content Is Filtered" + (!ReadyPrefs.hasLastAuthenticatedUser(getContext()) ? ", Login First" : ""), Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(SubredditUtils.getSubredditColor(getActivity(), response.getSubredditName()))
                        .setAction("Settings", view -> openSettings(view));

                nsfwSnackbar.show();
            } else if (!nsfwSnackbar.isShown()) {
                nsfwSnackbar.show();
            }
        }

        // Reports RESULT_OK with an empty intent to the host activity on every submission update.
        Intent resultIntent = new Intent();

        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        presenter.setDefaultCommentSort(response.getSuggestedCommentSort());

        if (!sameId) {
            getArguments().putString(BUNDLE_KEY_SUBMISSION_ID, response.getId());
            getArguments().putString(BUNDLE_KEY_SUBREDDIT_NAME, response.getSubredditName());
            updateTaskDescription();
            applyLiveViewSetting();
            ThemeUtils.applySubredditThemeToFragment(this, response.getSubredditName());
            ThemeUtils.applySubredditTheme(getActivity(), swipeRefreshLayout, getSubredditName());
        }

        if (commentBottomBarReplyButtonContainer != null) {
            ViewUtils.setVisibleOrInvisible(commentBottomBarReplyButtonContainer, !(response.isLocked() || response.isArchived()));
        }

        if (updateDelay == 0) {
            commentsAdapter.setSubmission(response);
        } else {
            AndroidUtils.postDelayed(updateDelay, () -> bindSubmission(response));
        }
    }

    /**
     * Reached only from the NSFW snackbar's action, so nsfwSnackbar is set by the time
     * showNsfwSnackbar runs 750 ms after the settings screen opens.
     */
    private void openSettings(View view) {
        Intent intent = new Intent(getActivity(), GeneralSettingsActivity.class);
        getActivity().startActivity(intent);

        int delay = 750;
        AndroidUtils.postDelayed(delay, () -> showNsfwSnackbar());
    }

    private void showNsfwSnackbar() {
        if (!nsfwSnackbar.isShown()) {
            nsfwSnackbar.show();
        }
    }

    private void bindSubmission(SubmissionComposite submission) {
        commentsAdapter.setSubmission(submission);
    }

    /**
     * Posted to the SwipeRefreshLayout's message queue, so the change is applied on the UI thread
     * after the work already queued there.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.post(() -> applyRefreshing(refreshing));
    }

    private void applyRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Stamps the submission's last-opened time, picks the item animator, stops the submission row
     * from taking focus, and feeds a copy of the list to the adapter's async update. When that
     * update finishes, the list scrolls to and highlights the requested comment, and the bottom
     * bar is shown if nothing has shown it yet.
     */
    @Override
    public void showComments(List<CommentListItem> listItems) {
        if (submission != null) {
            submission.setLastOpenedCommentsTime();
        }

        updateItemAnimator();

        commentsLoaded = true;
        final RecyclerView.ViewHolder firstRowViewHolder = recyclerView.findViewHolderForAdapterPosition(0);

        if (firstRowViewHolder instanceof SubmissionViewHolder) {
            SubmissionViewHolder holder = (SubmissionViewHolder) firstRowViewHolder;

            holder.layoutContainer.setFocusableInTouchMode(false);
            holder.layoutContainer.setFocusable(false);
        }

        // Visible positions are captured before the update. findFirstVisibleItemPosition returns
        // -1 on an empty list, so the first position is clamped to 0; an empty list then gives
        // first 0 and last -1, and the scroll is not restored.
        final int firstVisiblePosition = Math.max(0, layoutManager.findFirstVisibleItemPosition());
        final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // One-element arrays serve as mutable holders that the anonymous listener can write to
        // from inside its callbacks.
        final boolean[] startedScrolling = {false};
        final int[] initialSizeWithoutCommentItems = {0};

        SafeUtils.disposeSafely(dataUpdateDisposable);

        List<String> scrollToCommentIds = new ArrayList<>();

        if (getScrollToCommentId() != null) {
            scrollToCommentIds.add(getScrollToCommentId());
        }

        // Collapsing is applied to the presenter's list before it is copied, so the adapter
        // receives the already-collapsed items.
        ReadyUtils.collapseTopLevelChildren(getContext(), listItems);
        dataUpdateDisposable = commentsAdapter.updateDataAsync(new ArrayList(listItems), new SubmissionWithCommentsFragmentAdapter.DataUpdateListener() {
            @Override
            public void onBatchItemsAdded(GenericAdapter.AdapterBatchUpdateRequest request) {
                if (commentsLoadedFlag) {
                    return;
                }

                if (!startedScrolling[0]) {
                    initialSizeWithoutCommentItems[0] = commentsAdapter.getItemCount();

                    startedScrolling[0] = true;
                }
            }

            @Override
            public void onItemsAdded() {
                if (commentsLoadedFlag) {
                    return;
                }

                // After the flag is set, the rows that were visible before are held in place, for
                // the first update only. With first 0 and last 5, the list is positioned at row 0
                // with no offset.
                commentsLoadedFlag = true;

                // Keep the rows that were visible before the update in place
                if (lastVisiblePosition >= firstVisiblePosition) {
                    layoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
                }
            }

            // The async update can finish after the fragment is detached, and then nothing more
            // runs.
            @Override
            public void onFinished() {
                if (getActivity() == null) {
                    return;
                }

                scrollToComment(getScrollToCommentId());
                showCommentBarAfterLoad();
            }
        });
    }

    @Override
    public void hideKeyboard() {
        AndroidUtils.hideKeyboard(getActivity());
    }

    /**
     * Asks the comment delegate to close any open comment options; without that delegate, nothing
     * happens.
     */
    @Override
    public void hideReplyBar() {
        if (commentsAdapter.getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class) != null) {
            ((CommentCommentListItemAdapterDelegate)commentsAdapter.getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class)).closeCommentOptions();
        }
    }

    /**
     * Ignores an empty id. Otherwise, 300 ms later, it scrolls to the comment with that id, and 25
     * ms after that it opens the comment's options if its row has been laid out by then.
     */
    @Override
    public void showSubmissionError(String focusCommentId) {
        if (StringUtils.isEmpty(focusCommentId)) {
            return;
        }

        CommentCommentListItemAdapterDelegate itemDelegate = null;

        if (commentsAdapter.getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class) != null) {
            itemDelegate = (CommentCommentListItemAdapterDelegate) commentsAdapter.getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class);
            CommentCommentListItemAdapterDelegate finalItemDelegate = itemDelegate;
            AndroidUtils.postDelayed(300, () -> scrollToAndOpenComment(focusCommentId, finalItemDelegate));
        }
    }

    private void scrollToAndOpenComment(String focusCommentId, CommentCommentListItemAdapterDelegate itemDelegate) {
        CommentCommentListItem item = commentsAdapter.findCommentItem(focusCommentId);

        if (item != null) {
            int position = commentsAdapter.getDataItemPosition(item);
            layoutManager.scrollToPositionWithOffset(position, 0);
            AndroidUtils.postDelayed(25, () -> openCommentOptionsAt(position, itemDelegate, item));
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null while the row is not laid out, and in that
     * case no options open.
     */
    private void openCommentOptionsAt(int position, CommentCommentListItemAdapterDelegate itemDelegate, CommentCommentListItem item) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);

        if (holder instanceof CommentCommentListItemViewHolder) {
            itemDelegate.openCommentOptions(item, (CommentCommentListItemViewHolder) holder);
        }
    }

    /**
     * Each newly loaded comment composite is given the submission's author before the placeholder
     * row is replaced by the new items. With no submission held, the items go in unchanged.
     */
    @Override
    public void showMoreChildrenComments(MoreChildrenCommentListItem moreChildrenCommentListItem, List<CommentListItem> newItems) {
        if (submission != null) {
            for (final CommentListItem item : newItems) {
                if (item instanceof CommentCommentListItem) {
                    ((CommentCommentListItem)item).getCommentComposite().setSubmissionAuthor(submission.getAuthor());
                }
            }
        }

        commentsAdapter.replaceMoreChildrenItem(moreChildrenCommentListItem, newItems);
    }

    /**
     * A null holder, for example a row that has scrolled off screen, is ignored. Otherwise the
     * row's container is disabled for the length of the load and enabled again when it ends.
     */
    @Override
    public void setMoreChildrenLoading(MoreChildrenCommentListItemViewHolder holder, boolean loading) {
        if (holder == null) {
            return;
        }

        if (loading) {
            holder.layoutContainer.setEnabled(false);
        } else {
            holder.layoutContainer.setEnabled(true);
        }
    }

    /**
     * Falls back to a generic message when none is given. If nothing has requested the bottom bar
     * yet, it shows the bar 50 ms later, so the bar is still reachable after a failed load.
     */
    @Override
    public void showError(Throwable throwable, String errorMessage) {
        SnackbarUtils.makeSnackbarForActivity(getActivity(), (errorMessage == null ? "Could Not Load Data" : errorMessage), Snackbar.LENGTH_LONG).show();

        if (!commentBarExpandRequested) {
            AndroidUtils.postDelayed(50, () -> showCommentBarAfterDelay());
        }
    }

    /**
     * Checks the flag again when it runs, since a successful load may have shown the bar in the
     * meantime.
     */
    private void showCommentBarAfterDelay() {
        if (!commentBarExpandRequested) {
            showCommentBar();
        }
    }

    private void showCommentBarAfterLoad() {
        if (!commentBarExpandRequested) {
            showCommentBar();
        }
    }

    /**
     * In single-thread mode, any previous snackbar is replaced by an indefinite one whose action
     * loads the full submission. Leaving that mode removes the focus id from the arguments, so
     * later reloadSubmission calls fetch the whole thread, and dismisses the snackbar.
     */
    @Override
    public void showSingleThreadMode(boolean singleThread) {
        if (singleThread) {
            SafeUtils.dismissSafely(singleThreadSnackbar);
            singleThreadSnackbar = SnackbarUtils.makeSnackbarForActivity(getActivity(), "Viewing Single Thread", Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(SubredditUtils.getSubredditColor(getActivity(), getSubredditName()))
                    .setAction("View Post", view -> onViewPostClicked(view));
            singleThreadSnackbar.show();
        } else {
            getArguments().remove(BUNDLE_KEY_FOCUS_COMMENT_ID);
            SafeUtils.dismissSafely(singleThreadSnackbar);
        }
    }

    /**
     * Loads the full submission directly, whether or not a focus id is still stored.
     */
    private void onViewPostClicked(View view) {
        presenter.loadSubmission(getSubmissionId());
    }

    /**
     * Swipe refreshes count toward the auto-refresh prompt. The menu's Refresh records its time
     * too, but does not check for the prompt.
     */
    private void onRefreshRequested() {
        reloadSubmission();
        manualRefreshTimes.add(System.currentTimeMillis());
        maybeShowAutoRefreshPrompt();
    }

    private void showNoMoreCommentsMessage() {
        SnackbarUtils.makeSnackbarForFragment(this, "No More Comments Found", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Blank optional strings are left out of the bundle, so the matching getters see null, or ""
     * for the subreddit. The start time is always written, and the transition info is stored as
     * JSON only when it is given.
     */
    public static SubmissionWithCommentsFragment newInstance(String submissionId, String subredditName, String scrollToCommentId, String focusCommentId, long playableContentStartTime, TransitionAnimationInformation transitionAnimationInformation) {
        SubmissionWithCommentsFragment fragment = new SubmissionWithCommentsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_KEY_SUBMISSION_ID, submissionId);

        if (!StringUtils.isBlank(subredditName)) {
            arguments.putString(BUNDLE_KEY_SUBREDDIT_NAME, subredditName);
        }

        if (!StringUtils.isBlank(focusCommentId)) {
            arguments.putString(BUNDLE_KEY_FOCUS_COMMENT_ID, focusCommentId);
        }

        if (!StringUtils.isBlank(scrollToCommentId)) {
            arguments.putString(BUNDLE_KEY_SCROLL_TO_COMMENT_ID, scrollToCommentId);
        }

        if (transitionAnimationInformation != null) {
            arguments.putString(BUNDLE_KEY_TRANSITION_ANIMATION_INFORMATION, GsonUtils.toJson(transitionAnimationInformation));
        }

        arguments.putLong(BUNDLE_KEY_PLAYABLE_CONTENT_START_TIME, playableContentStartTime);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Title and subtitle are set on the toolbar before the superclass runs; afterwards the
     * live-view night mode is applied for the current subreddit.
     */
    @Override
    public void updateTaskDescription() {
        toolbar.setTitle(provideToolbarTitle());
        toolbar.setSubtitle(provideToolbarSubtitle());

        super.updateTaskDescription();

        applyLiveViewSetting();
    }

    /**
     * Returns null until the presenter exists. It appends " (Suggested)" when the current sort
     * equals the submission's suggested default, so a thread that suggests Top and is sorted by
     * Top shows the Top label followed by that suffix.
     */
    @Override
    public String provideToolbarSubtitle() {
        if (getPresenter() == null) {
            return null;
        }

        String sortText = JrawUtils.getCommentSortLabel(getActivity(), getPresenter().getCommentSort());

        if (getPresenter().getDefaultCommentSort() != null && getPresenter().getCommentSort() != null && (getPresenter().getDefaultCommentSort() == getPresenter().getCommentSort())) {
            sortText += " (Suggested)";
        }

        return sortText;
    }

    /**
     * getSubredditName returns "" when no subreddit is stored, and that case shows the title
     * "Comments".
     */
    @Override
    public String provideToolbarTitle() {
        if (StringUtils.isEmpty(getSubredditName())) {
            return "Comments";
        }

        return getSubredditName();
    }

    @Override
    public int provideStatusBarColor() {
        return SubredditUtils.getStatusBarColor(getContext(), getSubredditName());
    }

    @Override
    public int provideToolbarColor() {
        return SubredditUtils.getSubredditToolbarColor(getContext(), getSubredditName());
    }

    /**
     * Adds Theme, Sort and Refresh after the superclass's items.
     */
    @Override
    public List<PopupMenuItem> provideMenuOptions() {
        List<PopupMenuItem> popupMenuItems = new ArrayList<>(super.provideMenuOptions());
        popupMenuItems.add(new PopupMenuItem("Theme", R.drawable.eyedropper_variant, true));
        popupMenuItems.add(new PopupMenuItem("Sort", R.drawable.ic_sort_white_24dp, true, true));
        popupMenuItems.add(new PopupMenuItem("Refresh", R.drawable.ic_refresh_white_24dp));
        return popupMenuItems;
    }

    /**
     * Sort opens a second menu handled by handleMenuSelection, and Refresh records its time and
     * reloads. Reply refuses when no submission is loaded or the submission is archived or locked.
     * Any other label goes to the superclass.
     */
    @Override
    public boolean onMenuItemSelected(PopupMenuItem menuItem) {
        switch (menuItem.getString()) {
            case "Sort":
                List<PopupMenuItem> sorts = new ArrayList<>();
                sorts.add(new PopupMenuItem("Top", R.drawable.ic_equalizer_white_24dp));
                sorts.add(new PopupMenuItem("Best", R.drawable.thumb_up_outline));
                sorts.add(new PopupMenuItem("New", R.drawable.octagram_outline));
                sorts.add(new PopupMenuItem("Controversial", R.drawable.flash_outline));
                sorts.add(new PopupMenuItem("Old", R.drawable.ic_history));
                sorts.add(new PopupMenuItem("Q&A", R.drawable.account_question_outline));
                HackyUtils.inflateActivityMenu(getActivity(), sorts, (position, item2) -> handleMenuSelection(position, item2));
                return true;

            case "Refresh":
                manualRefreshTimes.add(System.currentTimeMillis());
                reloadSubmission();
                return true;

            case "Reply":
                if (submission == null || submission.isArchived() || submission.isLocked()) {
                    SnackbarUtils.makeSnackbarForActivity(getActivity(), "Cannot reply, Submission archived", Snackbar.LENGTH_SHORT).show();
                } else {
                    openReplyComposer();
                }

                return true;

            default:
                return super.onMenuItemSelected(menuItem);
        }
    }

    /**
     * After the first back press while attached, later presses return at once. When there is a
     * clicked item to return to, and the layout is not cards with the submission row still first,
     * the content is clipped toward that item over 225 ms before the activity's back press runs.
     * Otherwise the transition events are posted and exitFragment runs 1 ms later on the main
     * looper.
     */
    @Override
    public void onBackPressed() {
        if (exiting) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        exiting = true;

        Analytics.logEvent(getContext(), "CommentsFragment exited");

        if (getTransitionAnimationInformation() != null && getTransitionAnimationInformation().getClickedViewInfo() != null
                && (!ReadyPrefs.getItemViewLayout(getContext()).isCard() || !(recyclerView.findViewHolderForLayoutPosition(0) instanceof SubmissionViewHolder))) {
            ViewInfo clickedViewInfo = getTransitionAnimationInformation().getClickedViewInfo();
            drawerLayout.setBackgroundColor(ReadyThemeManager.getContentFrameBackgroundColor());

            final Rect clipBounds = new Rect();
            drawerLayout.getGlobalVisibleRect(clipBounds);

            final int top = ViewUtils.getOffsetFromTop(drawerLayout);
            final int bottom = ViewUtils.getOffsetFromBottom(drawerLayout);
            // Share of the shrinking that comes from the top edge, so the clip closes onto the clicked item
            final float topFraction = Math.abs((float) (top - clickedViewInfo.getBottom()) / bottom);

            // The clip edges close in on the clicked item in proportion to topFraction. With top
            // 0, the clicked item's bottom at 400 and bottom 1600, topFraction is 0.25. When value
            // reaches 1600, the top edge is at 400 and the bottom edge at 1600 - 0.75 × 1600 =
            // 400, so the clip closes on the item's bottom line.
            ValueAnimator animator = ValueAnimator.ofInt(0, drawerLayout.getHeight());
            setStatusBarColor(ContextCompat.getColor(getContext(), R.color.transparent));
            animator.setInterpolator(AnimUtils.TRANSITION_INTERPOLATOR);
            animator.setDuration(225);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();

                    // Alpha runs from 1.6 at the start to 0.1 at the end, passing 1.0 at 40
                    // percent of the animation.
                    drawerLayout.setAlpha((float) (1.6f - animation.getAnimatedFraction() * 1.5));
                    clipBounds.top = (int) (top + topFraction * (float) value);
                    clipBounds.bottom = (int) (bottom - (1.0f - topFraction) * value);
                    drawerLayout.setClipBounds(clipBounds);
                }
            });
            // Posts the same two EventBus events as the non-animated path, at the moment the clip
            // animation starts.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    EventBus.getDefault().post(new ActivityTransitionEvent(false));
                    EventBus.getDefault().post(new SharedElementViewVisibilityEvent(0));
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Whether the animation ends or is cancelled, overrideBackPress is cleared so that
            // shouldOverrideOnBackPressed returns false, and the activity's back press is
            // triggered again.
            animator.addListener(new OnAnimationEndOrCancelListener() {
                @Override
                public void onAnimationEndOrCancel(Animator animation) {
                    overrideBackPress = false;
                    exiting = true;

                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            animator.start();
        } else {
            EventBus.getDefault().post(new ActivityTransitionEvent(false));
            EventBus.getDefault().post(new SharedElementViewVisibilityEvent(0));
            AndroidUtils.postDelayed(1, new Handler(Looper.getMainLooper()), () -> exitFragment());
        }
    }

    /**
     * Same final step as the animated path, with drawerLayout hidden first.
     */
    private void exitFragment() {
        overrideBackPress = false;
        exiting = true;

        if (getActivity() == null) {
            return;
        }

        drawerLayout.setVisibility(View.GONE);
        getActivity().onBackPressed();
    }

    @Override
    public boolean shouldOverrideOnBackPressed() {
        return overrideBackPress;
    }

    /**
     * While auto refresh runs, the list keeps its position. When present, the host's collapsing
     * app bar is expanded and its title refreshed, and playback is re-evaluated.
     */
    public void scrollToTop() {
        final int translationIndex = Integer.MAX_VALUE;

        if (!autoRefreshEnabled) {
            layoutManager.scrollToPositionWithOffset(0, translationIndex);
        }

        if (getActivity() instanceof HasCollapsingAppBar) {
            final AppBarLayout appBarLayout = ((HasCollapsingAppBar)getActivity()).getAppBar();
            final Toolbar toolbar = ((HasCollapsingAppBar)getActivity()).getToolbar();

            toolbar.setTitle(provideToolbarTitle());
            toolbar.setSubtitle(provideToolbarSubtitle());
            appBarLayout.setExpanded(true, true);
        }

        updatePlayableContent();
    }

    /**
     * Collects the depth-0 comments into a separate list first, so the walk over the adapter
     * dataset is finished before any collapse changes it. Each comment is collapsed with its view
     * holder when it is on screen, and with null otherwise.
     */
    protected void collapseTopLevelComments() {
        if (commentsAdapter.getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class) == null) {
            return;
        }

        CommentCommentListItemAdapterDelegate adapterDelegate = (CommentCommentListItemAdapterDelegate) commentsAdapter.getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class);
        List<CommentCommentListItem> topLevelItems = new ArrayList<>();

        for (Object item : commentsAdapter.getDataset()) {
            if (item instanceof CommentCommentListItem) {
                CommentCommentListItem comment = (CommentCommentListItem)item;

                if (comment.getDepth() == 0) {
                    topLevelItems.add(comment);
                }
            }
        }

        for (CommentCommentListItem item : topLevelItems) {
            int position = commentsAdapter.getDataItemPosition(item);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            adapterDelegate.collapseComment(item, holder instanceof CommentCommentListItemViewHolder ?  (CommentCommentListItemViewHolder) holder : null);
        }
    }

    /**
     * Lists every CommentNavigationOption by its toString text in declaration order and preselects
     * the current one; defaultSelection stays -1 if none matches.
     */
    protected void showNavigationDialog() {
        List<String> navOptions = new ArrayList<>();
        int i = 0;
        int defaultSelection = -1;

        for (CommentNavigationOption option : CommentNavigationOption.values()) {
            String string = option.toString();
            navOptions.add(string);

            if (option == navigationOption) {
                defaultSelection = i;
            }

            i++;
        }

        MaterialDialogUtils.createColoredBuilder(getActivity(), SubredditUtils.getSubredditColor(getActivity(), getSubredditName()))
                .title("Comment Navigation Mode")
                .positiveText("Okay")
                .negativeText("Cancel")
                .alwaysCallSingleChoiceCallback()
                .items(navOptions)
                .itemsCallbackSingleChoice(defaultSelection, (dialog, view1, which, text) -> onNavigationOptionSelected(dialog, view1, which, text))
                .show();
    }

    /**
     * The chosen text is parsed back with CommentNavigationOption.fromString, so the option names
     * and fromString have to agree.
     */
    private boolean onNavigationOptionSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        navigationOption = CommentNavigationOption.fromString(text.toString());
        dialog.dismiss();
        return false;
    }

    /**
     * Searches the items after the first visible row: with the first visible row at 4 and 20
     * items, positions 5 to 19 are searched in order.
     */
    public void scrollToNextComment() {
        List items = SafeUtils.safeSubList(new ArrayList(commentsAdapter.getDataset()), layoutManager.findFirstVisibleItemPosition() + 1, commentsAdapter.getItemCount());
        scrollToFirstMatchingComment(items);
    }

    /**
     * Searches the items before the first visible row, reversed so the nearest comes first: with
     * the first visible row at 4, the order is positions 3, 2, 1, 0.
     */
    public void scrollToPreviousComment() {
        List items = SafeUtils.safeSubList(new ArrayList(commentsAdapter.getDataset()), 0, layoutManager.findFirstVisibleItemPosition());

        Collections.reverse(items);
        scrollToFirstMatchingComment(items);
    }

    /**
     * Non-comment rows are skipped. A comment matches on its own, or through one of its collapsed
     * children, in which case the collapsed parent becomes the target. The target is scrolled to
     * the top; when nothing matches, a No More Comments snackbar appears.
     */
    private void scrollToFirstMatchingComment(List items) {
        CommentCommentListItem foundItem = null;

        for (Object item : items) {
            if (!(item instanceof CommentCommentListItem)) {
                continue;
            }

            CommentCommentListItem commentItem = (CommentCommentListItem)item;

            if (matchesNavigationOption(navigationOption, commentItem)) {
                foundItem = commentItem;
                break;
            } else {
                for (CommentListItem loadMoreCommentListItem : commentItem.getCollapsedChildren()) {
                    if (loadMoreCommentListItem instanceof CommentCommentListItem) {
                        if (matchesNavigationOption(navigationOption, (CommentCommentListItem)loadMoreCommentListItem)) {
                            foundItem = commentItem;
                            break;
                        }
                    }
                }

                if (foundItem != null) {
                    break;
                }
            }
        }

        if (foundItem != null) {
            int dataItemPosition = commentsAdapter.getDataItemPosition(foundItem);

            layoutManager.scrollToPositionWithOffset(dataItemPosition, 0);
        } else {
            showNoMoreCommentsMessage();
        }
    }

    /**
     * Only THREAD and ORIGINAL_POSTER can match. ORIGINAL_POSTER needs a loaded submission and
     * compares the author strings exactly.
     */
    private boolean matchesNavigationOption(CommentNavigationOption navigationOption, CommentCommentListItem comment) {
        switch (navigationOption) {
            case THREAD:
                return comment.getDepth() == 0;

            case ORIGINAL_POSTER:
                if (getSubmission() == null) {
                    return false;
                } else {
                    return comment.getCommentComposite().getAuthor().equals(getSubmission().getAuthor());
                }

        }

        return false;
    }

    public SubmissionComposite getSubmission() {
        return submission;
    }

    /**
     * Empty ids, and ids not found in the adapter, do nothing. The highlight runs only until one
     * comment has been highlighted in this fragment's life, so later reloads scroll without
     * flashing again.
     */
    public void scrollToComment(String scrollToCommentId) {
        if (StringUtils.isEmpty(scrollToCommentId)) {
            return;
        }

        CommentCommentListItem comment = commentsAdapter.findCommentItem(scrollToCommentId);

        if (comment != null) {
            int position = commentsAdapter.getDataItemPosition(comment);
            layoutManager.scrollToPositionWithOffset(position, 0);

            if (!commentHighlighted) {
                // Posted, so the holder lookup happens on a later turn of the main loop, after the
                // scroll request has been made.
                AndroidUtils.postDelayed(0, () -> highlightComment(position));
            }
        }
    }

    /**
     * Animates the comment's underlay from transparent to the subreddit color at alpha 32 over
     * 1500 ms. If the row is not on screen as a comment holder, commentHighlighted stays false, so
     * a later scrollToComment can try again.
     */
    private void highlightComment(int i) {
        if (getActivity() == null) {
            return;
        }

        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

        if (holder != null) {
            if (holder instanceof CommentCommentListItemViewHolder) {
                CommentCommentListItemViewHolder commentHolder = (CommentCommentListItemViewHolder) holder;

                ValueAnimator animator = AnimUtils.createBackgroundColorAnimatorWithDuration(commentHolder.commentContainerUnderlay, ContextCompat.getColor(getActivity(), R.color.transparent), ColorUtils.withAlpha(SubredditUtils.getSubredditColor(getActivity(), getSubredditName()), 32), 1500);
                animator.start();

                commentHighlighted = true;
            }
        }
    }

    public void setUpdateDelay(int delay) {
        updateDelay = delay;
    }

    public void setAnimateEnter(boolean animateIn) {
        animateEnter = animateIn;
    }

    public void setAnimateExit(boolean animateOut) {
        animateExit = animateOut;
    }

    /**
     * Live-view night mode is on only for subreddit names that ReadyUtils.isSpecialSubredditName
     * accepts.
     */
    @Override
    protected void applyLiveViewSetting() {
        super.applyLiveViewSetting();

        boolean nightMode = ReadyUtils.isSpecialSubredditName(getSubredditName());

        LiveViewUtils.setNightMode(nightMode);
    }

    public void setScrollOnLoad(boolean scrollOnLoad) {
        this.scrollOnLoad = scrollOnLoad;
    }

    /**
     * Does nothing without a submission. Once the submission row has scrolled off (first visible
     * position above 0), playback pauses. Otherwise it plays when the content container's
     * visibility value from RecyclerViewUtils is 25 or more and the row can show a content viewer,
     * and it pauses below 25.
     */
    public void updatePlayableContent() {
        if (submission == null) {
            return;
        }

        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            playableContentHelper.pause();
            return;
        }

        if (RecyclerViewUtils.getVisibilityInfo(layoutManager, recyclerView, R.id.submission_card_content_container, 0).getVisibility() >= 25) {
            SubmissionViewHolder holder = SubmissionViewHolderUtils.getSubmissionViewHolderAtPosition(recyclerView, 0);

            if (holder == null) {
                return;
            }

            if (!holder.canShowContentViewer(submission)) {
                return;
            }

            if (!playableStarted) {
                playableStarted = true;
                playableContentHelper.play(submission, holder, getPlayableContentStartTime());
            } else {
                playableContentHelper.play(submission, holder, 0);
            }
        } else {
            playableContentHelper.pause();
        }
    }

    public void setRefreshTitleOnLoad(boolean refreshTitleOnLoad) {
        this.refreshTitleOnLoad = refreshTitleOnLoad;
    }

    /**
     * Paints the app bar and toolbar in the subreddit's toolbar color. For special subreddit
     * names, the live views' background-color attribute is enabled again; for all other names it
     * is ignored or disabled, so the fixed color stays.
     */
    @Override
    protected void setupAppBarBehavior() {
        super.setupAppBarBehavior();

        int toolbarColor = SubredditUtils.getSubredditToolbarColor(getContext(), getSubredditName());
        boolean liveThemeEnabled = ReadyUtils.isSpecialSubredditName(getSubredditName());

        if (this instanceof HasCollapsingAppBar) {
            CollapsingToolbarLayout collapsingToolbarLayout = ((HasCollapsingAppBar)this).getCollapsingToolbarLayout();
            AppBarLayout appbar = ((HasCollapsingAppBar)this).getAppBar();
            Toolbar toolbar = ((HasCollapsingAppBar)this).getToolbar();

            appbar.setBackgroundColor(toolbarColor);
            toolbar.setBackgroundColor(toolbarColor);

            if (liveThemeEnabled) {
                if (collapsingToolbarLayout instanceof LiveCollapsingToolbarLayout) {
                    ((LiveCollapsingToolbarLayout)collapsingToolbarLayout).removeIgnored("_background_color");
                }

                if (toolbar instanceof LiveToolbar) {
                    ((LiveToolbar) toolbar).enableAttribute("_background_color");
                }
            } else {
                if (collapsingToolbarLayout instanceof LiveCollapsingToolbarLayout) {
                    ((LiveCollapsingToolbarLayout)collapsingToolbarLayout).addIgnored("_background_color");
                }

                if (toolbar instanceof LiveToolbar) {
                    ((LiveToolbar) toolbar).disableAttribute("_background_color");
                }
            }
        } else if (this instanceof HasToolbar) {
            Toolbar toolbar = ((HasToolbar)this).getToolbar();
            toolbar.setBackgroundColor(toolbarColor);

            if (liveThemeEnabled) {
                if (toolbar instanceof LiveToolbar) {
                    ((LiveToolbar) toolbar).enableAttribute("_background_color");
                }
            } else {
                if (toolbar instanceof LiveToolbar) {
                    ((LiveToolbar) toolbar).disableAttribute("_background_color");
                }
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns "" instead of null when no subreddit is stored, so callers can pass the result
     * straight to color and theme lookups.
     */
    public String getSubredditName() {
        String subredditName = getArguments().getString(BUNDLE_KEY_SUBREDDIT_NAME);

        if (subredditName == null) {
            subredditName = "";
        }

        return subredditName;
    }

    /**
     * A stored focus comment id loads only that comment's thread; otherwise the whole submission
     * is loaded. Refresh, sort changes, auto refresh and the post-transition load all come through
     * here.
     */
    public void reloadSubmission() {
        if (getFocusCommentId() != null) {
            presenter.loadComments(getSubmissionId(), getFocusCommentId());
        } else {
            presenter.loadSubmission(getSubmissionId());
        }
    }

    /**
     * Does nothing once a submission is held. It tries the paginator's in-memory copy first and
     * then the database, and shows whichever it finds through updateSubmission, so the list can be
     * drawn before the network answers. If both miss, the view stays empty until the network
     * responds.
     */
    public void loadCachedSubmission() {
        final long startTime = System.nanoTime();

        if (submission != null) {
            return;
        }

        SubmissionComposite cachedSubmission = paginatorRepository.getSubmissionMemorySync(getSubmissionId());

        if (cachedSubmission == null) {
            ReadySQLiteOpenHelper dbHelper = sqliteOpenHelper;
            cachedSubmission = ReadySQLiteOpenHelper.getSubmission(getSubmissionId());
        }

        if (cachedSubmission != null) {
            updateSubmission(cachedSubmission);
        }

        Timber.v(LogUtils.describeTimedCall(startTime));
    }

    /**
     * visibleToUser is cleared before the superclass runs, and resetViewsAfterTransition sets it
     * back. Dependency injection happens here, so the injected repositories are ready when
     * onCreateView builds the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        visibleToUser = false;
        super.onCreate(savedInstanceState);

        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        contentFrameLayout = (FrameLayout) getActivity().findViewById(R.id.content_framelayout);

        AndroidUtils.makeStatusBarTransparent(getActivity());

        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    /**
     * The order matters: the presenter and playable helper come first, then the superclass
     * inflates and binds the views, then the app bar and the list are set up. A 6 s fallback shows
     * the bottom bar even if no load has finished. With an enter transition and a clicked view,
     * the list and app bar are hidden, moved onto the clicked item, and animated on the first
     * layout; every other case resets the views directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createPresenter();
        playableContentHelper = new SubmissionViewHolderPlayableContentHelper(getActivity(), contentLinkApi);

        final long startTime = System.nanoTime();
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() != null) {
            drawerLayout = getActivity().findViewById(R.id.drawer_layout);
            contentFrameLayout = (FrameLayout) getActivity().findViewById(R.id.content_framelayout);
        }

        Timber.v(LogUtils.describeTimedCall(startTime));

        setupAppBarBehavior();
        setupRecyclerView();

        int delay = 6000;
        AndroidUtils.postDelayed(delay, () -> showCommentBarAfterLoad());

        if (animateEnter) {
            loadCachedSubmission();

            ViewInfo info = null;
            TransitionAnimationInformation transitionAnimationInformation = getTransitionAnimationInformation();

            if (transitionAnimationInformation != null) {
                info = transitionAnimationInformation.getClickedViewInfo();
            }

            if (info != null) {
                LiveViewUtils.setBackgroundEnabled(contentFrameLayout, false);

                if (getContext() != null && contentFrameLayout != null) {
                    contentFrameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }

                appBarLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);

                int[] location = new int[2];
                recyclerView.getLocationOnScreen(location);

                // Start the list where the clicked item was, then animate it into place
                startTranslationX = info.getLeft() - location[0];
                // The vertical start subtracts the 56 dp toolbar, the status bar and the list's
                // top padding from the clicked item's top. With a top of 500 px, 56 dp at 112 px,
                // a 48 px status bar and 16 px of padding, the list starts 324 px lower.
                startTranslationY = info.getTop() - AndroidUtils.dpToPx(56.0) - AndroidUtils.getStatusBarHeight(getContext()) - (int) getResources().getDimension(R.dimen.recyclerview_top_padding);
                recyclerView.setTranslationX(startTranslationX);
                recyclerView.setTranslationY(startTranslationY);

                // The clip starts at the size of the clicked item, anchored at the first row's
                // top-left corner.
                final Rect clipRect = new Rect();
                clipRect.top = 0;
                clipRect.left = 0;
                clipRect.right = info.getWidth();
                clipRect.bottom = info.getHeight();

                final ViewInfo finalInfo = info;

                // The listener removes itself on the first layout, so the transition starts once,
                // and only after the first row has a size.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        animateTransitionIn(finalInfo, clipRect);
                    }
                });
            } else {
                resetViewsAfterTransition();
            }
        } else {
            resetViewsAfterTransition();
        }

        return view;
    }

    /**
     * Looks for the layout_container of the list's first child. If it is missing, one retry is
     * posted 500 ms later, and on that retry the child is looked up once more. If it is still
     * missing, the views are reset without animation.
     */
    private void animateTransitionIn(ViewInfo info, Rect rect) {
        final View child = recyclerView.getChildAt(0);
        View view = null;

        if (child != null) {
            view = child.findViewById(R.id.layout_container);
        }

        if (view == null) {
            // The first row may not be laid out yet, give it one more chance
            if (!transitionRetryPosted) {
                transitionRetryPosted = true;
                recyclerView.postDelayed(() -> animateTransitionIn(info, rect), 500);
                return;
            }

            final View firstChild = recyclerView.getChildAt(0);

            if (firstChild != null) {
                view = firstChild.findViewById(R.id.layout_container);
            }
        }

        if (view != null) {
            int height = view.getHeight();

            ItemViewLayout itemViewLayout = ReadyPrefs.getItemViewLayout(getContext());
            // Clipping is used when the first row is more than 15 percent taller than the clicked
            // item. An 800 px row from a 200 px item gives 0.75 and clips, while a 200 px row from
            // a 180 px item gives 0.1 and does not. In list layout, a clipped row is also faded
            // in.
            float clipPercentage = ((float)(height - info.getHeight()) / height);
            boolean shouldClip = false;

            if (clipPercentage > 0.15) {
                shouldClip = true;
            }

            boolean shouldFade = false;

            if (itemViewLayout.isList() && shouldClip) {
                shouldFade = true;
            }

            if (shouldClip) {
                view.setClipBounds(rect);
            }

            if (shouldFade) {
                view.setAlpha(0f);
            }

            // The clip's bottom starts at the clicked item's height and grows by the animated
            // value. That value runs up to the vertical start offset plus the distance between the
            // container's bottom offset and the clicked item's bottom.
            int top = rect.bottom;
            ValueAnimator animator = ObjectAnimator.ofInt(0, Math.abs(startTranslationY) + Math.abs(ViewUtils.getOffsetFromBottom(layoutContainer) - info.getBottom()));
            final View finalView = view;
            boolean finalShouldClip = shouldClip;
            boolean finalShouldFade = shouldFade;
            animator.addUpdateListener(animation -> updateTransitionFrame(finalShouldFade, finalView, finalShouldClip, rect, top, animation));
            animator.addListener(new onAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishTransitionFrame(finalShouldClip, finalView, finalShouldFade, animation);
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(AnimUtils.TRANSITION_INTERPOLATOR);
            animator.start();

            // The list slides back to zero translation over the same 300 ms. It is made visible
            // when the slide starts, and resetViewsAfterTransition runs when it ends, which also
            // triggers the first network load.
            recyclerView.animate()
                    .translationX(0)
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(AnimUtils.TRANSITION_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            resetViewsAfterTransition();
                        }
                    })
                    .start();
        } else {
            resetViewsAfterTransition();
        }
    }

    /**
     * Removes the clip and restores full opacity once the animation ends.
     */
    private static void finishTransitionFrame(boolean shouldClip, View view, boolean shouldFade, Animator animator) {
        if (shouldClip) {
            view.setClipBounds(null);
        }

        if (shouldFade) {
            view.setAlpha(1f);
        }
    }

    /**
     * Alpha is 0.1 plus the animated fraction, reaching 1.1 at the end. The clip bottom is top
     * plus the animated value, so with top 200 and value 300 the visible part is 500 px tall.
     */
    private static void updateTransitionFrame(boolean shouldFade, View finalView, boolean shouldClip, Rect rect, int top, ValueAnimator animator) {
        final int newTop = (Integer) animator.getAnimatedValue();

        if (shouldFade) {
            finalView.setAlpha(0.1f + animator.getAnimatedFraction());
        }

        if (shouldClip) {
            rect.bottom = top + newTop;
            finalView.setClipBounds(rect);
        }
    }

    /**
     * Ends the pending adapter update and detaches this view from the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SafeUtils.disposeSafely(dataUpdateDisposable);
        presenter.detachView();
    }

    /**
     * Shows the spinner, builds a reply action for the current user and the contribution's full
     * name, and sends it. On success, the returned id is used to fetch the new comment, which is
     * inserted right after the replied-to item: a reply to a comment at position 7 with depth 2
     * becomes a depth-3 comment at position 8. A contribution not found in the adapter gets no
     * row. On failure, the spinner stops and an error with an undo option is shown.
     */
    void submitReply(ContributionForwarder contribution, String text) {
        swipeRefreshLayout.setRefreshing(true);

        ContributionReplyAction action = new ContributionReplyAction(ReadyPrefs.getCurrentUsername(getActivity()), contribution.getFullName(), text);

        paginatorRepository.submitReply(action)
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object object) {
                        String newCommentId = (String) object;

                        ContributionReplyHelper.showReplySubmittedMessage(getActivity(), getSubredditName());

                        if (commentsBottomBarReplyEditText != null) {
                            commentsBottomBarReplyEditText.setText("");
                        }

                        showCommentSubmittedMessage();
                        swipeRefreshLayout.setRefreshing(false);

                        getRedditApi().getComment(newCommentId)
                                .subscribeWith(new DisposableObserver() {
                                    @Override
                                    public void onNext(Object object) {
                                        CommentComposite composite = (CommentComposite) object;

                                        // A reply to the submission keeps the depth the fetched
                                        // comment came with; only replies to comments are set one
                                        // level below their parent.
                                        if (contribution instanceof CommentForwarder) {
                                            composite.setDepth(((CommentComposite) contribution).getDepth() + 1);
                                        }

                                        int contributionIndex = getAdapter().getDataItemPosition(contribution);

                                        if (contributionIndex >= 0) {
                                            getAdapter().addItem(new CommentCommentListItem(composite), contributionIndex + 1);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        ContributionReplyHelper.showReplySubmissionErrorWithOptionToUndoActionCreation(getActivity(), action, actionRepository2, getSubredditName());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ignores a call made within 750 ms of the last profile or subreddit opening.
     */
    void openAuthorProfile(SubmissionComposite item) {
        if (TimeUtils.millisSince(lastUserOpenTime) < 750) {
            return;
        }

        lastUserOpenTime = System.currentTimeMillis();
        getActivity().startActivity(UserContributionsActivity.createIntent(getActivity(), item.getAuthor()));
    }

    /**
     * Returns null when there is no item, no logged-in user, or the item is not votable. Otherwise
     * it toggles: no vote or a downvote becomes an upvote, and an upvote becomes no vote. The
     * holder is told of the click while the item still has its old direction. The vote and the
     * saved item are then sent without waiting for results, and the delayed row refresh is
     * scheduled. The returned direction picks the bar's flash color.
     */
    private VoteDirection upvoteSubmission(SubmissionComposite item, SubmissionViewHolder holder) {
        if (item == null) {
            return null;
        }

        if (!ReadyPrefs.hasLastAuthenticatedUser(getActivity())) {
            return null;
        }

        if (!item.isActuallyVotable()) {
            return null;
        }

        VoteDirection voteDelta;

        switch (item.getVoteDirection()) {
            case NO_VOTE: voteDelta = VoteDirection.UPVOTE; break;
            case UPVOTE: voteDelta = VoteDirection.NO_VOTE; break;
            default: voteDelta = VoteDirection.UPVOTE; break;
        }

        if (holder != null) {
            holder.onUpvoteClicked(item);
        }
        item.setVoteDirection(voteDelta);
        getRedditApi().vote(item, voteDelta).subscribe();
        paginatorRepository.saveThing(item).subscribe();
        if (holder != null) {
            holder.updateContentAlpha(item);
        }
        scheduleDelayedUpdate();

        return voteDelta;
    }

    /**
     * Posts, 1500 ms later, a SubmissionChangedEvent and a refresh of the first
     * SubmissionViewHolder on screen with the held submission's vote, score, comment count, save
     * state and gilded count. Earlier pending posts are removed first, so two votes 500 ms apart
     * produce a single refresh 1500 ms after the second.
     */
    final void scheduleDelayedUpdate() {
        SafeUtils.removeCallbacksSafely(updateHandler);

        if (updateHandler == null) {
            updateHandler = new Handler(Looper.getMainLooper());
        }

        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The event is posted before the detachment and exit checks, so it goes out even
                // when this view is gone.
                EventBus.getDefault().post(new SubmissionChangedEvent(submission.getId()));

                if (getActivity() == null)
                    return;

                if (exiting) {
                    return;
                }

                List<RecyclerView.ViewHolder> viewHolders = RecyclerViewUtils.getChildViewHolders(recyclerView);

                for (RecyclerView.ViewHolder viewHolder : viewHolders) {
                    if (!(viewHolder instanceof SubmissionViewHolder)) {
                        continue;
                    }

                    SubmissionViewHolder subviewHolder = (SubmissionViewHolder) viewHolder;

                    subviewHolder.updateVoteUi(submission.getVoteDirection());
                    subviewHolder.setScore(submission.getScore());
                    subviewHolder.setCommentCount(submission.getCommentCount());
                    subviewHolder.updateSaveButton(submission);
                    subviewHolder.setGildedCount(submission.getTimesGilded());
                    break;
                }
            }
        }, 1500);
    }

    /**
     * Mirror of upvoteSubmission: no vote or an upvote becomes a downvote, and a downvote becomes
     * no vote.
     */
    private VoteDirection downvoteSubmission(SubmissionComposite item, SubmissionViewHolder holder) {
        if (item == null) {
            return null;
        }

        if (!ReadyPrefs.hasLastAuthenticatedUser(getActivity())) {
            return null;
        }

        if (!item.isActuallyVotable()) {
            return null;
        }

        VoteDirection voteDelta;

        switch (item.getVoteDirection()) {
            case NO_VOTE: voteDelta = VoteDirection.DOWNVOTE; break;
            case DOWNVOTE: voteDelta = VoteDirection.NO_VOTE; break;
            default: voteDelta = VoteDirection.DOWNVOTE; break;
        }

        if (holder != null) {
            holder.onDownvoteClicked(item);
        }
        item.setVoteDirection(voteDelta);
        getRedditApi().vote(item, voteDelta).subscribe();
        paginatorRepository.saveThing(item).subscribe();
        if (holder != null) {
            holder.updateContentAlpha(item);
        }
        scheduleDelayedUpdate();

        return voteDelta;
    }

    /**
     * Attaches the submission item listener only when the submission delegate is registered with
     * the adapter.
     */
    protected void setupSubmissionListeners() {
        if (getAdapter().getAdapterDelegatesManager().getDelegate(SubmissionWithCommentsFragmentSubmissionsAdapterDelegate.class) != null) {
            ((SubmissionsAdapterDelegate)getAdapter().getAdapterDelegatesManager().getDelegate(SubmissionWithCommentsFragmentSubmissionsAdapterDelegate.class)).setItemListener(new SubmissionWithCommentsFragment$12(this));
        }
    }

    /**
     * A tap first closes open options or an open reply box; otherwise a tap collapses the
     * comment's children and a long press toggles the options row, and the preference swaps these
     * two. A double tap upvotes and a triple tap downvotes, recorded as vote gestures, while the
     * vote buttons are recorded as button use.
     */
    protected void setupCommentListeners() {
        if (getAdapter().getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class) != null) {
            final CommentCommentListItemAdapterDelegate ogDelegate = (CommentCommentListItemAdapterDelegate)getAdapter().getAdapterDelegatesManager().getDelegate(CommentCommentListItemAdapterDelegate.class);

            ogDelegate.setListener(new CommentCommentListItemAdapterDelegate.ItemListener() {

                @Override
                public void onCommentClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    if (ViewUtils.isVisible(holder.commentOptionsContainer) || ViewUtils.isVisible(holder.textContributionContainer)) {
                        ogDelegate.closeCommentOptions(item, holder);
                    } else {
                        if (getActivity() == null) {
                            return;
                        }

                        if (!ReadyPrefs.isCommentClickAndLongClickActionSwapped(SubmissionWithCommentsFragment.this.getActivity())) {
                            ogDelegate.toggleCommentChildrenCollapse(holder);
                        } else {
                            ogDelegate.toggleCommentOptionsVisibility(holder);
                        }
                    }
                }

                @Override
                public void onCommentDoubleTapped(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    ReadyPrefs.recordVoteGestureUsed(getContext());

                    upvoteComment(item, holder);
                }

                // The new direction and the score change are both computed from the direction
                // before this vote. The score is updated locally, and the vote is sent through the
                // repository without waiting for the result.
                private void upvoteComment(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    if (item == null) {
                        return;
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    CommentComposite commentComposite = item.getCommentComposite();
                    VoteDirection newVote = JrawUtils.resolveVote(commentComposite.getVoteDirection(), VoteDirection.UPVOTE);
                    int scoreDelta = JrawUtils.getVoteDelta(commentComposite.getVoteDirection(), VoteDirection.UPVOTE);

                    holder.scoreAndVoteButtonsComponentViewHolder.animateVote(commentComposite, newVote);
                    commentComposite.setScore(commentComposite.getScore() + scoreDelta);

                    paginatorRepository.setVote(ReadyPrefs.getCurrentUsername(getActivity()), commentComposite, newVote).subscribe();
                }

                @Override
                public void onCommentLongClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    if (!ReadyPrefs.isCommentClickAndLongClickActionSwapped(SubmissionWithCommentsFragment.this.getActivity())) {
                        ogDelegate.toggleCommentOptionsVisibility(holder);
                    } else {
                        ogDelegate.toggleCommentChildrenCollapse(holder);
                    }
                }

                @Override
                public void onCommentTripleTapped(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    ReadyPrefs.recordVoteGestureUsed(getContext());

                    downvoteComment(item, holder);
                }

                private void downvoteComment(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    if (item == null) {
                        return;
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    CommentComposite commentComposite = item.getCommentComposite();
                    VoteDirection newVote = JrawUtils.resolveVote(commentComposite.getVoteDirection(), VoteDirection.DOWNVOTE);
                    int scoreDelta = JrawUtils.getVoteDelta(commentComposite.getVoteDirection(), VoteDirection.DOWNVOTE);

                    holder.scoreAndVoteButtonsComponentViewHolder.animateVote(commentComposite, newVote);
                    commentComposite.setScore(commentComposite.getScore() + scoreDelta);

                    paginatorRepository.setVote(ReadyPrefs.getCurrentUsername(getActivity()), commentComposite, newVote).subscribe();
                }

                @Override
                public void onDownvoteClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    ReadyPrefs.recordVoteButtonUsed(getContext());

                    downvoteComment(item, holder);
                }

                // Opens a bottom sheet for the comment. Its author and subreddit actions share the
                // 750 ms guard on lastUserOpenTime, and save and unsave update the comment and its
                // row before the request goes out.
                @Override
                public void onOverflowClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    final CommentBottomSheetBuilder bottomSheetDialogPopupWindow = new CommentBottomSheetBuilder(getActivity(), getFragmentManager(), item.getCommentComposite());

                    bottomSheetDialogPopupWindow.setListener(new CommentBottomSheetBuilder.CommentBottomSheetItemListener() {
                        @Override
                        public void onAuthorClicked(CommentComposite composite) {
                            if (TimeUtils.millisSince(lastUserOpenTime) < 750) {
                                return;
                            }

                            lastUserOpenTime = System.currentTimeMillis();
                            SubmissionWithCommentsFragment.this.getActivity().startActivity(UserContributionsActivity.createIntent(getActivity(), composite.getAuthor()));
                        }

                        @Override
                        public void onSubredditClicked(CommentComposite composite) {
                            if (TimeUtils.millisSince(lastUserOpenTime) < 750) {
                                return;
                            }

                            lastUserOpenTime = System.currentTimeMillis();
                            SubmissionWithCommentsFragment.this.getActivity().startActivity(BrowseSubredditSubmissionsActivity.newIntent(getActivity(), composite.getSubredditName()));
                        }

                        @Override
                        public void onSaveClicked(CommentComposite composite) {
                            composite.setSaved(true);
                            holder.bindData(item);

                            paginatorRepository.save(ReadyPrefs.getCurrentUsername(getActivity()), composite).subscribe();
                        }

                        @Override
                        public void onUnsaveClicked(CommentComposite composite) {
                            composite.setSaved(false);
                            holder.bindData(item);

                            paginatorRepository.unsave(ReadyPrefs.getCurrentUsername(getActivity()), composite).subscribe();
                        }

                        // The copied text is the plain text of the HTML rendered in the row, not
                        // the comment's markdown body.
                        @Override
                        public void onCopyTextClicked(CommentComposite composite) {
                            String commentBodyText = HtmlTextHelper.getCharSequenceFromHtml(holder.commentBodyHtmlContentView.getHtmlText()).toString();
                            AndroidUtils.copyToClipboard(getActivity(), commentBodyText);
                            SnackbarUtils.makeSnackbarForFragment(SubmissionWithCommentsFragment.this, "Commext text copied", Snackbar.LENGTH_SHORT).show();
                        }

                        // Edit toggles the reply box: if the box is open, it closes; otherwise it
                        // opens in update mode, prefilled with the current body.
                        @Override
                        public void onEditClicked(CommentComposite composite) {
                            if (ViewUtils.isVisible(holder.textContributionContainer)) {
                                ogDelegate.closeCommentOptions(item, holder);
                            } else {
                                ogDelegate.openCommentReply(item, holder);
                                holder.textContributionComponentViewHolder.setUpdateMode(true);
                                holder.textContributionComponentViewHolder.textContributionEditText.setText(composite.getBody());
                            }
                        }

                        // After a successful delete, the comment stays in the list with
                        // "[deleted]" as its body and HTML and an edit time of now, and its row is
                        // redrawn.
                        @Override
                        public void onDeleteClicked(CommentComposite composite) {
                            paginatorRepository.delete(ReadyPrefs.getCurrentUsername(getActivity()), composite.getFullName())
                                    .subscribeWith(new DisposableObserver() {
                                        @Override
                                        public void onNext(Object object) {
                                            item.getCommentComposite().setEditedMillis(System.currentTimeMillis());
                                            item.getCommentComposite().setEdited(true);
                                            item.getCommentComposite().setBody("[deleted]");
                                            item.getCommentComposite().setBodyHtml("[deleted]");
                                            getAdapter().notifyItemChanged(getAdapter().findCommentItem(composite.getId()));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ContributionReplyHelper.showReplyDeleteErrorMessage(getActivity(), getSubredditName());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    });

                    bottomSheetDialogPopupWindow.show();
                }

                // Sends the opposite of the current saved flag and rebinds at once, so the row
                // shows whatever the composite holds at that moment.
                @Override
                public void onSaveClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    if (item == null) {
                        return;
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    CommentComposite commentComposite = item.getCommentComposite();

                    paginatorRepository.setSave(ReadyPrefs.getCurrentUsername(getActivity()), commentComposite, !commentComposite.isSaved()).subscribe();
                    holder.bindData(item);
                }

                @Override
                public void onSubmitReplyClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder, String replyText) {
                    if (item == null) {
                        return;
                    }

                    CommentComposite commentComposite = item.getCommentComposite();

                    submitReply(item.getCommentComposite(), replyText);
                }

                // On success, the body, edit time and HTML are updated locally, and the row is
                // redrawn. Markdown that fails to convert is replaced by a placeholder HTML text.
                @Override
                public void onSubmitUpdateClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder, String updateText) {
                    if (item == null) {
                        return;
                    }

                    paginatorRepository.submitEdit(ReadyPrefs.getCurrentUsername(getActivity()), item.getCommentComposite().getFullName(), updateText)
                            .subscribeWith(new DisposableObserver() {
                                @Override
                                public void onNext(Object response) {
                                    item.getCommentComposite().setEditedMillis(System.currentTimeMillis());
                                    item.getCommentComposite().setEdited(true);
                                    item.getCommentComposite().setBody(updateText);

                                    try {
                                        item.getCommentComposite().setBodyHtml(ReadyUtils.markdownToHtml(updateText));
                                    } catch (MarkdownToHtmlException e) {
                                        item.getCommentComposite().setBodyHtml("<Your new comment>");
                                    }

                                    getAdapter().notifyItemChanged(item);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ContributionReplyHelper.showReplyEditErrorMessage(getActivity(), getSubredditName());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                @Override
                public void onUpvoteClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    ReadyPrefs.recordVoteButtonUsed(getContext());

                    upvoteComment(item, holder);
                }

                // Walks backwards from the comment to the nearest earlier comment one level
                // shallower and shows it in a dialog without depth indentation. A depth-3 comment
                // at position 12 finds the closest depth-2 comment above it; a depth-0 comment
                // finds none, and no dialog opens.
                @Override
                public void onViewParentCommentClicked(CommentCommentListItem item, CommentCommentListItemViewHolder holder) {
                    List parentComments = SafeUtils.safeSubList(new ArrayList(getAdapter().getDataset()), 0, getAdapter().getDataItemPosition(item));

                    Collections.reverse(parentComments);

                    for (Object candidate : parentComments) {
                        if (!(candidate instanceof CommentCommentListItem)) {
                            continue;
                        }

                        CommentCommentListItem parentComment = (CommentCommentListItem) candidate;

                        if (parentComment.getDepth() != item.getDepth() - 1) {
                            continue;
                        }

                        MaterialDialog dialog = MaterialDialogUtils.createBuilder(getContext())
                                .customView(R.layout.layout_comment, false)
                                .show();

                        CommentCommentListItemViewHolder commentHolder = new CommentCommentListItemViewHolder(dialog.getCustomView());
                        commentHolder.setPaddingPerDepthLevelMultiplier(0);
                        commentHolder.bindData(parentComment);

                        break;
                    }
                }
            });
        }
    }

    /**
     * Clearing the composite disposes the scroll pipeline but leaves the container usable, so
     * onResume can add a new one. Playback is paused 250 ms later.
     */
    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause()");
        disposables.clear();
        AndroidUtils.postDelayed(250, this::pausePlayableContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume()");
        startRefreshTimer();
    }

    /**
     * If auto refresh is on, the loop that onStop stopped is restarted at once. A visible
     * refreshing bar is rebuilt so that its dots animation, disposed in onStop, runs again.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (autoRefreshEnabled) {
            autoRefreshHandler.post(autoRefreshRunnable);

            if (autoRefreshBar != null && ViewUtils.isVisible(autoRefreshBar.getCafeBarView())) {
                showAutoRefreshingBar();
            }
        }
    }

    /**
     * Ends the dots animations and removes the pending auto-refresh runs. autoRefreshEnabled stays
     * set, so onStart can resume the loop.
     */
    @Override
    public void onStop() {
        super.onStop();
        SafeUtils.disposeSafely(autoRefreshDisposable);
        SafeUtils.disposeSafely(countdownDisposable);
        SafeUtils.removeCallbacksSafely(autoRefreshHandler);
    }

    /**
     * Filter predicates for startRefreshTimer; they declare Exception to fit RxJava's Predicate.
     * This one reads the submission, so it relies on hasSubmission running before it.
     */
    private boolean canViewContent(List<Integer> points) throws Exception {
        return ContentViewerViewUtils.hasPlayableMedia(submission.getContentLink());
    }

    /**
     * True when the window held at least one scroll event.
     */
    private static boolean hasComments(List<Integer> points) throws Exception {
        return !points.isEmpty();
    }

    private boolean hasSubmission(List<Integer> points) throws Exception {
        return submission != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submission_with_comments;
    }

    /**
     * Each call stores its own subscription in countdownDisposable, so disposing that field
     * stops the latest pass of dots.
     */
    private void startCountdown(List<String> strings, int interval, TextView textView, Long tick) throws Exception {
        // Each string is paired with one tick of a 600 ms interval, so the four frames show at 0,
        // 600, 1200 and 1800 ms, and the zip completes after the last string. doOnNext sits before
        // observeOn and runs on the interval's thread, which is why the text goes through the
        // helper below that moves it onto the UI thread.
        SafeUtils.disposeSafely(countdownDisposable);
        countdownDisposable = Observable.fromIterable(strings)
                .zipWith(Observable.interval(0L, interval, TimeUnit.MILLISECONDS), (text, frame) -> text)
                .doOnNext((text) -> setTextSafely(textView, text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Runs setTextNow on the activity's UI thread through SafeUtils.
     */
    private void setTextSafely(TextView textView, String text) throws Exception {
        SafeUtils.runOnUiThreadSafely(getActivity(), () -> setTextNow(textView, text));
    }

    public void showCommentSubmittedMessage() {
        SnackbarUtils.makeSnackbarForActivity(getActivity(), "Comment Submitted", Snackbar.LENGTH_SHORT)
                .setActionTextColor(SubredditUtils.getSubredditColor(getActivity(), getSubredditName()))
                .show();
    }

    /**
     * Turns the loop off, ends both animations, removes pending runs and dismisses the bar.
     * autoRefreshDisabled is not set, so the prompt can be offered again later.
     */
    private void cancelAutoRefresh(CafeBar cafeBar) {
        autoRefreshEnabled = false;
        SafeUtils.disposeSafely(autoRefreshDisposable);
        SafeUtils.disposeSafely(countdownDisposable);
        SafeUtils.removeCallbacksSafely(autoRefreshHandler);
        cafeBar.dismiss();
    }

    /**
     * Maps the menu label to a comment sort and reloads. Best maps to CONFIDENCE, and an unknown
     * label changes nothing.
     */
    private void handleMenuSelection(int position, PopupMenuItem item) {
        switch (item.getString()) {
            case "Top":
                getPresenter().setCommentSort(CommentSort.TOP);
                reloadSubmission();
                break;

            case "Best":
                getPresenter().setCommentSort(CommentSort.CONFIDENCE);
                reloadSubmission();
                break;

            case "New":
                getPresenter().setCommentSort(CommentSort.NEW);
                reloadSubmission();
                break;

            case "Controversial":
                getPresenter().setCommentSort(CommentSort.CONTROVERSIAL);
                reloadSubmission();
                break;

            case "Old":
                getPresenter().setCommentSort(CommentSort.OLD);
                reloadSubmission();
                break;

            case "Q&A":
                getPresenter().setCommentSort(CommentSort.QA);
                reloadSubmission();
                break;
        }
    }

    /**
     * Shared gesture listener for the bottom bar buttons. onDown claims the gesture, a vertical
     * fling votes on the submission and flashes the bar, and a long press toggles saving; the
     * subclasses in setupReplyBar add each button's single-tap action.
     */
    public class CommentsNavigationViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The submission row's holder is used when it is on screen; otherwise the vote still
            // applies, without the row animation.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(commentsAdapter.getDataItemPosition(submission));
            SubmissionViewHolder holder = null;

            if (viewHolder instanceof SubmissionViewHolder) {
                holder = (SubmissionViewHolder) viewHolder;
            }

            VoteDirection voteDelta = null;

            if (e1.getY() > e2.getY()) {
                voteDelta = upvoteSubmission(submission, holder);
            }

            if (e1.getY() < e2.getY()) {
                voteDelta = downvoteSubmission(submission, holder);
            }

            // Checked after the vote, so the vote goes out even while the fragment is detaching,
            // but no colors are resolved without an activity.
            if (getActivity() == null) {
                return true;
            }

            if (voteDelta != null) {
                int color;

                // An upvote flashes the upvote color, a downvote the downvote color, and a removed
                // vote grey.
                switch (voteDelta) {
                    case UPVOTE:
                        color = ContextCompat.getColor(getActivity(), R.color.reddit_upvote);
                        break;
                    case DOWNVOTE:
                        color = ContextCompat.getColor(getActivity(), R.color.reddit_downvote);
                        break;
                    default:
                        color = ContextCompat.getColor(getActivity(), R.color.md_grey_800);
                        break;
                }
                // Flash the bar in the vote color, then fade back to the default bar color
                ValueAnimator colorFlash = AnimUtils.createBackgroundColorAnimatorFrom(commentBottomBarContainerWithoutArrow, ViewUtils.getBackgroundColor(commentBottomBarContainerWithoutArrow), color);
                colorFlash.setDuration(350);
                // After the 350 ms flash, a second 350 ms animation returns the bar to its normal
                // color; this step is skipped when the context is gone.
                colorFlash.addListener(new onAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (getContext() == null) {
                            return;
                        }

                        ValueAnimator resetAnimator = AnimUtils.createBackgroundColorAnimatorFrom(commentBottomBarContainerWithoutArrow, ViewUtils.getBackgroundColor(commentBottomBarContainerWithoutArrow), ContextCompat.getColor(getContext(), R.color.comment_bottom_bar_color));
                        resetAnimator.setDuration(350);
                        resetAnimator.start();
                    }
                });
                colorFlash.start();
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            if (getActivity() == null) {
                return;
            }

            if (submission == null) {
                return;
            }

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(commentsAdapter.getDataItemPosition(submission));
            SubmissionViewHolder holder = null;

            if (viewHolder instanceof SubmissionViewHolder) {
                holder = (SubmissionViewHolder) viewHolder;
            }

            // Unsaves when the submission is saved and saves it otherwise. The bar flashes grey
            // for an unsave or the save color for a save over 700 ms, and when the row is on
            // screen its save button and animation follow.
            if (submission.isSaved()) {
                paginatorRepository.unsave(ReadyPrefs.getCurrentUsername(getActivity()), submission).subscribe();
                AnimUtils.createBackgroundColorAnimatorWithDuration(commentBottomBarContainerWithoutArrow, ViewUtils.getBackgroundColor(commentBottomBarContainerWithoutArrow), ContextCompat.getColor(getActivity(), R.color.md_grey_800), 700).start();
            } else {
                paginatorRepository.save(ReadyPrefs.getCurrentUsername(getActivity()), submission).subscribe();
                AnimUtils.createBackgroundColorAnimatorWithDuration(commentBottomBarContainerWithoutArrow, ViewUtils.getBackgroundColor(commentBottomBarContainerWithoutArrow), ContextCompat.getColor(getActivity(), R.color.save), 700).start();
            }

            if (holder != null) {
                holder.updateSaveButton(submission);
                holder.playSaveAnimation(submission);
            }
        }
    }

}
