/*
 * Shows the user's subscribed subreddits as a reorderable list of drawer rows and stores the order
 * the user arranges. onCreateView binds the views, builds a DrawerAdapter, attaches an
 * ItemTouchHelper whose drags start only from each row's drag handle, and requests the
 * subscriptions once. loadSubreddits, reached by pull-to-refresh or the "Refresh" menu entry,
 * first saves the current row order, then fetches the subscriptions again and separately rewrites
 * the stored multireddit paths. displaySubreddits rebuilds the rows, putting names from the saved
 * JSON order first and appending the rest. Each row id is "subreddit_sub_item_" plus the name, and
 * several methods strip that prefix to get the name back, so the id format and those strip calls
 * must change together.
 */
package com.ixlenia.ready.features.subreddit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.base.ReadyFragment;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.features.prefetch.service.RedditSubredditImagesPrefetchJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.multireddit.MultiredditPathContainer;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.model.reddit.multireddit.MultiredditComposite;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.other.rxjava.OnNextObserver;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.view.components.RecyclerViewTopAndBottomSpacingItemDecoration;
import com.ixlenia.ready.view.customviews.drawer.DrawerAdapter;
import com.ixlenia.ready.view.customviews.drawer.DrawerFilterableItemViewHolder;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;
import com.ixlenia.views.itemtouchhelper.ItemTouchHelperAdapter;
import com.ixlenia.views.itemtouchhelper.SimpleItemTouchHelperCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SubredditsManagementFragment extends ReadyFragment implements HasRecyclerView {
    //region Inject
    @Inject
    protected SubredditRepository subredditRepository;
    @Inject
    protected ReadyRedditApi redditApi;
    //endregion

    //region Binds
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    //endregion

    private DrawerAdapter drawerAdapter;

    /**
     * Holds the prepared subscription list from the last displaySubreddits call; it is cleared and
     * refilled there, and the saved order is matched against it.
     */
    private List<SubredditComposite> subreddits = new ArrayList<>();

    //region Methods

    private DrawerFilterableItem createSubredditItem(final Context context, String title) {
        // The title doubles as the subreddit name, so the color and the row id both come from it.
        int color = SubredditUtils.getSubredditColor(context, title);

        final DrawerFilterableItem item = new DrawerFilterableItem(title, R.drawable.circle_outline, color);
        // Tapping a row opens a popup with three actions for that row; the listener keeps a
        // reference to this item, so it acts on the row wherever it has moved since.
        item.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                List<String> choices = new ArrayList<>();
                choices.add("Send To Top");
                choices.add("Send To Bottom");
                choices.add("Unsubscribe");

                MaterialListPopupWindow.inflateMenu(v, 0, AndroidUtils.dpToPx(16.0), ObjectCreationUtils.toPopupMenuItems(choices), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int index, PopupMenuItem menuItem) {
                        String subredditName;
                        // Matches on the label text, so these cases must be kept in step with the
                        // strings added to choices above.
                        switch (menuItem.getString()) {
                            case "Send To Top":
                                // Removing before re-adding moves the row instead of duplicating
                                // it.
                                drawerAdapter.removeItem(item);
                                drawerAdapter.addItem(item, 0);
                                break;
                            case "Send To Bottom":
                                drawerAdapter.removeItem(item);
                                // After the removal the count is one less, so inserting at
                                // getItemCount appends at the end; with 5 rows, removal leaves 4
                                // and the row goes to index 4.
                                drawerAdapter.addItem(item, drawerAdapter.getItemCount());
                                break;
                            case "Unsubscribe":
                                // Recovers the subreddit name from the id set below; the id is
                                // assigned after this listener is created but before any click can
                                // happen.
                                subredditName = item.getId().replace("subreddit_sub_item_", "");

                                // The request is subscribed without handling its result, and the
                                // row is removed on the next line whether or not the request
                                // succeeds.
                                subredditRepository.unsubscribeFromSubreddit(ReadyPrefs.getCurrentUsername(getActivity()), subredditName).subscribe();

                                drawerAdapter.removeItem(item);
                                break;
                        }
                    }
                });
            }
        });
        item.setBackgroundColor(ReadyThemeManager.getContentFrameBackgroundColor());
        // Every method that turns a row back into a subreddit name strips exactly this prefix.
        item.setId("subreddit_sub_item_" + title);

        return item;
    }

    //endregion

    //region Refresh
    private void setupRefresh() {
        swipeRefreshLayout.setEnabled(true);
        // Pull-to-refresh goes through refreshSubreddits, which only calls loadSubreddits.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshSubreddits());
    }

    private void loadSubreddits() {
        swipeRefreshLayout.setRefreshing(true);

        // Saving before the fetch means the rebuilt list keeps the arrangement the user has just
        // made, including drags not yet saved by onPause.
        saveSubredditSortOrder();

        subredditRepository.getSubscribedSubreddits(true)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .subscribeWith(new OnNextObserver<List<SubredditComposite>>() {
                    @Override
                    public void handleNext(List<SubredditComposite> subreddits) {
                        displaySubreddits(subreddits);
                    }
                });

        // Runs alongside the subreddit fetch and does not affect the spinner; it only refreshes
        // the stored multireddit paths for the current user.
        redditApi.getSubscribedMultireddits()
                .subscribeWith(new OnNextObserver<List<MultiredditComposite>>() {
                    @Override
                    public void handleNext(List<MultiredditComposite> multireddits) {
                        // The result can arrive after the fragment has been detached, when there
                        // is no context to write preferences with.
                        if (getContext() == null) {return;}

                        // The stored set is cleared first so multireddits the account no longer
                        // follows are dropped, then replaced with the fresh set below.
                        ReadyPrefs.clearSubscribedMultireddits(getContext(), ReadyPrefs.getCurrentUsername(getContext()));

                        Set<String> acctSubscribedMultireddits = new HashSet<>();
                        for (MultiredditComposite multi : multireddits) {
                            // Each path is built from the multireddit's display name and the
                            // current username; the Set drops any duplicate paths.
                            MultiredditPathContainer pathContainer = new MultiredditPathContainer(multi.getDisplayName(), ReadyPrefs.getCurrentUsername(getContext()));
                            acctSubscribedMultireddits.add(pathContainer.getPath());
                        }

                        ReadyPrefs.setMultiredditRelativePaths(getContext(), ReadyPrefs.getCurrentUsername(getContext()), acctSubscribedMultireddits);
                    }
                });
    }

    /**
     * Writes the adapter rows' names in display order as a JSON list. An empty adapter, meaning no
     * list has been shown yet, leaves the stored order as it is.
     */
    private void saveSubredditSortOrder() {
        List<String> savedSubreddits = new ArrayList<>();

        List<DrawerItem> drawerItems = drawerAdapter.getDataset();

        if (drawerItems.isEmpty()) {return;}

        for (DrawerItem drawerItem : drawerItems) {
            // Strips the row-id prefix so only bare names are stored; displaySubreddits compares
            // these names to display names.
            savedSubreddits.add(drawerItem.getId().replace("subreddit_sub_item_", ""));
        }

        // displaySubreddits reads the saved order back through getSubredditCustomSortOrder.
        ReadyPrefs.setSubredditOrder(getActivity(), GsonUtils.toJson(savedSubreddits));
    }

    private void refreshSubreddits() {
        loadSubreddits();
    }

    public void displaySubreddits(List<SubredditComposite> subreddits) {
        // A fetch can complete after the fragment has been detached, and the row builders below
        // need an activity.
        if (getActivity() == null) {return;}

        ReadyUtils.sortSubredditsByName(subreddits);

        // The copy is taken after the incoming list has been sorted, and the special-subreddit
        // steps then work only on the copy.
        List<SubredditComposite> sortedSubreddits = new ArrayList<>();
        sortedSubreddits.addAll(subreddits);

        ReadyUtils.ensureSpecialSubreddits(sortedSubreddits);

        ReadyUtils.reorderSpecialSubreddits(sortedSubreddits);

        // Update data structures
        this.subreddits.clear();
        // The field is refilled in place rather than reassigned, so it always refers to the same
        // list object.
        this.subreddits.addAll(sortedSubreddits);

        List<DrawerItem> items = new ArrayList<>();

        List<String> savedSubredditsOrdering = Collections.emptyList();

        // An empty stored string means there is no saved order, so every subscription falls
        // through to the loop that appends the remaining rows, in the prepared order.
        if (!ReadyPrefs.getSubredditCustomSortOrder(getActivity()).isEmpty()) {
            Gson gson = GsonUtils.createGson();
            // Parses the JSON list written by saveSubredditSortOrder back into names, in their
            // saved order.
            savedSubredditsOrdering = gson.fromJson(ReadyPrefs.getSubredditCustomSortOrder(getActivity()), new TypeToken<List<String>>() {
            }.getType());
        }

        // Starts as every subscription; each one matched to a saved name is removed, so the rows
        // still unplaced are what remains.
        List<SubredditComposite> availableSubs = new ArrayList<>(this.subreddits);

        // Example: saved order ["pics","news"] with prepared subscriptions [All, news, pics, aww]
        // gives rows pics, news, then All, aww. A saved name with no matching subscription
        // produces no row.
        for (String savedOrdering : savedSubredditsOrdering) {
            // Keep the saved position for subreddits the user is still subscribed to
            for (SubredditComposite subreddit : this.subreddits) {
                if (SafeUtils.equalsNullSafe(savedOrdering, subreddit.getDisplayName())) {
                    DrawerFilterableItem item = createSubredditItem(getActivity(), subreddit.getDisplayName());
                    item.setTitle(item.getTitle());
                    items.add(item);

                    // Removing the matched entry keeps it from being added a second time by the
                    // loop that appends the rest.
                    availableSubs.remove(subreddit);
                    break;
                }
            }
        }

        // Render the rest of the user's subscribed subreddits
        for (SubredditComposite subreddit : availableSubs) {
            final DrawerFilterableItem item = createSubredditItem(getActivity(), subreddit.getDisplayName());
            item.setTitle(item.getTitle());
            items.add(item);
        }

        // Replaces the adapter's rows with the list built here, in saved order first and then the
        // remaining subscriptions.
        drawerAdapter.showData(items);
    }

    //endregion

    //region Util

    //region HasRecyclerView Methods
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    //endregion

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu; the entries come from
        // provideMenuOptions below.
        setHasOptionsMenu(true);

        // Fills the repository and API fields; this must happen before onCreateView uses them.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    /**
     * Create list of subreddit subscriptions from user's Reddit account
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ViewUtils.inflateWithParent(R.layout.fragment_subreddits_management, container);
        ButterKnife.bind(this, view);

        setupRefresh();

        // Setup Adapter
        drawerAdapter = new DrawerAdapter();

        // Setup RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new RecyclerViewTopAndBottomSpacingItemDecoration(AndroidUtils.dpToPx(10.0), AndroidUtils.dpToPx(10.0)));
        recyclerView.setAdapter(drawerAdapter);

        // onItemMove shifts the row one step at a time with adjacent swaps; moving from 1 to 3
        // swaps (1,2) then (2,3), so the row ends at 3 and the rows that were at 2 and 3 move up
        // to 1 and 2.
        ItemTouchHelperAdapter touchHelperAdapter = new ItemTouchHelperAdapter() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(drawerAdapter.getDataset(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(drawerAdapter.getDataset(), i, i - 1);
                    }
                }
                // The dataset was changed directly, so the adapter is told about the move here to
                // animate it.
                drawerAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(int position) {
                // Only the row is removed; unlike the popup's Unsubscribe, no request is sent to
                // the repository.
                DrawerItem drawerItem = drawerAdapter.getDataItem(position);
                drawerAdapter.removeItem(drawerItem);
            }
        };

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(touchHelperAdapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                // With long-press dragging off, a drag starts only from the handle's touch
                // listener set up below.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping rows away is turned off.
                return false;
            }

            @Override
            public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize,
                                                    long msSinceStartScroll) {
                // Doubles the base auto-scroll amount, so dragging a row past the list edge
                // scrolls twice as fast.
                return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll) * 2;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Runs on every bind, so recycled holders always get the 52dp height, the visible handle
        // and a listener for the current holder.
        drawerAdapter.addOnBindViewHolderListener(new GenericAdapter.OnBindViewHolderListener() {
            @Override
            public void onViewHolderBound(RecyclerView.ViewHolder viewHolder, int position) {
                if (viewHolder instanceof DrawerFilterableItemViewHolder) {
                    DrawerFilterableItemViewHolder holder = (DrawerFilterableItemViewHolder) viewHolder;

                    ViewUtils.setHeight(holder.layoutTouchContainer, AndroidUtils.dpToPx(52.0));

                    holder.dragHandleContainer.setVisibility(View.VISIBLE);
                    holder.dragHandleContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Starting the drag on the first touch-down makes the handle drag at
                            // once; returning false leaves the event to other handlers.
                            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                                itemTouchHelper.startDrag(viewHolder);
                            }
                            return false;
                        }
                    });
                }
            }
        });

        // Load subreddits from Reddit
        subredditRepository.getSubscribedSubreddits(false)
                .subscribeWith(new OnNextObserver<List<SubredditComposite>>() {
                    @Override
                    public void handleNext(List<SubredditComposite> subreddits) {
                        // This first load neither saves the order nor shows the spinner, unlike
                        // loadSubreddits.
                        displaySubreddits(subreddits);
                    }
                });

        return view;
    }

    @Override
    public boolean onMenuItemSelected(PopupMenuItem menuItem) {
        // Dispatches on the label text; "Refresh", "Alphabetical" and "Download Subreddit Icons"
        // are added in provideMenuOptions below.
        switch (menuItem.getString()) {
            case "Sort":
                List<PopupMenuItem> items = ObjectCreationUtils.toPopupMenuItems(
                        ObjectCreationUtils.getEnumNames(SubredditSortMethod.class)
                );

                HackyUtils.inflateActivityMenu(getActivity(), items,
                        new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                            @Override
                            public void onMenuItemSelected(int index, PopupMenuItem item) {
                                // The chosen sort method is stored whatever it is, but only
                                // "Alphabetical" rearranges the rows here.
                                ReadyPrefs.setSubredditSortMethod(getActivity(), SubredditSortMethod.fromString(item.getString()));

                                if (item.getString().equalsIgnoreCase("Alphabetical")) {
                                    Collections.sort(drawerAdapter.getDataset(), new Comparator<DrawerItem>() {
                                        @Override
                                        public int compare(DrawerItem item1, DrawerItem item2) {
                                            if (item1 instanceof DrawerFilterableItem &&
                                                    item2 instanceof DrawerFilterableItem) {
                                                // Titles are lowercased before comparing, so "aww"
                                                // and "Askreddit" sort case-insensitively.
                                                return ((DrawerFilterableItem) item1).getTitle().toLowerCase().compareTo
                                                        (((DrawerFilterableItem) item2).getTitle().toLowerCase());
                                            } else {
                                                // Rows that are not filterable items compare as
                                                // equal to everything.
                                                return 0;
                                            }
                                        }
                                    });
                                }
                                // Sorting changed the dataset directly, so the whole list is
                                // redrawn.
                                drawerAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            // Sorts the rows case-insensitively by title, then lifts out Popular, All and Front
            // Page by id and puts them back at the top.
            case "Alphabetical":
                Collections.sort(drawerAdapter.getDataset(), new Comparator<DrawerItem>() {
                    @Override
                    public int compare(DrawerItem item1, DrawerItem item2) {
                        if (item1 instanceof DrawerFilterableItem &&
                                item2 instanceof DrawerFilterableItem) {
                            return ((DrawerFilterableItem) item1).getTitle().toLowerCase().compareTo
                                    (((DrawerFilterableItem) item2).getTitle().toLowerCase());
                        } else {
                            return 0;
                        }
                    }
                });

                DrawerItem frontPageItem = null;
                DrawerItem allSubredditsItem = null;
                DrawerItem popularItem = null;

                Iterator<DrawerItem> it = drawerAdapter.getDataset().iterator();

                while (it.hasNext()) {
                    DrawerItem drawerItem = it.next();

                    // Ids are compared ignoring case, so a name cased differently from these
                    // literals still matches.
                    if (drawerItem.getId().equalsIgnoreCase("subreddit_sub_item_Popular")) {
                        it.remove();
                        popularItem = drawerItem;
                    } else if (drawerItem.getId().equalsIgnoreCase("subreddit_sub_item_All")) {
                        it.remove();
                        allSubredditsItem = drawerItem;
                    } else if (drawerItem.getId().equalsIgnoreCase("subreddit_sub_item_Front Page")) {
                        it.remove();
                        frontPageItem = drawerItem;
                    }
                }

                // Each insert goes to index 0, so the last one inserted ends up first; with all
                // three present the top reads Front Page, All, Popular.
                if (popularItem != null) {
                    drawerAdapter.addItem(popularItem, 0);
                }

                if (allSubredditsItem != null) {
                    drawerAdapter.addItem(allSubredditsItem, 0);
                }

                if (frontPageItem != null) {
                    drawerAdapter.addItem(frontPageItem, 0);
                }

                // The sort and removals changed the dataset directly, so a full redraw is needed.
                drawerAdapter.notifyDataSetChanged();

                break;
            case "Download Subreddit Icons":
                MaterialDialogUtils.createBuilder(getContext())
                        .content(
                                "Subreddit icons will start downloading in the background. You do not have to stay on this screen." +
                                        " The app may lag a little while the download takes place.")
                        .iconRes(R.drawable.ic_file_download_white_24dp)
                        .titleColorRes(R.color.colorPrimary)
                        .positiveText("Okay")
                        .show();

                // The flag is cleared before the job is scheduled.
                ReadyPrefs.setSubredditIconsPrefetched(getContext(), false);

                RedditSubredditImagesPrefetchJob.scheduleJob(getContext());

                break;
            case "Refresh":
                // Same path as pull-to-refresh: the order is saved, then the list is fetched
                // again.
                loadSubreddits();
                break;
        }

        // The base class still sees every selection, including the ones handled here.
        return super.onMenuItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps drags and moves the user made even when the list is left without a
        // refresh.
        saveSubredditSortOrder();
    }

    @Override
    public List<PopupMenuItem> provideMenuOptions() {
        // The fragment's entries are appended after the base class's options.
        List<PopupMenuItem> items = super.provideMenuOptions();
        items.add(new PopupMenuItem("Refresh", R.drawable.ic_refresh_white_24dp, false, true));
        items.add(new PopupMenuItem("Alphabetical", R.drawable.ic_sort_by_alpha_white_24dp, false));
        items.add(new PopupMenuItem("Download Subreddit Icons", R.drawable.download_outline, false));
        return items;
    }

    //endregion
}
