package com.ixlenia.ready.features.jraw;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.danimahardhika.cafebar.CafeBar;
import com.ixlenia.model.MarkdownToHtmlException;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.adapter.adapterdelegates.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.base.ReadyFragment;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.ads.MoPubUtils;
import com.ixlenia.ready.features.ads.NativeAdContainer;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.comments.CommentBottomSheetBuilder;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.ContributionReplyHelper;
import com.ixlenia.ready.features.comments.PreviewCommentCommentListItemAdapterDelegate;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.features.inbox.MessageAdapterDelegate;
import com.ixlenia.ready.features.inbox.MessageBottomSheetBuilder;
import com.ixlenia.ready.features.inbox.MessageViewHolder;
import com.ixlenia.ready.features.isolatedcomments.IsolatedCommentAdapterDelegate;
import com.ixlenia.ready.features.isolatedcomments.IsolatedCommentViewHolder;
import com.ixlenia.ready.features.prefetch.service.RedditDataPrefetchJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolderPlayableContentHelper;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolderUtils;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapter;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapterDelegate;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsPaginatorPresenter;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.user.UserContributionsActivity;
import com.ixlenia.ready.features.user.UserContributionsFragment;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.TransitionAnimationInformation;
import com.ixlenia.ready.model.ViewInfo;
import com.ixlenia.ready.model.events.SubmissionChangedEvent;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentMessageComposite;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.eventbus.ActivityTransitionEvent;
import com.ixlenia.ready.other.eventbus.SharedElementViewVisibilityEvent;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.other.rxjava.DisposableOnErrorObserver;
import com.ixlenia.ready.other.rxjava.OnNextDisposableObserver;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.view.components.AppBarLayoutBehaviors;
import com.ixlenia.ready.view.components.CustomLinearLayoutManager;
import com.ixlenia.ready.view.components.RecyclerViewTopAndBottomSpacingItemDecoration;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.RecyclerViewUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.ixlenia.utils.ViewUtils;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public abstract class PaginatorFragment<T extends ThingForwarder> extends ReadyFragment implements PaginatorContract.View<T>, HasRecyclerView{
	/**
	 * Views
	 */
	@BindView(R.id.layout_container) protected View layoutContainer;
	@BindView(R.id.recyclerview) protected RecyclerView recyclerView;
	@BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Item view of the submission last opened through openSubmissionWithComments;
	 * SharedElementViewVisibilityEvent shows or hides it during the screen transition. It is null
	 * until a submission has been opened that way, and then the event is ignored.
	 */
	View sharedElementView = null;

	/**
	 * Objects
	 */
	protected CustomLinearLayoutManager layoutManager;
	/**
	 * Last response passed to showPage. insertNativeAds reads its page index: index 0 or a null
	 * response means ads are placed from the top of the page, a later index means ad spacing
	 * continues from the ads already in the adapter.
	 */
	protected RedditPaginatorDataQueryResponse paginatorResponse;
	/**
	 * Created on first use by refreshSubject(); hideProgress emits an empty string on it every
	 * time progress ends, so subscribers learn that a load pass finished.
	 */
	private PublishSubject<String> refreshSubject;
	private List<Drawable> commentLoadingDrawables;
	/**
	 * Every ad slot made or reused by insertNativeAds, identified by the absolute adapter position
	 * it was created for; a later page looks here for a container with the same position before
	 * making a new one. A container is added on every insertion, so a reused one appears more than
	 * once.
	 */
	private List<NativeAdContainer> adContainers = new ArrayList<>();
	/**
	 * Most recent ad delivered by onNativeLoad for any slot; a slot whose retry also fails shows
	 * this ad instead of being removed from the list.
	 */
	private NativeAd lastLoadedNativeAd;

	/**
	 * State
	 */
	boolean autoRefreshEnabled = true;
	/**
	 * Read only in onCreateView on a fresh start: when autoRefreshEnabled is true, the first
	 * loadData is posted this many milliseconds later, with 0 meaning on the next main-loop pass.
	 */
	int initialRefreshDelay = 0;
	protected boolean refreshing;
	/**
	 * Set by setRefreshing and, before the page request, by loadMoreData; loadNextPageIfNeeded
	 * requests nothing while it is true, which keeps one page load in flight at a time.
	 */
	protected boolean isLoading;
	/**
	 * False until onDataReady first runs and again after showRetry empties the list;
	 * updateItemAnimator uses slide-in-up item animations while it is false and a default animator
	 * once data is shown.
	 */
	protected boolean hasData;
	/**
	 * Set when a page came back empty and cleared when a non-empty page arrives or the user
	 * scrolls up; while set, loadNextPageIfNeeded, loadMoreIfIdle and the delayed load in
	 * setRefreshing stop asking for pages.
	 */
	private boolean noMoreData = false;
	/**
	 * Wall-clock time of the last empty page; page requests are held back until more than 5000 ms
	 * have passed since it, and 0 means no such wait.
	 */
	private long emptyResultTime = 0L;
	private long lastRefreshPromptTime = 0L;
	/**
	 * Wall-clock time of the last loadData or loadMoreData call. It is written to the saved state
	 * and restored, and 0 means nothing has been loaded yet, which suppresses the refresh prompt.
	 */
	private long lastLoadTime = 0L;
	/**
	 * Follows the autoplay preference through updateViewState and onPreferenceChanged; while
	 * false, no content autoplays and prefetchVisiblePreviews does nothing.
	 */
	private boolean viewportTrackingEnabled = true;
	private boolean prefetchEnabled = true;
	private boolean precacheEnabled = true;
	/**
	 * Becomes true once insertNativeAds has spliced in any ad slot; from then on appendItems also
	 * removes ad containers bordering the page it removes.
	 */
	private boolean adsInserted = false;
	/**
	 * Shared debounce stamp for navigation and comment actions: a debounced action that arrives
	 * less than 750 ms after the previous one is dropped, and an accepted one resets the stamp.
	 */
	long lastActionTime;

	/**
	 * Helpers
	 */
	private CafeBar snackbar;
	/**
	 * Created on first use by getPlayableContentHelper with the activity and contentLinkApi, and
	 * released by releasePlayableContent one second after onPause.
	 */
	protected SubmissionViewHolderPlayableContentHelper playableContentHelper;

	/**
	 * Precaching
	 */
	private Handler precacheHandler = new Handler();
	/**
	 * Handles for the running video precache and preview prefetch chains; stopPrecaching disposes
	 * each one only when its matching running flag below is set.
	 */
	private Disposable videoPrecacheDisposable;
	private Disposable previewDisposable;
	/**
	 * The three flags tell stopPrecaching which of the handler callback, video precache and
	 * preview prefetch to cancel; it resets all three to false afterwards.
	 */
	private boolean precacheScheduled = false;
	private boolean videoPrecacheRunning = false;
	private boolean previewPrefetchRunning = false;

	/**
	 * Interval Constants
	 */
	private static final int DATA_PRECACHE_DEBOUNCE_MILLIS = 500;
	/**
	 * schedulePrecache waits 500 ms after scrolling settles, or 1500 ms when the focused position
	 * holds a submission with playable media.
	 */
	private static final int DATA_PRECACHE_ACTIVE_DEBOUNCE_MILLIS = 1500;
	/**
	 * The refresh prompt needs the data to be at least 240 minutes old and the last prompt more
	 * than 120 minutes ago; when the legacy flag is off, both checks pass regardless of time.
	 */
	private static final long REFRESH_PROMPT_REPEAT_THRESHOLD_MILLIS = 120 * 60 * 1000L; // 120 minutes
	private static final long REFRESH_PROMPT_THRESHOLD_MILLIS = 240 * 60 * 1000L; // 240 minutes

	/**
	 * Adapter position of the submission content container nearest the list centre, or -1 when
	 * there is none; findContentPosition and precacheUpcomingItems write it and schedulePrecache
	 * reads it.
	 */
	private int focusedPosition = -1;
	/**
	 * Adapter positions that currently have a bound view. Bind and recycle listeners maintain it,
	 * and prefetchNextPreview marks a position here too, so preview loading is skipped for any
	 * position already in the set.
	 */
	Set<Integer> boundPositions = new HashSet<>();

	/**
	 * Comment preview loading animations
	 */
	private WeakHashMap<SubmissionViewHolder, Disposable> commentLoadingDisposables = new WeakHashMap<>();
	/**
	 * Per-holder handles for the comment loading animation: the outer repeating interval and the
	 * inner pass through the drawables. Weak keys let recycled holders be collected without
	 * removing their entries.
	 */
	private WeakHashMap<SubmissionViewHolder, Disposable> commentIconDisposables = new WeakHashMap<>();

	/**
	 * Transition animations
	 */
	private AnimatorSet enterAnimatorSet = new AnimatorSet();
	/**
	 * Rebuilt with per-item translation animators by openSubmissionWithComments and started by
	 * ActivityTransitionEvent; transitionExiting stops the exit set from being restarted while an
	 * exit is already running.
	 */
	private AnimatorSet exitAnimatorSet = new AnimatorSet();
	private boolean transitionExiting = false;

	/**
	 * RxJava
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Receives the vertical delta of every scroll callback; subscribeScrollEvents buffers it only
	 * between onResume and onPause.
	 */
	private PublishSubject<Integer> scrollSubject = PublishSubject.create();

	/**
	 * Methods
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Registering in onCreate rather than onResume keeps the event handlers live while the
		// fragment is paused or stopped, until onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only item ids are saved; restoreInstanceState reloads the items from sqliteOpenHelper by
		// these ids, so the items themselves never go into the bundle.
		outState.putStringArrayList("bundle_key_saved_data_list", ReadyUtils.extractIds(getAdapter().getDataset()));
		outState.putParcelable("bundle_key_instance_state_recyclerview", recyclerView.getLayoutManager().onSaveInstanceState());
		// The query is serialized to JSON so restoreInstanceState can hand an equal query back to
		// the presenter, keeping sorting and paging across recreation.
		outState.putString("bundle_key_instance_state_reddit_paginator_data_query", GsonUtils.toJson(getPresenter().getQuery()));
		outState.putLong("bundle_key_instance_state_last_attempt_load_data", lastLoadTime);
	}

	/**
	 * Order matters here. The adapter and layout manager must exist before showEmpty scrolls. On
	 * recreation, the saved query and items are restored before the view is reset again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayoutId(), container, false);

		ButterKnife.bind(this, rootView);

		// Logs the top system window inset each time insets are dispatched and shows it in a short
		// toast, then returns the insets unconsumed so child views still receive them.
		layoutContainer.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				int statusBarHeight = insets.getSystemWindowInsetTop();
				Timber.v(new StringBuilder()
						.append("Status bar height: ")
						.append(statusBarHeight)
						.toString());
				Toast.makeText(getContext(), "Status bar height: " + statusBarHeight, Toast.LENGTH_SHORT).show();
				return insets;
			}
		});

		setUpRecyclerView();
		setUpRefresh();

		showEmpty();
		hideProgress();

		// With a collapsing app bar host, the bar's scroll behaviour is replaced so it only
		// collapses while the list itself can scroll; a list shorter than the screen keeps the
		// toolbar expanded.
		if (getActivity() instanceof HasCollapsingAppBar) {
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((HasCollapsingAppBar)getActivity()).getAppBar().getLayoutParams();
			AppBarLayoutBehaviors.CustomScrollBehavior behavior = new AppBarLayoutBehaviors.CustomScrollBehavior() {
				@Override
				public boolean shouldScroll() {
					return ViewUtils.isScrollable(recyclerView);
				}
			};
			params.setBehavior(behavior);
		}

		// A fresh start posts the first network load. On recreation no network load is started:
		// the saved query and items are restored from local storage and the view is reset once
		// more after the restore is requested.
		if (savedInstanceState == null) {
			if (autoRefreshEnabled) {
				AndroidUtils.postDelayed(initialRefreshDelay, () -> reloadOnStart());
			}
		} else {
			restoreInstanceState(savedInstanceState);
			showEmpty();
			hideProgress();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is detached only in onDestroy, so it may keep delivering pages to the view
		// while the fragment is merely paused.
		getPresenter().detachView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		long startTime = System.nanoTime();
		super.onResume();
		Timber.d("onResume()");
		if (getRecyclerView() != null) {
			Timber.v(new StringBuilder()
					.append("Status bar height legacy: ")
					.append(AndroidUtils.getStatusBarHeight(getContext()))
					.toString());
			Timber.v(new StringBuilder()
					.append("Status bar height legacy: ")
					.append(AndroidUtils.pxToDp(AndroidUtils.getStatusBarHeight(getContext())))
					.append("dp")
					.toString());
		}
		// Subscribed on every resume because onPause clears the composite, which disposes this
		// subscription.
		subscribeScrollEvents();
		// Work is staggered after resume: the refresh prompt check at 250 ms, visible preview
		// prefetch at 750 ms and precaching at 2000 ms.
		AndroidUtils.postDelayed(250, () -> showRefreshPromptWhenReady());
		AndroidUtils.postDelayed(750, () -> prefetchIfEnabled());
		AndroidUtils.postDelayed(2000, () -> precacheIfEnabled());
		Timber.v(LogUtils.describeTimedCall(startTime));
	}

	@Override
	public void onPause() {
		super.onPause();
		Timber.d("onPause()");
		// clear disposes the scroll subscription but leaves the composite usable, so the next
		// onResume can add a new subscription to it.
		disposables.clear();
		stopPrecaching();
		// Playback is released one second after pausing, through a delayed post, rather than
		// synchronously here.
		AndroidUtils.postDelayed(1000, this::releasePlayableContent);
	}

	@Subscribe
	public void onSharedElementViewVisibilityEvent(SharedElementViewVisibilityEvent event) {
		if (sharedElementView != null) {
			sharedElementView.setVisibility(event.getVisibility());
		}
	}

	@Subscribe
	public void onSubmissionChangedEvent(SubmissionChangedEvent event) {
		// Only attached view holders are checked. The first holder whose data item is a submission
		// with the event's id, compared case-insensitively, gets its vote, score, comment count,
		// save and gilded state redrawn from that item, then the loop stops.
		for (RecyclerView.ViewHolder genericViewHolder : RecyclerViewUtils.getChildViewHolders(recyclerView)) {
			Object thing = getAdapter().getDataItem(genericViewHolder.getAdapterPosition());
			if (thing instanceof SubmissionComposite) {
				SubmissionComposite submission = (SubmissionComposite)thing;
				if (submission.getId().equalsIgnoreCase(event.getSubmissionId())) {
					if (genericViewHolder instanceof SubmissionViewHolder) {
						SubmissionViewHolder submissionViewHolder = ((SubmissionViewHolder)genericViewHolder);
						submissionViewHolder.updateVoteUi(submission.getVoteDirection());
						submissionViewHolder.setScore(submission.getScore());
						submissionViewHolder.setCommentCount(submission.getCommentCount());
						submissionViewHolder.updateSaveButton(submission);
						submissionViewHolder.setGildedCount(submission.getTimesGilded());
						break;
					}
				}
			}
		}
	}

	@Subscribe
	public void onActivityTransitionEvent(ActivityTransitionEvent event) {
		// Both sets are cancelled before either starts, so an enter and an exit never overlap. A
		// non-negative request code on the event is used as the duration in milliseconds; a
		// negative one keeps the duration the set already has.
		SafeUtils.cancelAnimatorSafely(enterAnimatorSet);
		SafeUtils.cancelAnimatorSafely(exitAnimatorSet);

		if (event.isEnabled()) {
			if (enterAnimatorSet != null) {
				if (event.getRequestCode() >= 0) {
					enterAnimatorSet.setDuration(event.getRequestCode());
				}
				transitionExiting = false;
				enterAnimatorSet.start();
			}
		} else {
			// transitionExiting blocks a second exit start until an enter event resets it to
			// false.
			if (!transitionExiting && exitAnimatorSet != null) {
				if (event.getRequestCode() >= 0) {
					exitAnimatorSet.setDuration(event.getRequestCode());
				}
				transitionExiting = true;
				exitAnimatorSet.start();
			}
		}
	}

	private void restoreInstanceState(Bundle savedInstanceState) {
		// Bundle.getLong returns 0 for a missing key, which leaves the refresh prompt disabled
		// after restore.
		long lastLoadDataAttemptMillis = savedInstanceState.getLong("bundle_key_instance_state_last_attempt_load_data");
		lastLoadTime = lastLoadDataAttemptMillis;
		if (savedInstanceState.containsKey("bundle_key_instance_state_reddit_paginator_data_query")) {
			RedditPaginatorDataQuery query = GsonUtils.fromJson(
					savedInstanceState.getString("bundle_key_instance_state_reddit_paginator_data_query"),
					RedditPaginatorDataQuery.class);
			getPresenter().setQuery(query);
		}
		// Items are reloaded by their saved ids; when they arrive they replace the adapter
		// contents and only then is the layout manager state restored, so the saved scroll
		// position is applied to the restored items.
		sqliteOpenHelper
				.loadThings(savedInstanceState.getStringArrayList("bundle_key_saved_data_list"))
				.subscribeWith(new DisposableObserver<List>() {
					@Override
					public void onNext(List things) {
						replaceItems(things);
						Parcelable recyclerViewSavedState = savedInstanceState.getParcelable("bundle_key_instance_state_recyclerview");
						layoutManager.onRestoreInstanceState(recyclerViewSavedState);
					}

					@Override
					public void onError(Throwable e) {
						showError(e, null);
					}

					@Override
					public void onComplete() {
					}
				});

	}

	/**
	 * Subclasses may override this to inflate another layout; the layout must contain the views
	 * bound above.
	 */
	protected int getLayoutId() {
		return R.layout.fragment_paginator;
	}

	public abstract AbsDelegationAdapter getAdapter();

	public abstract <T extends PaginatorContract.Presenter> T getPresenter();

	@Override
	public void showPage(RedditPaginatorDataQueryResponse response) {
		paginatorResponse = response;
	}

	@Override
	public void replaceItems(List<T> things) {
		// The first visible position, clamped to 0 when nothing is visible, is captured before the
		// update so the list can be pinned back to it; oldIndex is the last visible position, or
		// -1 for an empty list.
		int initialVisiblePosition = Math.max(0, layoutManager.findFirstVisibleItemPosition());
		int oldIndex = layoutManager.findLastVisibleItemPosition();

		// A one-element array lets the callback flip the flag; it makes the scroll-back or reset
		// happen at most once per call.
		final boolean[] isFirstThingOnScreenUpdated = {false};

		// Ads go into a copy, so things keeps the raw page size that the check in onUpdatesApplied
		// compares against.
		List<T> things2 = insertNativeAds(things);

		onItemsLoaded(things2);

		// Only onUpdatesApplied acts. If anything was visible and the new raw page has at least
		// that many items, the list returns to the old first visible item; e.g. items 4 to 9
		// visible and a 20-item page scrolls back to 4. Otherwise, e.g. oldIndex -1 for an empty
		// list, showEmpty scrolls to the top and expands the app bar.
		getAdapter().updateDataAsync(things2, new GenericAdapter.BetterListUpdateCallback() {
			public void onInserted(int position, int count) {}
			public void onRemoved(int position, int count) {}
			public void onMoved(int fromPosition, int toPosition) {}
			public void onChanged(int position, int count, Object payload) {}
			public void onUpdatesApplied() {
			if (oldIndex != -1 && things.size() >= oldIndex) {
				if (!isFirstThingOnScreenUpdated[0]) {
					layoutManager.scrollToPositionWithOffset(initialVisiblePosition, 0);
					isFirstThingOnScreenUpdated[0] = true;
				}
			} else {
				if (!isFirstThingOnScreenUpdated[0]) {
					showEmpty();
					isFirstThingOnScreenUpdated[0] = true;
				}
			}
		}});

		// onDataReady runs right after the asynchronous update is requested, without waiting for
		// onUpdatesApplied.
		onDataReady(things2);
	}

	@Override
	public void showEmpty() {
		Timber.v("PaginatorFragment.resetView() called");
		// Besides scrolling to the first item, this resets toolbar title and subtitle from the
		// subclass and expands the app bar when the host has one.
		layoutManager.scrollToPositionWithOffset(0, Integer.MAX_VALUE);
		if (getActivity() instanceof HasCollapsingAppBar) {
			AppBarLayout appBar = ((HasCollapsingAppBar) getActivity()).getAppBar();
			Toolbar toolbar = ((HasCollapsingAppBar) getActivity()).getToolbar();

			toolbar.setTitle(provideToolbarTitle());
			toolbar.setSubtitle(provideToolbarSubtitle());

			appBar.setExpanded(true, true);
		}

		// Preview prefetch is posted twice, at 50 ms and 250 ms; prefetchVisiblePreviews returns
		// at once while no playable content is in view, so the second post covers a layout that
		// settled late.
		AndroidUtils.postDelayed(50, this::prefetchVisiblePreviews);
		AndroidUtils.postDelayed(250, this::prefetchVisiblePreviews);
	}

	@Override
	public void hideProgress() {
		// Besides refreshing the task description and live view setting, it dismisses any refresh
		// prompt and notifies refreshSubject subscribers.
		updateTaskDescription();
		applyLiveViewSetting();
		if (snackbar != null) {
			snackbar.dismiss();
		}
		refreshSubject().onNext("");
	}

	@Override
	public void showError(Throwable e, String s) {
		// A null message falls back to a fixed text; the app bar is expanded only when the adapter
		// holds no items, so an error over an empty list is not left under a collapsed bar.
		SnackbarUtils.makeSnackbarForActivity(getActivity(), s == null ? "Could Not Load Data" : s, 0).show();
		if (getActivity() instanceof HasCollapsingAppBar && getAdapter().getItemCount() == 0) {
			((HasCollapsingAppBar) getActivity()).getAppBar().setExpanded(true, true);
		}
	}

	@Override
	public void showRetry() {
		// Resetting hasData before updateItemAnimator switches the list back to slide-in
		// animations for the next load.
		getAdapter().clearData();
		hasData = false;
		updateItemAnimator();
	}

	@Override
	public void setRefreshing(boolean loading) {
		refreshing = loading;
		isLoading = loading;
		// Posted so the spinner change runs on the layout's message queue rather than inside the
		// presenter call.
		swipeRefreshLayout.post(() -> setRefreshingState(loading));
		// Only on the subreddit browse screen: when a load ends, more data is possible and no
		// empty page came in the last 5000 ms, loadMoreIfIdle runs 250 ms later on the main looper
		// to top up a short list.
		if (this instanceof BrowseSubredditSubmissionsFragment) {
			if (!loading && !noMoreData && TimeUtils.millisSince(emptyResultTime) > 5000L) {
				AndroidUtils.postDelayed(250, new Handler(Looper.getMainLooper()), () -> loadMoreIfIdle(loading));
			}
		}
		// Starting any load cancels scheduled precaching, video precaching and preview prefetch.
		if (loading) {
			stopPrecaching();
		}
	}

	private void setRefreshingState(boolean loading) {
		swipeRefreshLayout.setRefreshing(loading);
	}

	@Override
	public void showItems(List<T> things) {
		// Appends the page after the existing items, unlike replaceItems, which swaps the whole
		// dataset and restores the scroll position.
		List<T> things2 = insertNativeAds(things);

		onItemsLoaded(things2);

		getAdapter().addData(things2);

		onDataReady(things2);
	}

	@Override
	public void appendItems(List<T> things) {
		// Removes the given page from the adapter, together with bordering ad containers once ads
		// have been inserted or inbox checking is off; a page of one item is removed alone.
		List pageAboutToLoad = new ArrayList(things);

		// minIndex is the adapter position of the page's first item. maxIndex starts at the
		// dataset size and becomes the position of the page's last item if that item is among the
		// final six entries of the dataset, scanned from the end.
		if ((!ReadyPrefs.shouldCheckInbox(getContext()) || adsInserted) && things.size() > 1) {
			int minIndex = getAdapter().getDataItemPosition(things.get(0));
			int maxIndex = getAdapter().getDataset().size();

			T lastThingInPage = things.get(things.size() - 1);

			List reverseDataSet = new ArrayList(getAdapter().getDataset());
			Collections.reverse(reverseDataSet);

			int counter = 0;
			for (Object obj : reverseDataSet) {
				counter++;
				if (getAdapter().areItemsTheSame(obj, lastThingInPage)) {
					maxIndex = getAdapter().getDataItemPosition(lastThingInPage);
				}
				if (counter > 5) {
					break;
				}
			}

			// The window reaches one entry past each end, e.g. a page at positions 10 to 15 scans
			// 9 to 16, so ad containers directly before or after the page are removed along with
			// it.
			for (Object obj : SafeUtils.safeSubList(getAdapter().getDataset(), minIndex - 1, maxIndex + 1)) {
				if (obj instanceof NativeAdContainer) {
					pageAboutToLoad.add(obj);
				}
			}
		}

		getAdapter().removeData(pageAboutToLoad);
	}

	/**
	 * Detaches the loaded ad from every container in the dataset but keeps the slots, so a rebind
	 * shows them without an ad.
	 */
	private void clearAdContainers() {
		for (Object thing : getAdapter().getDataset()) {
			if (thing instanceof NativeAdContainer) {
				((NativeAdContainer)thing).setNativeAd(null);
			}
		}
	}

	public void removeAdContainers() {
		// Iterates a copy of the unfiltered dataset, so removing items does not disturb the loop
		// and ad slots hidden by filtering are removed as well.
		List dataset = new ArrayList(getAdapter().getUnfilteredDataset());
		for (Object thing : dataset) {
			if (thing instanceof NativeAdContainer) {
				getAdapter().removeItem(thing);
			}
		}
	}

	/**
	 * Returns a copy of the given page with native ad containers inserted every 13 items
	 */
	public List insertNativeAds(List<T> things) {
		List thingsWithAds = new ArrayList<>(things);
		// Without an activity, or when canShowPrompt refuses, no ads are inserted and the copy of
		// the page is returned unchanged.
		if (getActivity() != null && ReadyUtils.canShowPrompt(getActivity())) {
			int lastAdIndex;
			// On a later page the gap since the last ad already in the adapter decides where the
			// first new ad goes, so spacing continues across page boundaries.
			if (paginatorResponse != null && paginatorResponse.getRedditPaginatorDataQuery().getPageIndex() > 0) {
				lastAdIndex = CollectionsUtils.lastIndexOfInstance(getAdapter().getDataset(), NativeAdContainer.class);
			} else {
				lastAdIndex = -1;
			}
			int adIndex;
			if (lastAdIndex != -1) {
				// Example: 40 items with the last ad at index 35 gives 12 - (39 - 35) = 8, so the
				// first ad goes at index 8 of the page; a gap of 10 or more gives a value below 3
				// and the floor of 3 applies.
				adIndex = Math.max(12 - (getAdapter().getItemCount() - 1 - lastAdIndex), 3);
			} else {
				adIndex = 3;
			}
			if (adIndex == -1) {
				adIndex = 3;
			}
			// Indices refer to the growing list, which already contains ads inserted in this loop;
			// with a 20-item first page, ads go at 3 and 16 and the loop stops at 29. An index
			// equal to the size appends an ad at the end.
			while (adIndex <= thingsWithAds.size()) {
				NativeAdContainer adContainer = null;
				int pageOffset = 0;
				// On a later page, pageOffset turns the index within the page into an absolute
				// adapter position, so a container created earlier for that position is found and
				// reused.
				if (paginatorResponse != null && paginatorResponse.getRedditPaginatorDataQuery().getPageIndex() > 0) {
					pageOffset = getAdapter().getItemCount();
				}
				int adPosition = pageOffset + adIndex;
				for (NativeAdContainer existingContainer : adContainers) {
					if (existingContainer.getPosition() == adPosition) {
						adContainer = existingContainer;
					}
				}
				if (adContainer == null) {
					adContainer = new NativeAdContainer(adPosition);
				}
				adContainers.add(adContainer);
				// Loading starts as soon as the slot exists; loadNativeAd returns early for a
				// container that already has an ad or a request in flight.
				loadNativeAd(adContainer);
				thingsWithAds.add(adIndex, adContainer);
				adIndex += 13;
				adsInserted = true;
			}
		}
		return thingsWithAds;
	}

	public void loadNativeAd(NativeAdContainer adContainer) {
		loadNativeAd(adContainer, true);
	}

	/**
	 * The container's loading flag guards against a second request for the same slot; the failure
	 * handler clears it before any retry.
	 */
	public void loadNativeAd(NativeAdContainer adContainer, boolean retryOnFail) {
		if (getActivity() == null) return;
		if (adContainer.getNativeAd() != null) {
			Timber.v("Already has loaded NativeAd");
			return;
		}
		if (adContainer.isLoading()) {
			Timber.v("Already prefetching NativeAd");
			return;
		}
		adContainer.setLoading(true);
		MoPubUtils.loadNativeAds(getActivity(), new MoPubNative.MoPubNativeNetworkListener() {
			@Override
			public void onNativeFail(NativeErrorCode errorCode) {
				Timber.e("onNativeFail(): " + errorCode.toString());
				adContainer.setLoading(false);
				ReadyPrefs.setLastFailedAdLoadNow(getActivity());
				if (retryOnFail) {
					loadNativeAd(adContainer, false);
				} else if (lastLoadedNativeAd != null) {
					adContainer.setNativeAd(lastLoadedNativeAd);
				} else {
					try {
						// Posted: without a network the load fails at once, while the slot is being bound.
						recyclerView.post(() -> getAdapter().removeItem(adContainer));
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onNativeLoad(NativeAd nativeAd) {
				Timber.v(new StringBuilder()
						.append("onNativeLoad(): ")
						.append(nativeAd.getBaseNativeAd() instanceof StaticNativeAd
								? ((StaticNativeAd) nativeAd.getBaseNativeAd()).getTitle() : "")
						.toString());
				// Stored for reuse by slots whose loads fail twice.
				lastLoadedNativeAd = nativeAd;
				adContainer.setNativeAd(nativeAd);
				adContainer.setLoading(false);
				// The click listener records the click time and removes every ad slot once
				// canShowPrompt no longer allows ads.
				adContainer.getNativeAd().setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
					@Override
					public void onClick(View view) {
						Timber.v(new StringBuilder()
								.append("onNativeClick(): ")
								.append(nativeAd.getBaseNativeAd() instanceof StaticNativeAd
										? ((StaticNativeAd) nativeAd.getBaseNativeAd()).getTitle() : "")
								.toString());
						ReadyPrefs.setAdClickedTimesNow(getActivity());
						if (!ReadyUtils.canShowPrompt(getActivity())) {
							removeAdContainers();
						}
					}

					@Override
					public void onImpression(View view) {
						Timber.v(new StringBuilder()
								.append("onNativeImpression(): ")
								.append(nativeAd.getBaseNativeAd() instanceof StaticNativeAd
										? ((StaticNativeAd) nativeAd.getBaseNativeAd()).getTitle() : "")
								.toString());
					}
				});
				// The slot's position is looked up when the post runs, since items may have
				// shifted, and the slot is redrawn only if it is still in the list.
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						int dataItemPosition = getAdapter().getDataItemPosition(adContainer);
						if (dataItemPosition != -1) {
							getAdapter().notifyItemChanged(dataItemPosition);
						}
					}
				});
				ReadyPrefs.setLastSuccessfulAdLoadNow(getActivity());
			}
		});
	}

	/**
	 * Receives the page after ad insertion; a first-page ad needs at least three items, so only a
	 * page that arrived empty counts as empty, records the time and stops further page requests.
	 */
	protected void onItemsLoaded(List<T> things) {
		updateItemAnimator();
		if (things.isEmpty()) {
			onEmptyResult();
		} else {
			noMoreData = false;
		}
	}

	protected void onEmptyResult() {
		noMoreData = true;
		emptyResultTime = System.currentTimeMillis();
	}

	/**
	 * Runs after the delay posted by setRefreshing; it repeats the caller's checks and loads only
	 * when the list holds 1 to 9 items, so a short page is topped up without the user scrolling.
	 */
	private void loadMoreIfIdle(boolean loading) {
		if (!loading && !noMoreData && TimeUtils.millisSince(emptyResultTime) > 5000L
				&& getAdapter().getItemCount() > 0 && getAdapter().getItemCount() < 10) {
			loadNextPageIfNeeded();
		}
	}

	private void updateItemAnimator() {
		// Returns early before the view is bound, since there is no list to set an animator on.
		if (recyclerView == null) return;
		if (!hasData) {
			RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
			ViewUtils.setAnimationDurations(animator, 250L);
			ViewUtils.disableChangeAnimations(animator);
			recyclerView.setItemAnimator((animator));
		} else {
			// Replaced only when the current animator is not a DefaultItemAnimator, so repeated
			// calls after data arrives keep one instance.
			if (!(recyclerView.getItemAnimator() instanceof DefaultItemAnimator)) {
				DefaultItemAnimator animator = new DefaultItemAnimator();
				animator.setChangeDuration(200L);
				ViewUtils.disableChangeAnimations(animator);
				recyclerView.setItemAnimator(animator);
			}
		}
	}

	protected void prefetchNextPreview() {
		if (getActivity() == null) return;
		// Nothing is prefetched in the list item layout.
		if (ReadyPrefs.getItemViewLayout(getActivity()) == ItemViewLayout.LIST) return;

		// Targets the first item just below the viewport.
		int firstPositionThatMayNeedToBePreviewed =  layoutManager.findLastVisibleItemPosition() + 1;
		Object thing = getAdapter().getDataItem(firstPositionThatMayNeedToBePreviewed);
		if (thing instanceof SubmissionComposite) {
			previewPrefetchRunning = true;
			// Emits only when that position is not in boundPositions, marks it there before
			// loading, and takes at most one item, so a repeat call for the same position does
			// nothing until its view is recycled.
			previewDisposable = Observable.just((SubmissionComposite)thing)
					.filter(submission -> isPositionUnbound(firstPositionThatMayNeedToBePreviewed, submission))
					.take(1L)
					.doOnNext(submission -> markPositionBound(firstPositionThatMayNeedToBePreviewed, submission))
					.flatMap(submission -> loadContentLinkImage(submission), 1)
					.subscribe();
		}
	}

	private boolean isPositionUnbound(int position, SubmissionComposite submission) throws Exception {
		boolean isUnbound = !boundPositions.contains(position);
		return isUnbound;
	}

	private void markPositionBound(int position, SubmissionComposite submission) throws Exception {
		boundPositions.add(position);
	}

	private ObservableSource loadContentLinkImage(SubmissionComposite submission) throws Exception {
		if (getActivity() == null) return Observable.empty();
		// A preload limit of 0 or less asks for full-size images; otherwise the image is capped at
		// the medium pixel count and the connection's load threshold.
		boolean fullSize = ReadyUtils.getPreloadLimit(getActivity()) <= 0;
		LoadContentLinkHelper.AsImage.Builder loadContentLinkBuilder = new LoadContentLinkHelper.AsImage.Builder(
				getActivity(),
				submission.getContentLink(),
				contentLinkApi)
				.withFragment(this)
				.withWidth(ReadyUtils.getCardHeight(ReadyPrefs.getItemViewLayout(getActivity())))
				.withMaxPixels(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
				.withPixelThreshold(ReadyUtils.getContentLoadThresholdForConnection(getActivity()))
				.withPreload(true)
				.withFullSize(fullSize);
		return loadContentLinkBuilder.build().load();
	}

	/**
	 * Precaching starts one after the centred content item, or at the last visible position when
	 * no content is centred; with nothing visible nothing is precached. Example: fallback limit 3
	 * and focus at 10 passes the range 11 to 17 to getVisibleSubmissions.
	 */
	protected void precacheUpcomingItems() {
		if (!precacheEnabled) return;
		if (getActivity() == null) return;
		focusedPosition = RecyclerViewUtils.getCenteredPosition(recyclerView, R.id.submission_card_content_container);

		final int precacheStartPosition;

		if (focusedPosition != -1) {
			precacheStartPosition = focusedPosition + 1;
		} else {
			int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			if (lastVisiblePosition != RecyclerView.NO_POSITION) {
				precacheStartPosition = lastVisiblePosition;
			} else {
				precacheStartPosition = -1;
			}
		}
		if (precacheStartPosition >= 0) {
			if (ReadyUtils.getPreloadLimitFallback(getActivity()) > 0) {
				precacheVideos(ReadyUtils.getVisibleSubmissions(getAdapter().getDataset(), precacheStartPosition, precacheStartPosition + ReadyUtils.getPreloadLimitFallback(getActivity()) * 2));
			}
		}
	}

	private void reattachAdapter() {
		if (layoutManager == null) return;
		if (recyclerView == null) return;

		// Setting the adapter again makes the RecyclerView drop and rebind all its views under the
		// new preferences; the layout state is saved and restored around it so the scroll position
		// survives.
		Parcelable recyclerViewLayoutState = layoutManager.onSaveInstanceState();
		recyclerView.setAdapter(getAdapter());
		layoutManager.onRestoreInstanceState(recyclerViewLayoutState);
	}

	protected void precacheVideos(List<T> submissions) {
		if (getActivity() == null) return;
		int limit = ReadyUtils.getPreloadLimitFallback(getActivity());
		if (limit > 0) {
			Timber.v("Starting precaching videos");
			// The running flag and stored handle let stopPrecaching dispose this precache when
			// scrolling or loading begins.
			videoPrecacheRunning = true;
			videoPrecacheDisposable = ExoVideoCache.precache(getActivity(), contentLinkApi, okHttpClient, submissions, limit)
					.subscribe();
		}
	}

	protected void prefetchNext() {
		// Subclasses may override this to prefetch more than the next preview;
		// resolveFocusPosition calls it on each calm scroll window.
		prefetchNextPreview();
	}

	void stopScrollingLegacy() {
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	private void initLayoutManager() {
		// Once the RecyclerView has been measured, its width becomes the layout manager's extra
		// layout space, so items beyond the viewport are laid out ahead of time.
		layoutManager = new CustomLinearLayoutManager(getActivity());
		ViewUtils.awaitMeasurements(recyclerView, this::onLayoutSpaceChanged);
	}

	private void onLayoutSpaceChanged(int width, int height) {
		layoutManager.setExtraLayoutSpace(width);
	}

	private void setUpAdapter() {
		setUpAdapterListeners();
	}

	private void setUpRecyclerView() {
		// Adapter listeners are attached before the adapter is set on the list, and the layout
		// manager is created before the animator, spacing and scroll listener are added.
		setUpAdapter();
		initLayoutManager();
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(getAdapter());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setVerticalScrollBarEnabled(ReadyPrefs.shouldShowScrollbar(getActivity()));
		updateItemAnimator();
		addSpacingDecoration();
		addScrollListener();
	}

	private void addSpacingDecoration() {
		int verticalPadding = (int)getResources().getDimension(R.dimen.recyclerview_top_padding);
		recyclerView.addItemDecoration(new RecyclerViewTopAndBottomSpacingItemDecoration(verticalPadding, 0));
	}

	protected void addScrollListener() {
		// A scroll state of idle schedules precaching and prefetches visible previews; dragging or
		// settling cancels precache work. Every vertical delta is forwarded to scrollSubject.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					PaginatorFragment.this.schedulePrecache();
				} else {
					stopPrecaching();
				}
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					prefetchVisiblePreviews();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				scrollSubject.onNext(dy);
			}
		});
	}

	private void subscribeScrollEvents() {
		// Deltas are gathered over a device-specific window; a window is kept if it has deltas or
		// the user is still dragging, turned into a focus position, and a non-negative position
		// starts playback there.
		disposables.add(
				scrollSubject
						.buffer(ReadyUtils.getDelayForDevice(getActivity()), TimeUnit.MILLISECONDS)
						.filter(integers -> hasDataOrScrolling(integers))
						.map(integers -> resolveFocusPosition(integers))
						.filter(integer -> isNonNegative(integer))
						.compose(RxAndroidUtils.logErrorsObservable())
						.subscribeWith(new OnNextDisposableObserver<Integer>() {
							@Override
							public void handleNext(Integer focusedPosition) {
								PaginatorFragment.this.playPlayableContentAt(focusedPosition);
							}
						})
		);
	}

	/**
	 * Any of these items should qualify a potential new playable content focus position
	 */
	private boolean hasDataOrScrolling(List<Integer> integers) throws Exception {
		// An empty window while the user still drags counts too, so holding a finger still
		// mid-drag re-evaluates the focus.
		return !integers.isEmpty() || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
	}

	/**
	 * @param integers List of buffered scroll deltas (any positive number is down and any negative number is up)
	 *
	 */
	private Integer resolveFocusPosition(List<Integer> integers) throws Exception {
		// Only the last delta in the window sets the direction: positive, meaning down, may load
		// the next page; negative clears noMoreData so a later downward scroll can ask again.
		int totalY = CollectionsUtils.isNullOrEmpty(integers) ? 0 : integers.get(integers.size() - 1);
		if (totalY > 0) {
			loadNextPageIfNeeded();
		} else if (totalY < 0) {
			noMoreData = false;
		}

		boolean hasLargeScrollEvent = false;
		for (Integer event : integers) {
			if (Math.abs(event) > 60) {
				hasLargeScrollEvent = true;
				break;
			}
		}

		// A window counts as fast when one delta exceeds 60 px and the last delta exceeds 3 px;
		// e.g. [80, 40, 10] returns -1 and nothing plays, while [2, 1] prefetches the next preview
		// and picks the centred item.
		if (integers.size() != 0 && Math.abs(totalY) > 3 && hasLargeScrollEvent) {
			return -1;
		}

		prefetchNext();
		return findContentPosition();
	}

	private void loadNextPageIfNeeded() {
		// Loads when the last visible item is within three of the end: 5 children from first
		// position 12 out of 20 items gives 17 >= 17 and triggers loadMoreData.
		int visibleItems = layoutManager.getChildCount();
		int totalItems = layoutManager.getItemCount();
		int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

		// Also skips while a load is running, after an empty page, and for 5000 ms after an empty
		// result.
		if (!isLoading && !noMoreData && TimeUtils.millisSince(emptyResultTime) > 5000L) { // 5 seconds
			if ((visibleItems + pastVisibleItems) >= totalItems - 3) {
				loadMoreData();
			}
		}
	}

	private static boolean isNonNegative(Integer focusedPositionLegacy) throws Exception {
		return focusedPositionLegacy >= 0;
	}

	private int findContentPosition() {
		// The centred position is computed only when some visible item has playable media;
		// otherwise -1 is returned and focusedPosition keeps its old value.
		if (hasPlayableContent()) {
			focusedPosition = RecyclerViewUtils.getCenteredPosition(
					recyclerView,
					R.id.submission_card_content_container);
			return focusedPosition;
		}
		return -1;
	}

	private boolean hasPlayableContent() {
		// Checks visible positions only, so media outside the viewport does not count.
		for (Integer position : RecyclerViewUtils.getVisiblePositions(layoutManager)) {
			Object thing = getAdapter().getDataItem(position);
			if (thing instanceof SubmissionComposite && ContentViewerViewUtils.hasPlayableMedia(((SubmissionComposite)thing))) {
				return true;
			}
		}
		return false;
	}

	public SubmissionViewHolderPlayableContentHelper getPlayableContentHelper() {
		if (playableContentHelper == null) {
			playableContentHelper = new SubmissionViewHolderPlayableContentHelper(getActivity(), contentLinkApi);
		}

		return playableContentHelper;
	}

	public void releasePlayableContent() {
		if (playableContentHelper != null) {
			playableContentHelper.release();
		}
	}

	public void prefetchVisiblePreviews() {
		long startTimestamp = System.nanoTime();
		// Returns early when autoplay tracking is off or no visible item has playable media.
		if (!viewportTrackingEnabled) {
			return;
		}

		if (!hasPlayableContent()) {
			return; // If there isn't playable content in the viewport, don't bother prefetching
		}

		int focusPosition = findContentPosition();

		// The centred item is played first; the loop below then skips its position.
		playPlayableContentAt(focusPosition);

		Map<Integer, RecyclerViewUtils.VisibilityInfo> visibilityInfoMap = RecyclerViewUtils.getVisibilityInfoMap(layoutManager, recyclerView, R.id.submission_card_content_container);
		for (Integer position : visibilityInfoMap.keySet()) {
			if (position == focusPosition) { // If the position is the position of the playable content, don't bother prefetching
				continue;
			}
			// Positions whose visibility value is 33 or higher are skipped, so only items with a
			// value below 33 get their content prefetched.
			if (visibilityInfoMap.get(position).getVisibility() >= 33) {
				continue;
			}
			Object thing = getAdapter().getDataItem(position);
			if (thing instanceof SubmissionComposite) {
				getPlayableContentHelper().prefetchContent((SubmissionComposite) getAdapter().getDataItem(position));
			}
		}

		Timber.v(LogUtils.describeTimedCall(startTimestamp));
	}

	private void playPlayableContentAt(int position) {
		if (getActivity() == null) return;
		if (!viewportTrackingEnabled) {
			return;
		}

		// Returns early unless the position is inside the adapter, a SubmissionViewHolder is
		// attached there, its item is a submission and the holder can show the content viewer.
		if (!CollectionsUtils.isValidIndex(getAdapter().getItemCount(), position)) {
			return;
		}

		SubmissionViewHolder holder = SubmissionViewHolderUtils.getSubmissionViewHolderAtPosition(
				recyclerView,
				position);

		if (holder == null) return;

		Object thing = getAdapter().getDataItem(position);

		if (!(thing instanceof SubmissionComposite)) return;

		SubmissionComposite submission = (SubmissionComposite)getAdapter().getDataItem(position);

		if (!holder.canShowContentViewer(submission)) return;

		if (getActivity() == null) return;

		// Off Wi-Fi with the mobile data saving preference on, playback starts in data-saving
		// mode; it always starts at position 0.
		boolean saveData = !AndroidUtils.isWifiConnected(getActivity()) && ReadyPrefs.shouldSaveMobileData(getActivity());
		getPlayableContentHelper().playContent(
				submission,
				holder,
				0L,
				saveData
		);
	}

	private void schedulePrecache() {
		int delay = DATA_PRECACHE_DEBOUNCE_MILLIS;
		// The longer delay applies only when the last focused position holds a submission with
		// playable media.
		if (focusedPosition != -1) {
			Object thing = getAdapter().getDataItem(focusedPosition);
			if (thing instanceof SubmissionComposite &&
					ContentViewerViewUtils.hasPlayableMedia((SubmissionComposite) thing)) {
				delay = DATA_PRECACHE_ACTIVE_DEBOUNCE_MILLIS;
			}
		}
		schedulePrecaching(delay);
	}

	protected void schedulePrecaching(long delayMillis) {
		// Skipped when precaching is off or both preload limits are 0. Posting on precacheHandler
		// lets stopPrecaching remove the callback before it runs.
		if (precacheEnabled && (ReadyUtils.getPreloadLimitFallback(getActivity()) != 0 || ReadyUtils.getPreloadLimit(getActivity()) != 0)) {
			Timber.v("Scheduling data precaching in " + delayMillis);
			precacheScheduled = true;
			precacheHandler.postDelayed(this::precacheUpcomingItems, delayMillis);
		}
	}

	protected void stopPrecaching() {
		Timber.v("Stopping data precaching");
		if (precacheScheduled) {
			// Each cancellation runs only when its flag says that work is pending; all flags are
			// cleared afterwards either way.
			SafeUtils.removeCallbacksSafely(precacheHandler);
		}
		if (videoPrecacheRunning) {
			SafeUtils.disposeSafely(videoPrecacheDisposable);
		}
		if (previewPrefetchRunning) {
			SafeUtils.disposeSafely(previewDisposable);
		}

		previewPrefetchRunning = false;
		videoPrecacheRunning = false;
		precacheScheduled = false;
	}

	private void precacheIfEnabled() {
		if (precacheEnabled) {
			precacheUpcomingItems();
		}
	}

	private void prefetchIfEnabled() {
		if (prefetchEnabled) {
			prefetchVisiblePreviews();
		}
	}

	public PublishSubject<String> refreshSubject() {
		// Created on first use, so hideProgress and outside subscribers share one subject.
		if (refreshSubject == null) {
			refreshSubject = PublishSubject.create();
		}
		return refreshSubject;
	}

	public void setAutoRefreshEnabled(boolean autoRefreshEnabled) {
		this.autoRefreshEnabled = autoRefreshEnabled;
	}

	public void setPrefetchEnabled(boolean prefetchEnabled) {
		this.prefetchEnabled = prefetchEnabled;
	}

	public void setViewportTrackingEnabled(boolean viewportTrackingEnabled) {
		this.viewportTrackingEnabled = viewportTrackingEnabled;
	}

	public void setPrecacheEnabled(boolean precacheEnabled) {
		this.precacheEnabled = precacheEnabled;
	}

	@Override
	protected void updateViewState() {
		super.updateViewState();
		// Re-reads the autoplay preference whenever the base class refreshes view state.
		setViewportTrackingEnabled(ReadyPrefs.isAutoplayContentEnabled(getActivity()));
	}

	@Override
	protected void onPreferenceChanged(SharedPreferences preferences, String key) {
		super.onPreferenceChanged(preferences, key);
		// Each key leads to a specific reaction, applied in a fixed order at the end: clear loaded
		// ads, reattach the adapter, update the scrollbar, then refilter.
		if (key.equals("pref_autoplay_content")) {
			setViewportTrackingEnabled(ReadyPrefs.isAutoplayContentEnabled(getActivity()));
		}
		// Item layout and thumbnail side changes need both fresh ad views and a rebind; the
		// display-option keys below only need a rebind.
		boolean shouldClearAds = ReadyPrefs.isItemLayoutKey(key) || key.equals("flip_thumbnail_side");
		boolean shouldReattachAdapter = shouldClearAds;
		boolean accountChanged = StringUtils.equalsAnyOf(key, "pref_last_authenticated_user", "pref_is_guest_mode");
		if (StringUtils.equalsAnyOf(key, "should_enable_multitap_gestures_submissions", "pref_thumbnail_force_fit",
				"should_display_individual_submission_save_icon", "author_display_visibility",
				"should_dim_image_if_read", "pref_clickable_subreddit_text_in_list_layout",
				"pref_clickable_user_text_in_list_layout")) {
			shouldReattachAdapter = true;
		}
		boolean shouldRefilter = false;
		// Filter keys invalidate ContentFilterer before the adapter refilters, so refiltering
		// reads the new settings.
		if (ReadyPrefs.isFilterSettingKey(key)) {
			ContentFilterer.invalidate();
			shouldRefilter = true;
		}
		if (key.equals("pref_has_remove_ads_iap")) {
			removeAdContainers();
		}
		// Hiding read items stays on only if it was already on and the permanent preference still
		// allows it; turning the preference off turns hiding off.
		if (key.equals("should_permanently_hide_read_items") && getAdapter() instanceof SubmissionsAdapter) {
			((SubmissionsAdapter) getAdapter()).setHideReadSubmissions(((SubmissionsAdapter) getAdapter()).isHideReadSubmissions()
					&& ReadyPrefs.shouldPermanentlyHideReadItems(getActivity()));
		}
		// Read-tracking keys refilter only on the subreddit browse screen.
		if (this instanceof BrowseSubredditSubmissionsFragment && (key.equals("shouldConsiderReadIfViewedComments")
				|| key.equals("shouldConsiderReadIfViewedContent") || key.equals("shouldConsiderReadIfVoted")
				|| key.equals("should_consider_read_if_scrolled_past"))) {
			shouldRefilter = true;
		}
		if (accountChanged) {
			// An account change resets the last user data sync time to 0.
			ReadyPrefs.setLastUserDataSyncMillis(getContext(), 0L);
		}
		// Ads are detached before the adapter is reattached, so the rebound slots do not keep the
		// old ad views.
		if (shouldClearAds) {
			clearAdContainers();
		}
		if (shouldReattachAdapter) {
			reattachAdapter();
		}
		if (key.equals("should_show_scrollbar")) {
			recyclerView.setVerticalScrollBarEnabled(ReadyPrefs.shouldShowScrollbar(getActivity()));
		}
		if (shouldRefilter) {
			getAdapter().refilterData();
		}
	}

	@Override
	public List<PopupMenuItem> provideMenuOptions() {
		// Keeps the base menu and appends Theme, Item Layout, Sort and Refresh.
		List<PopupMenuItem> menuItems = new ArrayList<>(super.provideMenuOptions());
		menuItems.add(new PopupMenuItem("Theme", R.drawable.eyedropper_variant, true));
		menuItems.add(new PopupMenuItem("Item Layout", R.drawable.view_dashboard_outline, true));
		menuItems.add(new PopupMenuItem("Sort", R.drawable.ic_sort_white_24dp, true, true));
		menuItems.add(new PopupMenuItem("Refresh", R.drawable.ic_refresh_white_24dp));
		return menuItems;
	}

	@Override
	public boolean onMenuItemSelected(PopupMenuItem menuItem) {
		// Refresh reloads at once; Sort opens a sort list whose entries depend on whether the
		// query is a user contribution query. Prefetch forces the prefetch job and then falls
		// through to the base class handling.
		switch (menuItem.getString()) {
			case "Refresh": {
				loadData();
				return true;
			}
			case "Prefetch": {
				RedditDataPrefetchJob.forceRun(getActivity());
				break;
			}
			case "Sort": {
				List<PopupMenuItem> popupMenuItems = new ArrayList<>();
				if (getPresenter().getQuery().isUserContributionQuery()) {
					popupMenuItems.add(new PopupMenuItem("New", R.drawable.octagram_outline));
					popupMenuItems.add(new PopupMenuItem("Hot", R.drawable.ic_whatshot_white_24dp));
					popupMenuItems.add(new PopupMenuItem("Top", R.drawable.ic_equalizer_white_24dp, true));
				} else {
					popupMenuItems.add(new PopupMenuItem("Best", R.drawable.thumb_up_outline));
					popupMenuItems.add(new PopupMenuItem("Hot", R.drawable.ic_whatshot_white_24dp));
					popupMenuItems.add(new PopupMenuItem("New", R.drawable.octagram_outline));
					popupMenuItems.add(new PopupMenuItem("Rising", R.drawable.ic_trending_up_white_24dp));
					popupMenuItems.add(new PopupMenuItem("Top", R.drawable.ic_equalizer_white_24dp, true));
					popupMenuItems.add(new PopupMenuItem("Controversial", R.drawable.flash_outline, true));
				}
				// Passed along for Top and Controversial, which open this time-period list as a
				// second menu.
				List<PopupMenuItem> timePeriodMenuItems = new ArrayList<>();
				timePeriodMenuItems.add(new PopupMenuItem("Hour"));
				timePeriodMenuItems.add(new PopupMenuItem("Day"));
				timePeriodMenuItems.add(new PopupMenuItem("Week"));
				timePeriodMenuItems.add(new PopupMenuItem("Month"));
				timePeriodMenuItems.add(new PopupMenuItem("Year"));
				timePeriodMenuItems.add(new PopupMenuItem("All"));
				HackyUtils.inflateActivityMenu(getActivity(),
						popupMenuItems,
						(index, menuItem2) -> onSortSelected(timePeriodMenuItems, index, menuItem2));
				return true;
			}
		}
		return super.onMenuItemSelected(menuItem);
	}

	private void onSortSelected(List timePeriodMenuItems, int topTimeIndex, PopupMenuItem menuItem) {
		// Simple sorts apply and reload at once; Top and Controversial set no sort here and wait
		// for a time period.
		switch (menuItem.getString()) {
			case "New": {
				getPresenter().setSorting(Sorting.NEW);
				loadData();
				break;
			}
			case "Best": {
				getPresenter().setSorting(Sorting.BEST);
				loadData();
				break;
			}
			case "Hot": {
				getPresenter().setSorting(Sorting.HOT);
				loadData();
				break;
			}
			case "Rising": {
				getPresenter().setSorting(Sorting.RISING);
				loadData();
				break;
			}
			case "Top": {
				HackyUtils.inflateActivityMenu(getActivity(),
						timePeriodMenuItems,
						(index, menuItem2) -> onTopTimeSelected(index, menuItem2));
				break;
			}
			case "Controversial": {
				HackyUtils.inflateActivityMenu(getActivity(),
						timePeriodMenuItems,
						this::handleMenuSelection);
				break;
			}
		}
	}

	private void handleMenuSelection(int topTimeIndex, PopupMenuItem menuItem) {
		// The sort becomes CONTROVERSIAL, the chosen period is set and the presenter reloads.
		getPresenter().setSorting(Sorting.CONTROVERSIAL);
		switch (menuItem.getString()) {
			case "Hour": {
				getPresenter().setTimePeriod(TimePeriod.HOUR);
				loadData();
				break;
			}
			case "Day": {
				getPresenter().setTimePeriod(TimePeriod.DAY);
				loadData();
				break;
			}
			case "Week": {
				getPresenter().setTimePeriod(TimePeriod.WEEK);
				loadData();
				break;
			}
			case "Month": {
				getPresenter().setTimePeriod(TimePeriod.MONTH);
				loadData();
				break;
			}
			case "Year": {
				getPresenter().setTimePeriod(TimePeriod.YEAR);
				loadData();
				break;
			}
			case "All": {
				getPresenter().setTimePeriod(TimePeriod.ALL);
				loadData();
				break;
			}
		}
	}

	private void onTopTimeSelected(int topTimeIndex, PopupMenuItem menuItem) {
		// The sort becomes TOP, the chosen period is set and the presenter reloads.
		getPresenter().setSorting(Sorting.TOP);
		switch (menuItem.getString()) {
			case "Hour": {
				getPresenter().setTimePeriod(TimePeriod.HOUR);
				loadData();
				break;
			}
			case "Day": {
				getPresenter().setTimePeriod(TimePeriod.DAY);
				loadData();
				break;
			}
			case "Week": {
				getPresenter().setTimePeriod(TimePeriod.WEEK);
				loadData();
				break;
			}
			case "Month": {
				getPresenter().setTimePeriod(TimePeriod.MONTH);
				loadData();
				break;
			}
			case "Year": {
				getPresenter().setTimePeriod(TimePeriod.YEAR);
				loadData();
				break;
			}
			case "All": {
				getPresenter().setTimePeriod(TimePeriod.ALL);
				loadData();
				break;
			}
		}
	}

	@Override
	public void showComments(SubmissionComposite submission, List<CommentListItem> comments, SubmissionViewHolder holder) {
		// The loaded flag is set before the delegate check, so it is set even when the adapter has
		// no submissions delegate and nothing is shown.
		submission.setHasLoadedCommentPreviews(true);
		AbsDelegationAdapter adapter = getAdapter();

		AdapterDelegate delegate = adapter.getAdapterDelegatesManager().getDelegate(SubmissionsAdapterDelegate.class);
		if (delegate == null) return;
		SubmissionsAdapterDelegate submissionsDelegate = ((SubmissionsAdapterDelegate)delegate);

		// The leading comment item is removed from the list before the delegate shows the rest
		// under the submission.
		ReadyUtils.removeLeadingCommentItem(getActivity(), comments);
		submissionsDelegate.setCommentsAndRefresh(submission, comments, holder);
	}

	@Override
	public void notifySubmissionChanged(SubmissionViewHolder holder) {
		// Stops both parts of the loading animation for this holder and restores the normal
		// comment icon.
		SafeUtils.disposeSafely(commentLoadingDisposables.get(holder));
		SafeUtils.disposeSafely(commentIconDisposables.get(holder));
		holder.commentCountIconImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),
				R.drawable.message_alert_outline));
	}

	@Override
	public void setSubmissionSaved(boolean loading, SubmissionViewHolder holder) {
		// While loading, the comment count is disabled and an interval fires every drawable count
		// times 300 ms, 900 ms for three drawables; each tick starts one pass through them at 300
		// ms per frame, and the chain has a 10000 ms timeout. When not loading, the container is
		// re-enabled and the outer interval disposed.
		if (loading) {
			holder.commentCountContainer.setEnabled(false);
			// getCommentLoadingDrawables must run here first, because animateCommentIcon reads the
			// field directly.
			Disposable disposable = Observable.interval(0L, getCommentLoadingDrawables().size() * 300, TimeUnit.MILLISECONDS)
					.doOnNext(tick -> animateCommentIcon(300, holder, tick))
					.compose(RxAndroidUtils.logErrorsObservable())
					.compose(RxAndroidUtils.applyTimeout(10000L))
					.subscribe();
			commentLoadingDisposables.put(holder, disposable);
		} else {
			holder.commentCountContainer.setEnabled(true);
			SafeUtils.disposeSafely(commentLoadingDisposables.get(holder));
		}
	}

	/**
	 * Cycles the comment count icon through the loading drawables, one every {@code intervalMillis}
	 */
	private void animateCommentIcon(int intervalMillis, SubmissionViewHolder holder, Long tick) throws Exception {
		// Zipping with an interval paces the drawables one per tick, and the pass ends after the
		// last drawable; each pass replaces the handle stored for the holder.
		Disposable disposable = Observable.fromIterable(commentLoadingDrawables)
				.zipWith(Observable.interval(0L, intervalMillis, TimeUnit.MILLISECONDS), (drawable, frameTick) -> drawable)
				.doOnNext(drawable -> setCommentIconOnUiThread(holder, drawable))
				.compose(RxAndroidUtils.logErrorsObservable())
				.subscribe();
		commentIconDisposables.put(holder, disposable);
	}

	private void setCommentIconOnUiThread(SubmissionViewHolder holder, Drawable drawable) throws Exception {
		// Interval emissions arrive off the main thread, so the image change is posted to the UI
		// thread.
		getActivity().runOnUiThread(() -> holder.commentCountIconImageView.setImageDrawable(drawable));
	}

	private List<Drawable> getCommentLoadingDrawables() {
		// Built once on first use with the one, two and three dot drawables in that order.
		if (commentLoadingDrawables == null) {
			commentLoadingDrawables = new ArrayList<>();
			commentLoadingDrawables.add(ContextCompat.getDrawable(getActivity(), R.drawable.message_outline_one_dot));
			commentLoadingDrawables.add(ContextCompat.getDrawable(getActivity(), R.drawable.message_outline_two_dot));
			commentLoadingDrawables.add(ContextCompat.getDrawable(getActivity(), R.drawable.message_outline_three_dot));
		}
		return commentLoadingDrawables;
	}

	protected void showRefreshPromptWhenReady() {
		// Skipped when the fragment is no longer attached to an activity.
		if (getActivity() == null) return;
		showRefreshPrompt();
	}

	protected void showRefreshPrompt() {
		// No prompt before the first load. Example: data loaded 5 hours ago with no prompt in the
		// last 2 hours shows a 6 second floating bar with a Yes action that reloads.
		if (lastLoadTime == 0) return;
		if ((TimeUtils.millisSince(lastRefreshPromptTime) > REFRESH_PROMPT_REPEAT_THRESHOLD_MILLIS || ReadyPrefs.isLegacyFlagOff(getContext()))
				&& (TimeUtils.millisSince(lastLoadTime) >= REFRESH_PROMPT_THRESHOLD_MILLIS || ReadyPrefs.isLegacyFlagOff(getContext()))) {
			lastRefreshPromptTime = System.currentTimeMillis();
			snackbar = SnackbarUtils.createCafeBarForFragment(this)
					.duration(6000)
					.floating(true)
					.content(new StringBuilder()
							.append("Loaded ").append(CalendarUtils.formatRelativeTimeLong(lastLoadTime)).append(" ago, refresh?")
							.toString())
					.neutralText("Yes")
					.onNeutral(cafeBar -> onRefreshPromptClicked(cafeBar))
					.build();
			snackbar.show();
		}
	}

	private void onRefreshPromptClicked(CafeBar cafeBar) {
		loadData();
	}

	private void reloadOnStart() {
		loadData();
	}

	protected void loadData() {
		// A full reload through the presenter; it dismisses any refresh prompt and stamps
		// lastLoadTime, which is saved with the state and drives the next prompt.
		Analytics.logEvent(getActivity(), "load_data");
		getPresenter().reload();
		if (snackbar != null) {
			snackbar.dismiss();
		}
		lastLoadTime = System.currentTimeMillis();
	}

	private void loadMoreData() {
		Analytics.logEvent(getActivity(), "load_data");
		// isLoading is set here before the request, so the next scroll window cannot ask for the
		// same page before setRefreshing reports the load.
		isLoading = true;
		getPresenter().loadNextPage();
		if (snackbar != null) {
			snackbar.dismiss();
		}
		lastLoadTime = System.currentTimeMillis();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code used when opening a thread from isolated comments or messages;
		// no result code needs handling.
		switch (requestCode) {
			case 1001:
				return;
			case 1002:
				if (resultCode == Activity.RESULT_OK) {
					ContentLink usedContentLink = data.getParcelableExtra("bundle_key_content_link");
					int contentPosition = data.getIntExtra("bundle_key_playable_content_start_time", 0);
				}
				return;
			default:
				return;
		}
	}

	protected void onDataReady(List<T> things) {
		// Marks the list as having data and schedules precaching 2500 ms later when it is enabled.
		hasData = true;
		if (precacheEnabled) {
			schedulePrecaching(2500L);
		}
	}

	void openUserContributions(SubmissionComposite submission) {
		// Debounced; when this is already the contributions screen for the same author, compared
		// case-insensitively, a message is shown instead of opening it again.
		if (TimeUtils.millisSince(lastActionTime) < 750L) {
			return;
		}
		lastActionTime = System.currentTimeMillis();
		if (this instanceof UserContributionsFragment
				&& ((UserContributionsFragment) this).getUserContributionsPresenter().getUsername().equalsIgnoreCase(submission.getAuthor())) {
			SnackbarUtils.makeSnackbarForActivity(getActivity(), "Already browsing /u/" + submission.getAuthor(), -1).show();
			return;
		}
		getActivity().startActivity(UserContributionsActivity.createIntent(getActivity(), submission.getAuthor()));
	}

	/**
	 * Opens the submission and prepares the list animations played during the shared element transition
	 */
	void openSubmissionWithComments(SubmissionComposite submission, SubmissionViewHolder holder, String commentId) {
		long playbackPosition = holder != null && holder.contentViewerView != null
				? holder.contentViewerView.getExoVideoView().getCurrentPosition() : 0L;
		ViewInfo viewInfo = ViewInfo.fromView(holder.layoutContainer);
		// selectedOffset adds the 56 dp toolbar, the status bar height and the list top padding to
		// the distance between the container top and the tapped item. Items above use it only when
		// it is negative, otherwise the plain distance; items below use the distance from the
		// container bottom to the card.
		int selectedOffset = layoutContainer.getTop() - ViewUtils.getOffsetFromTop(holder.layoutContainer) + AndroidUtils.dpToPx(56.0)
				+ AndroidUtils.getStatusBarHeight(getContext())
				+ (int) getResources().getDimension(R.dimen.recyclerview_top_padding);
		int aboveOffset = selectedOffset < 0 ? selectedOffset : layoutContainer.getTop() - ViewUtils.getOffsetFromTop(holder.layoutContainer);
		int belowOffset = layoutContainer.getBottom() - ViewUtils.getOffsetFromBottom(holder.submissionCardContainer);
		int adapterPosition = holder.getAdapterPosition();
		List<Animator> enterAnimators = new ArrayList<>();
		List<Animator> exitAnimators = new ArrayList<>();
		// Remembered so SharedElementViewVisibilityEvent can hide and show the tapped item during
		// the transition.
		sharedElementView = holder.itemView;
		for (RecyclerView.ViewHolder childViewHolder : RecyclerViewUtils.getChildViewHolders(recyclerView)) {
			// Each attached item gets an enter animator by its place relative to the tapped
			// position and an exit animator built with 0 for both values.
			if (childViewHolder.getAdapterPosition() < adapterPosition) {
				enterAnimators.add(AnimUtils.createTranslationYAnimator(childViewHolder.itemView, 0.0F, aboveOffset));
				exitAnimators.add(AnimUtils.createTranslationYAnimator(childViewHolder.itemView, 0.0F, 0.0F));
				continue;
			}
			if (childViewHolder.getAdapterPosition() == adapterPosition) {
				enterAnimators.add(AnimUtils.createTranslationYAnimator(childViewHolder.itemView, 0.0F, selectedOffset));
				exitAnimators.add(AnimUtils.createTranslationYAnimator(childViewHolder.itemView, 0.0F, 0.0F));
				continue;
			}
			enterAnimators.add(AnimUtils.createTranslationYAnimator(childViewHolder.itemView, 0.0F, belowOffset));
			exitAnimators.add(AnimUtils.createTranslationYAnimator(childViewHolder.itemView, 0.0F, 0.0F));
		}
		// New sets replace the previous ones, so ActivityTransitionEvent starts animations built
		// for this tap.
		enterAnimatorSet = new AnimatorSet();
		enterAnimatorSet.setDuration(300L);
		enterAnimatorSet.playTogether(enterAnimators);
		exitAnimatorSet = new AnimatorSet();
		exitAnimatorSet.setDuration(300L);
		exitAnimatorSet.playTogether(exitAnimators);
		// The intent carries the video playback position and the tapped view's bounds for the
		// transition; the default activity transition is turned off first.
		Intent intent = SubmissionWithCommentsActivity.createIntentWithScrollAndAnimation(getContext(), submission.getId(), submission.getSubredditName(),
				commentId, null, playbackPosition, new TransitionAnimationInformation(viewInfo));
		getActivity().overridePendingTransition(0, 0);
		startActivity(intent);
	}

	protected void setUpAdapterListeners() {
		// boundPositions tracks binding and recycling here; delegate-specific listeners are
		// installed only for delegates the subclass adapter registered.
		getAdapter().addOnBindViewHolderListener(new GenericAdapter.OnBindViewHolderListener() {
			@Override
			public void onViewHolderBound(RecyclerView.ViewHolder holder, int position) {
				boundPositions.add(position);
			}
		});
		getAdapter().addOnBindViewHolderListener(new PaginatorFragment$7(this));
		getAdapter().addOnViewHolderRecycledListener(new GenericAdapter.OnViewHolderRecycledListener() {
			@Override
			public void onViewHolderRecycled(RecyclerView.ViewHolder holder, int position) {
				boundPositions.remove(position);
			}
		});
		if (getAdapter().getAdapterDelegatesManager().getDelegate(SubmissionsAdapterDelegate.class) != null) {
			setUpSubmissionsDelegate();
		}
		if (getAdapter().getAdapterDelegatesManager().getDelegate(IsolatedCommentAdapterDelegate.class) != null) {
			setUpIsolatedCommentDelegate();
		}
		if (getAdapter().getAdapterDelegatesManager().getDelegate(MessageAdapterDelegate.class) != null) {
			setUpMessageDelegate();
		}
	}

	protected void setUpSubmissionsDelegate() {
		if (getAdapter().getAdapterDelegatesManager().getDelegate(SubmissionsAdapterDelegate.class) != null) {
			SubmissionsAdapterDelegate delegate = (SubmissionsAdapterDelegate) getAdapter().getAdapterDelegatesManager()
					.getDelegate(SubmissionsAdapterDelegate.class);
			// Both listeners are installed only when the adapter has a submissions delegate.
			delegate.setItemListener(createSubmissionItemListener(delegate));
			delegate.setPreviewCommentListener(createCommentsPreviewListener());
		}
	}

	/**
	 * Subclasses may override this to give submission items their own listener.
	 */
	protected SubmissionsAdapterDelegate.SubmissionItemListener createSubmissionItemListener(SubmissionsAdapterDelegate delegate) {
		return new PaginatorFragment$10(this, delegate);
	}

	protected SubmissionsAdapterDelegate.CommentsPreviewCommentCommentListItemListener createCommentsPreviewListener() {
		return new SubmissionsAdapterDelegate.CommentsPreviewCommentCommentListItemListener() {
			private void upvoteComment(SubmissionComposite submission, CommentCommentListItem item,
					CommentCommentListItemViewHolder itemViewHolder) {
				// The new direction and score delta come from JrawUtils given the current vote;
				// the view animates and the comment changes locally before the vote request goes
				// out, and a failed request only shows a retry tip.
				CommentComposite comment = item.getCommentComposite();
				VoteDirection newDirection = JrawUtils.resolveVote(comment.getVoteDirection(), VoteDirection.UPVOTE);
				int scoreDelta = JrawUtils.getVoteDelta(comment.getVoteDirection(), VoteDirection.UPVOTE);
				itemViewHolder.scoreAndVoteButtonsComponentViewHolder.animateVote(comment, newDirection);
				comment.setScore(comment.getScore() + scoreDelta);
				comment.setVoteDirection(newDirection);
				redditPaginatorDataRepository.setVote(ReadyPrefs.getCurrentUsername(getActivity()), comment, newDirection)
						.subscribeWith(new DisposableOnErrorObserver() {
							@Override
							public void handleError(Throwable e) {
								ReadyUtils.showReattemptTip(PaginatorFragment.this);
							}
						});
			}

			private void downvoteComment(SubmissionComposite submission, CommentCommentListItem item,
					CommentCommentListItemViewHolder itemViewHolder) {
				// Same local-first flow as upvoteComment, with a downvote.
				CommentComposite comment = item.getCommentComposite();
				VoteDirection newDirection = JrawUtils.resolveVote(comment.getVoteDirection(), VoteDirection.DOWNVOTE);
				int scoreDelta = JrawUtils.getVoteDelta(comment.getVoteDirection(), VoteDirection.DOWNVOTE);
				itemViewHolder.scoreAndVoteButtonsComponentViewHolder.animateVote(comment, newDirection);
				comment.setScore(comment.getScore() + scoreDelta);
				comment.setVoteDirection(newDirection);
				redditPaginatorDataRepository.setVote(ReadyPrefs.getCurrentUsername(getActivity()), comment, newDirection)
						.subscribeWith(new DisposableOnErrorObserver() {
							@Override
							public void handleError(Throwable e) {
								ReadyUtils.showReattemptTip(PaginatorFragment.this);
							}
						});
			}

			@Override
			public void onCommentClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				// With neither options nor reply box open, a tap opens the full thread focused on
				// this comment, or toggles the options when click and long-click are swapped; with
				// either open, the tap closes them.
				if (submissionViewHolder != null && submissionViewHolder.commentPreviewRecyclerView != null) {
					RecyclerView.Adapter adapter = submissionViewHolder.commentPreviewRecyclerView.getAdapter();
					if (adapter != null && adapter instanceof AbsDelegationAdapter) {
						AbsDelegationAdapter delegationAdapter = (AbsDelegationAdapter) adapter;
						if (delegationAdapter.getAdapterDelegatesManager()
								.getDelegate(PreviewCommentCommentListItemAdapterDelegate.class) != null) {
							PreviewCommentCommentListItemAdapterDelegate delegate = (PreviewCommentCommentListItemAdapterDelegate) delegationAdapter.getAdapterDelegatesManager()
									.getDelegate(PreviewCommentCommentListItemAdapterDelegate.class);
							if (!ViewUtils.isVisible(itemViewHolder.commentOptionsContainer)
									&& !ViewUtils.isVisible(itemViewHolder.textContributionContainer)) {
								if (!ReadyPrefs.isCommentClickAndLongClickActionSwapped(getActivity())) {
									if (TimeUtils.millisSince(lastActionTime) < 750L) {
										return;
									}
									lastActionTime = System.currentTimeMillis();
									openSubmissionWithComments(submission, submissionViewHolder,
											item.getCommentComposite().getId());
								} else {
									stopScrollingLegacy();
									delegate.toggleCommentOptionsVisibility(itemViewHolder);
								}
							} else {
								delegate.closeCommentOptions(item, itemViewHolder);
							}
						}
					}
				}
			}

			@Override
			public void onSubmitReplyClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder, String replyText) {
				CommentComposite comment = item.getCommentComposite();
				// The reply action is built before the request, so a failed post can offer to undo
				// it through actionRepository; a successful post shows a confirmation.
				ContributionReplyAction replyAction = new ContributionReplyAction(ReadyPrefs.getCurrentUsername(getActivity()),
						comment.getFullName(), replyText);
				redditPaginatorDataRepository.submitReply(ReadyPrefs.getCurrentUsername(getActivity()),
						comment.getFullName(), replyText).subscribeWith(new DisposableObserver() {
					public void onReplyPosted(String response) {
						ContributionReplyHelper.showReplySubmittedMessage(getActivity(), comment.getSubredditName());
					}

					@Override
					public void onComplete() {
					}

					@Override
					public void onError(Throwable e) {
						ContributionReplyHelper.showReplySubmissionErrorWithOptionToUndoActionCreation(getActivity(),
								replyAction, actionRepository, comment.getSubredditName());
					}

					@Override
					public void onNext(Object o) {
						onReplyPosted((String) o);
					}
				});
			}

			@Override
			public void onCommentLongClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				// Mirrors onCommentClicked with the two actions exchanged, and without the check
				// for already open options.
				if (submissionViewHolder != null && submissionViewHolder.commentPreviewRecyclerView != null) {
					RecyclerView.Adapter adapter = submissionViewHolder.commentPreviewRecyclerView.getAdapter();
					if (adapter != null && adapter instanceof AbsDelegationAdapter) {
						AbsDelegationAdapter delegationAdapter = (AbsDelegationAdapter) adapter;
						if (delegationAdapter.getAdapterDelegatesManager()
								.getDelegate(PreviewCommentCommentListItemAdapterDelegate.class) != null) {
							PreviewCommentCommentListItemAdapterDelegate delegate = (PreviewCommentCommentListItemAdapterDelegate) delegationAdapter.getAdapterDelegatesManager()
									.getDelegate(PreviewCommentCommentListItemAdapterDelegate.class);
							if (!ReadyPrefs.isCommentClickAndLongClickActionSwapped(getActivity())) {
								stopScrollingLegacy();
								delegate.toggleCommentOptionsVisibility(itemViewHolder);
							} else {
								if (TimeUtils.millisSince(lastActionTime) < 750L) {
									return;
								}
								lastActionTime = System.currentTimeMillis();
								openSubmissionWithComments(submission, submissionViewHolder,
										item.getCommentComposite().getId());
							}
						}
					}
				}
			}

			@Override
			public void onSubmitUpdateClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder, String editedText) {
				// The edit is applied locally right after the request is sent, without waiting for
				// its result; a markdown conversion failure falls back to placeholder HTML.
				redditPaginatorDataRepository.submitEdit(ReadyPrefs.getCurrentUsername(getActivity()),
						item.getCommentComposite().getFullName(), editedText).subscribeWith(new DisposableObserver() {
					@Override
					public void onComplete() {
					}

					@Override
					public void onError(Throwable e) {
						ContributionReplyHelper.showReplyEditErrorMessage(getActivity(), item.getSubredditName());
					}

					@Override
					public void onNext(Object o) {
					}
				});
				item.getCommentComposite().setEditedMillis(System.currentTimeMillis());
				item.getCommentComposite().setEdited(true);
				item.getCommentComposite().setBody(editedText);
				try {
					item.getCommentComposite().setBodyHtml(ReadyUtils.markdownToHtml(editedText));
				} catch (MarkdownToHtmlException e) {
					item.getCommentComposite().setBodyHtml("<Your new comment>");
				}
				RecyclerView.Adapter adapter = submissionViewHolder.commentPreviewRecyclerView.getAdapter();
				if (adapter instanceof GenericAdapter) {
					((GenericAdapter) adapter).notifyItemChanged(item);
				}
			}

			@Override
			public void onUpvoteClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				// Button votes and tap gestures are recorded separately before the same vote flow
				// runs.
				ReadyPrefs.recordVoteButtonUsed(getContext());
				upvoteComment(submission, item, itemViewHolder);
			}

			@Override
			public void onDownvoteClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				ReadyPrefs.recordVoteButtonUsed(getContext());
				downvoteComment(submission, item, itemViewHolder);
			}

			@Override
			public void onCommentDoubleTapped(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				// Double tap upvotes and triple tap downvotes, recorded as gesture use.
				ReadyPrefs.recordVoteGestureUsed(getContext());
				upvoteComment(submission, item, itemViewHolder);
			}

			@Override
			public void onCommentTripleTapped(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				ReadyPrefs.recordVoteGestureUsed(getContext());
				downvoteComment(submission, item, itemViewHolder);
			}

			@Override
			public void onSaveClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				CommentComposite comment = item.getCommentComposite();
				// Toggles the saved state, redraws the row at once and then sends the new state.
				comment.setSaved(!comment.isSaved());
				itemViewHolder.bindData(item);
				redditPaginatorDataRepository.setSave(ReadyPrefs.getCurrentUsername(getActivity()), comment,
						comment.isSaved()).subscribe();
			}

			@Override
			public void onViewParentCommentClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				GenericAdapter adapter = (GenericAdapter) submissionViewHolder.commentPreviewRecyclerView.getAdapter();
				// Scans earlier items nearest first for a comment one level shallower, e.g. depth
				// 3 finds the closest preceding depth-2 comment, and shows it in a dialog without
				// depth padding; nothing opens when none is found.
				List previousItems = SafeUtils.safeSubList(new ArrayList(adapter.getDataset()), 0, adapter.getDataItemPosition(item));
				Collections.reverse(previousItems);
				for (Object previousItem : previousItems) {
					if (!(previousItem instanceof CommentCommentListItem)) {
						continue;
					}
					CommentCommentListItem parentItem = (CommentCommentListItem) previousItem;
					if (parentItem.getDepth() != item.getDepth() - 1) {
						continue;
					}
					MaterialDialog dialog = MaterialDialogUtils.createBuilder(getContext())
							.customView(R.layout.layout_comment, false).show();
					CommentCommentListItemViewHolder parentViewHolder = new CommentCommentListItemViewHolder(dialog.getCustomView());
					parentViewHolder.setPaddingPerDepthLevelMultiplier(0.0F);
					parentViewHolder.bindData(parentItem);
					break;
				}
			}

			@Override
			public void onOverflowClicked(SubmissionComposite submission, SubmissionViewHolder submissionViewHolder,
					CommentCommentListItem item, CommentCommentListItemViewHolder itemViewHolder) {
				// Bottom sheet actions for the comment; navigation entries are debounced with
				// lastActionTime.
				CommentBottomSheetBuilder builder = new CommentBottomSheetBuilder(getActivity(),
						getFragmentManager(), item.getCommentComposite());
				CommentBottomSheetBuilder.CommentBottomSheetItemListener listener;
				listener = new CommentBottomSheetBuilder.CommentBottomSheetItemListener() {
					@Override
					public void onAuthorClicked(CommentComposite composite) {
						if (TimeUtils.millisSince(lastActionTime) < 750L) {
							return;
						}
						lastActionTime = System.currentTimeMillis();
						getActivity().startActivity(UserContributionsActivity.createIntent(getActivity(),
								composite.getAuthor()));
					}

					@Override
					public void onCopyTextClicked(CommentComposite composite) {
						// Copies the rendered comment text, converted from the view's HTML to
						// plain characters.
						String commentText = HtmlTextHelper.getCharSequenceFromHtml(itemViewHolder.commentBodyHtmlContentView.getHtmlText())
								.toString();
						AndroidUtils.copyToClipboard(getActivity(), commentText);
						SnackbarUtils.makeSnackbarForFragment(PaginatorFragment.this, "Commext text copied", Snackbar.LENGTH_SHORT).show();
					}

					@Override
					public void onDeleteClicked(CommentComposite composite) {
						// The comment turns into a deleted placeholder locally only after the
						// request emits.
						redditPaginatorDataRepository.delete(ReadyPrefs.getCurrentUsername(getActivity()),
								composite.getFullName()).subscribeWith(new DisposableObserver() {
							@Override
							public void onComplete() {
							}

							@Override
							public void onError(Throwable e) {
								ContributionReplyHelper.showReplyDeleteErrorMessage(getActivity(),
										item.getSubredditName());
							}

							@Override
							public void onNext(Object o) {
								item.getCommentComposite().setEditedMillis(System.currentTimeMillis());
								item.getCommentComposite().setEdited(true);
								item.getCommentComposite().setBody("[deleted]");
								item.getCommentComposite().setBodyHtml("[deleted]");
								RecyclerView.Adapter adapter = submissionViewHolder.commentPreviewRecyclerView.getAdapter();
								if (adapter instanceof GenericAdapter) {
									((GenericAdapter) adapter).notifyItemChanged(item);
								}
							}
						});
					}

					@Override
					public void onSaveClicked(CommentComposite composite) {
						// Unlike the preview save button, the sheet sets saved or unsaved
						// explicitly rather than toggling.
						composite.setSaved(true);
						itemViewHolder.bindData(item);
						redditPaginatorDataRepository.setSave(ReadyPrefs.getCurrentUsername(getActivity()), composite, true)
								.subscribe();
					}

					@Override
					public void onEditClicked(CommentComposite composite) {
						if (submissionViewHolder != null && submissionViewHolder.commentPreviewRecyclerView != null) {
							RecyclerView.Adapter adapter = submissionViewHolder.commentPreviewRecyclerView.getAdapter();
							if (adapter != null && adapter instanceof AbsDelegationAdapter) {
								AbsDelegationAdapter delegationAdapter = (AbsDelegationAdapter) adapter;
								if (delegationAdapter.getAdapterDelegatesManager()
										.getDelegate(PreviewCommentCommentListItemAdapterDelegate.class) != null) {
									PreviewCommentCommentListItemAdapterDelegate delegate = (PreviewCommentCommentListItemAdapterDelegate) delegationAdapter.getAdapterDelegatesManager()
											.getDelegate(PreviewCommentCommentListItemAdapterDelegate.class);
									// An open reply box is closed; otherwise it opens in update
									// mode prefilled with the current body.
									if (ViewUtils.isVisible(itemViewHolder.textContributionContainer)) {
										delegate.closeCommentOptions(item, itemViewHolder);
									} else {
										delegate.openCommentReply(item, itemViewHolder);
										itemViewHolder.textContributionComponentViewHolder.setUpdateMode(true);
										itemViewHolder.textContributionComponentViewHolder.textContributionEditText.setText(composite.getBody());
									}
								}
							}
						}
					}

					@Override
					public void onSubredditClicked(CommentComposite composite) {
						if (TimeUtils.millisSince(lastActionTime) < 750L) {
							return;
						}
						lastActionTime = System.currentTimeMillis();
						getActivity().startActivity(BrowseSubredditSubmissionsActivity.newIntent(getActivity(),
								composite.getSubredditName()));
					}

					@Override
					public void onUnsaveClicked(CommentComposite composite) {
						composite.setSaved(false);
						itemViewHolder.bindData(item);
						redditPaginatorDataRepository.setSave(ReadyPrefs.getCurrentUsername(getActivity()), composite, false)
								.subscribe();
					}
				};
				builder.setListener(listener);
				builder.show();
			}
		};
	}

	protected void setUpIsolatedCommentDelegate() {
		if (getAdapter().getAdapterDelegatesManager().getDelegate(IsolatedCommentAdapterDelegate.class) != null) {
			((IsolatedCommentAdapterDelegate) getAdapter().getAdapterDelegatesManager().getDelegate(IsolatedCommentAdapterDelegate.class))
					.setListener(new IsolatedCommentAdapterDelegate.IsolatedCommentItemListener() {
						@Override
						public void onSubredditClick(CommentComposite comment, IsolatedCommentViewHolder holder) {
							if (TimeUtils.millisSince(lastActionTime) < 750L) {
								return;
							}
							lastActionTime = System.currentTimeMillis();
							// No navigation when the comment's subreddit equals the one this
							// subreddit presenter already shows, compared case-insensitively.
							if (getPresenter() instanceof SubredditSubmissionsPaginatorPresenter
									&& comment.getSubredditName()
									.equalsIgnoreCase(((SubredditSubmissionsPaginatorPresenter) getPresenter()).getSubreddit())) {
								return;
							}
							startActivity(BrowseSubredditSubmissionsActivity.newIntent(getActivity(),
									comment.getSubredditName()));
						}

						@Override
						public void onCommentClick(CommentComposite comment, IsolatedCommentViewHolder holder) {
							if (TimeUtils.millisSince(lastActionTime) < 750L) {
								return;
							}
							lastActionTime = System.currentTimeMillis();
							// Opens the thread focused on the comment with request code 1001.
							startActivityForResult(SubmissionWithCommentsActivity.createIntentWithFocusComment(getActivity(),
									comment.getSubmissionIdRaw(), comment.getSubredditName(), comment.getId()), 1001);
						}
					});
		}
	}

	protected void setUpMessageDelegate() {
		if (getAdapter().getAdapterDelegatesManager().getDelegate(MessageAdapterDelegate.class) != null) {
			((MessageAdapterDelegate) getAdapter().getAdapterDelegatesManager().getDelegate(MessageAdapterDelegate.class))
					.setItemListener(new MessageAdapterDelegate.ItemListener() {
						@Override
						public void onMessageClicked(MessageComposite message, MessageViewHolder holder) {
							// A comment message with a submission id opens its thread, after
							// stripping the kind prefix from the id; any other message toggles the
							// inline reply box, hiding the keyboard when it closes.
							if (message instanceof CommentMessageComposite) {
								CommentMessageComposite commentMessage = (CommentMessageComposite) message;
								if (commentMessage.getSubmissionId() != null) {
									if (TimeUtils.millisSince(lastActionTime) < 750L) {
										return;
									}
									lastActionTime = System.currentTimeMillis();
									startActivityForResult(SubmissionWithCommentsActivity.createIntentWithFocusComment(getActivity(),
											JrawUtils.stripKindPrefix(commentMessage.getSubmissionId()), commentMessage.getSubredditName(),
											commentMessage.getId()), 1001);
									return;
								}
							}
							if (holder.textContributionHolder.textContributionContainer.getVisibility() == View.VISIBLE) {
								holder.textContributionHolder.textContributionContainer.setVisibility(View.GONE);
								AndroidUtils.hideKeyboard(holder.textContributionHolder.textContributionEditText);
							} else {
								stopScrollingLegacy();
								holder.textContributionHolder.show();
							}
						}

						@Override
						public void onContributionSubmitted(MessageComposite message, MessageViewHolder holder, String replyText) {
							// Built before the request so a failed reply can offer to undo it
							// through actionRepository.
							ContributionReplyAction replyAction = new ContributionReplyAction(ReadyPrefs.getCurrentUsername(getActivity()),
									message.getFullName(), replyText);
							redditPaginatorDataRepository.submitReply(ReadyPrefs.getCurrentUsername(getActivity()),
									message.getFullName(), replyText).subscribeWith(new DisposableObserver() {
								public void onReplyPosted(String response) {
									ContributionReplyHelper.showReplySubmittedMessage(getActivity(),
											message.getSubredditName());
								}

								@Override
								public void onComplete() {
								}

								@Override
								public void onError(Throwable e) {
									ContributionReplyHelper.showReplySubmissionErrorWithOptionToUndoActionCreation(getActivity(),
											replyAction, actionRepository, message.getSubredditName());
								}

								@Override
								public void onNext(Object o) {
									onReplyPosted((String) o);
								}
							});
							// The message is marked read as soon as the reply is sent, whatever
							// the reply's outcome.
							redditPaginatorDataRepository.setMessageRead(ReadyPrefs.getCurrentUsername(getActivity()), message, true)
									.subscribe();
						}

						@Override
						public void onOverflowClicked(MessageComposite message, MessageViewHolder holder) {
							MessageBottomSheetBuilder builder = new MessageBottomSheetBuilder(getActivity(),
									getFragmentManager(), message);
							builder.setItemListener(new MessageBottomSheetBuilder.MessageBottomSheetItemListener() {
								@Override
								public void onAuthorClicked(MessageComposite composite) {
									if (TimeUtils.millisSince(lastActionTime) < 750L) {
										return;
									}
									lastActionTime = System.currentTimeMillis();
									getActivity().startActivity(UserContributionsActivity.createIntent(getActivity(),
											composite.getAuthor()));
								}

								@Override
								public void onSubredditClicked(MessageComposite composite) {
									if (TimeUtils.millisSince(lastActionTime) < 750L) {
										return;
									}
									lastActionTime = System.currentTimeMillis();
									getActivity().startActivity(BrowseSubredditSubmissionsActivity.newIntent(getActivity(),
											composite.getSubredditName()));
								}

								@Override
								public void onMarkReadClicked(MessageComposite composite) {
									redditPaginatorDataRepository.setMessageRead(ReadyPrefs.getCurrentUsername(getActivity()),
											composite, true).subscribe();
									// The notification id is the message id's hashCode, and the
									// same number as a string keys the dismissed-notification
									// record.
									int notificationId = composite.getId().hashCode();
									AndroidUtils.cancelNotification(getContext(), notificationId);
									ReadyPrefs.dismissUnreadMessageNotification(getContext(), String.valueOf(notificationId));
								}

								@Override
								public void onMarkUnreadClicked(MessageComposite composite) {
									redditPaginatorDataRepository.setMessageRead(ReadyPrefs.getCurrentUsername(getActivity()),
											composite, false).subscribe();
								}

								@Override
								public void onReplyClicked(MessageComposite composite) {
									// Opens the same inline reply box that a tap on a plain
									// message toggles.
									stopScrollingLegacy();
									holder.textContributionHolder.show();
								}
							});
							builder.showBottomSheet();
						}
					});
		}
	}

	protected void setUpRefresh() {
		setUpRefreshColors();
		setUpRefreshListener();
	}

	protected void setUpRefreshColors() {
		swipeRefreshLayout.setColorSchemeColors(
				getContext().getResources().getColor(R.color.google_blue),
				getContext().getResources().getColor(R.color.google_green),
				getContext().getResources().getColor(R.color.google_yellow),
				getContext().getResources().getColor(R.color.google_red));
		// The four spinner colours come from resources; the background follows the current theme.
		swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ReadyThemeManager.getSwipeRefreshColor());
	}

	protected void setUpRefreshListener() {
		swipeRefreshLayout.setEnabled(true);
		// Pull-to-refresh runs the same full reload as the menu item and the refresh prompt.
		swipeRefreshLayout.setOnRefreshListener(() -> loadData());
	}
}
