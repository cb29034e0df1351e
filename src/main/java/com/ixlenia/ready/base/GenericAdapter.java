/*
 * Keeps two lists for a RecyclerView adapter: every item handed in (unfilteredDataset) and the
 * subset that passes shouldFilterOutDataItem and is actually shown (dataset). Add, remove and
 * refilter methods edit both lists in place and send fine-grained notify calls. updateData and
 * updateDataAsync instead replace both lists at once and let DiffUtil derive the notifications,
 * judging items through the overridable areItemsTheSame, areContentsTheSame and getChangePayload.
 * Position lookups and duplicate checks on the shown list also use areItemsTheSame, and bind,
 * recycle and diff events are fanned out to registered listeners and callbacks.
 */
package com.ixlenia.ready.base;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.RxAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import timber.log.Timber;

/**
 * GenericAdapter
 *
 * A helpful abstract base for creating RecyclerView Adapters with some extra helper methods
 */
@SuppressWarnings({"unchecked"})
public abstract class GenericAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    // Rows currently shown, so indexes here are adapter positions; created lazily by getDataset
    // and swapped for a new list by updateData and updateDataAsync.
    protected List<T> dataset;

    // Every item given to the adapter, including filtered-out ones; refilterData rebuilds the
    // shown list from it, and changes here never trigger notify calls.
    private List<T> unfilteredDataset;
    // Extra observers of diff results, notified from calculateDiff; a plain HashSet, so a callback
    // must not add or remove callbacks while it is being notified.
    private Set<ListUpdateCallback> listUpdateCallbacks;
    // Copy-on-write so a listener may remove itself while onBindViewHolder is iterating, which
    // addSingleUseOnBindViewHolderListener relies on.
    private CopyOnWriteArraySet<OnBindViewHolderListener> onBindViewHolderListeners;
    private CopyOnWriteArraySet<OnViewHolderRecycledListener> onViewHolderRecycledListeners;

    // Diffs a snapshot of the shown list against newList and at once relays the resulting
    // operations to listUpdateCallbacks, before the caller swaps dataset or notifies the adapter;
    // the result is returned so the caller can dispatch it again.
    private DiffUtil.DiffResult calculateDiff(List<T> newList) {
        if (dataset == null) {
            dataset = new ArrayList<>();
        }

        // Snapshot keeps the old side of the diff fixed even if dataset is replaced or edited
        // while the diff runs.
        final List<T> oldList = new ArrayList<>(dataset);

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return GenericAdapter.this.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return GenericAdapter.this.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return GenericAdapter.this.getChangePayload(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }
        });

        // Each operation goes to every registered callback in turn; with none registered this
        // dispatch does nothing.
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                if (!CollectionsUtils.isNullOrEmpty(listUpdateCallbacks)) {
                    for (ListUpdateCallback callback : listUpdateCallbacks) {
                        callback.onInserted(position, count);
                    }
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                if (!CollectionsUtils.isNullOrEmpty(listUpdateCallbacks)) {
                    for (ListUpdateCallback callback : listUpdateCallbacks) {
                        callback.onRemoved(position, count);
                    }
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                if (!CollectionsUtils.isNullOrEmpty(listUpdateCallbacks)) {
                    for (ListUpdateCallback callback : listUpdateCallbacks) {
                        callback.onMoved(fromPosition, toPosition);
                    }
                }
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                if (!CollectionsUtils.isNullOrEmpty(listUpdateCallbacks)) {
                    for (ListUpdateCallback callback : listUpdateCallbacks) {
                        callback.onChanged(position, count, payload);
                    }
                }
            }
        });

        return result;
    }

    // Removes only the first element matching by areItemsTheSame, and sends no notification
    // because this list is not what the adapter shows.
    private void removeItemUnfilteredDataset(T dataItem) {
        if (!CollectionsUtils.isNullOrEmpty(unfilteredDataset)) {
            int position = getDataItemPosition(dataItem, getUnfilteredDataset());
            if (position != -1) {
                unfilteredDataset.remove(position);
            }
        }
    }

    // Appends after the last shown row.
    public void addData(List<T> list) {
        addData(list, getItemCount());
    }

    // Inserts in both lists from index, keeping the new items in their given order. Example: shown
    // [x, y], index 1, list [a, b, c] with b filtered out gives [x, a, c, y] and one
    // notifyItemRangeInserted(1, 2).
    public void addData(List<T> list, int index) {
        Timber.d("Dataset size is " + (dataset != null ? dataset.size() : 0));
        Timber.d("Unfiltered dataset size is " + (unfilteredDataset != null ? unfilteredDataset.size() : 0));

        if (CollectionsUtils.isNullOrEmpty(list)) {
            return;
        }
        int prevItemCount = getItemCount();
        boolean addedItems = false;

        int currentIndex = index;

        for (T dataItem : list) {
            // Checks only the shown list, so an item that was filtered out earlier is not treated
            // as a duplicate here.
            if (alreadyInDataset(dataItem)) {
                continue;
            }

            // Uses equals through contains, unlike the areItemsTheSame check above.
            if (!getUnfilteredDataset().contains(dataItem)) {
                CollectionsUtils.insertAt(getUnfilteredDataset(), dataItem, currentIndex);
            }

            if (shouldFilterOutDataItem(dataItem)) {
                continue;
            }

            CollectionsUtils.insertAt(getDataset(), dataItem, currentIndex);
            currentIndex++;
            addedItems = true;
        }

        // Inserted count is taken from the size change; nothing is sent when every item was a
        // duplicate or filtered out.
        if (addedItems) {
            notifyItemRangeInserted(index, getItemCount() - prevItemCount);
        }
    }

    public void addItem(T item) {
        addItem(item, getItemCount());
    }

    // Null and already-shown items are ignored; the item is stored in the full list even when
    // filtered out, and the notification uses the first position matching by areItemsTheSame.
    public void addItem(T item, int index) {
        if (item == null) {
            return;
        }

        if (alreadyInDataset(item)) {
            return;
        }

        // Add to unfiltered dataset
        CollectionsUtils.insertAt(getUnfilteredDataset(), item, index);

        if (shouldFilterOutDataItem(item)) {
            return;
        }

        // Add to filtered dataset
        CollectionsUtils.insertAt(getDataset(), item, index);

        int foundIndex = getDataItemPosition(item);
        if (foundIndex != -1) {
            notifyItemInserted(foundIndex);
        }
    }

    // When afterItem is not shown its position is -1, so the item goes to index 0.
    public void addItemAfter(T item, T afterItem) {
        addItem(item, getDataItemPosition(afterItem) + 1);
    }

    public void addListUpdateCallback(ListUpdateCallback listUpdateCallback) {
        if (listUpdateCallbacks == null) {
            listUpdateCallbacks = new HashSet<>();
        }

        listUpdateCallbacks.add(listUpdateCallback);
    }

    public void addOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        if (onBindViewHolderListeners == null) {
            onBindViewHolderListeners = new CopyOnWriteArraySet<>();
        }

        onBindViewHolderListeners.add(onBindViewHolderListener);
    }

    public void addOnViewHolderRecycledListener(OnViewHolderRecycledListener onViewHolderRecycledListener) {
        if (onViewHolderRecycledListeners == null) {
            onViewHolderRecycledListeners = new CopyOnWriteArraySet<>();
        }

        onViewHolderRecycledListeners.add(onViewHolderRecycledListener);
    }

    // Only the wrapper is stored, so removeOnBindViewHolderListener with the original instance
    // cannot cancel it; the wrapper removes itself before delegating, so it fires for the next
    // bind only.
    public void addSingleUseOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        if (onBindViewHolderListeners == null) {
            onBindViewHolderListeners = new CopyOnWriteArraySet<>();
        }

        // Add a listener that removes itself once it's been executed
        onBindViewHolderListeners.add(new OnBindViewHolderListener() {
            @Override
            public void onViewHolderBound(RecyclerView.ViewHolder holder, int position) {
                removeOnBindViewHolderListener(this);

                onBindViewHolderListener.onViewHolderBound(holder, position);
            }
        });
    }

    // Linear scan of the shown list with areItemsTheSame, paid once per item in addData.
    public boolean alreadyInDataset(T dataItem) {
        boolean alreadyExists = false;

        for (T item : getDataset()) {
            boolean itemsAreTheSame = areItemsTheSame(item, dataItem);

            if (itemsAreTheSame) {
                alreadyExists = true;
                break;
            }
        }
        return alreadyExists;
    }

    // Null-safe equals where two nulls count as equal; DiffUtil asks this only for pairs that
    // areItemsTheSame already matched.
    public boolean areContentsTheSame(T oldItem, T newItem) {
        // NOTE: If your items are more complicated, you should override this method
        if (oldItem == null && newItem == null) {
            return true;
        } else if (oldItem == null) {
            return false;
        } else if (newItem == null) {
            return false;
        }

        return oldItem.equals(newItem);
    }

    // Defines identity for lookups, duplicate checks and diffing; with the default equals, an
    // edited copy whose equals differs is seen as a new item rather than a change.
    public boolean areItemsTheSame(T oldItem, T newItem) {
        // NOTE: If your items are more complicated, you should override this method
        if (oldItem == null && newItem == null) {
            return true;
        } else if (oldItem == null) {
            return false;
        } else if (newItem == null) {
            return false;
        }

        return oldItem.equals(newItem);
    }

    /**
     * Clears all items from both filtered and nonfiltered datasets
     */
    public void clearData() {
        // The shown list is cleared first, with a notification, then the full list silently.
        clearFilteredData();

        if (unfilteredDataset != null && !unfilteredDataset.isEmpty()) {
            unfilteredDataset.clear();
        }
    }

    /**
     * Clears all items from only the items that are being used for display
     */
    public void clearFilteredData() {
        // Notifies only when there was something to remove.
        if (dataset != null && !dataset.isEmpty()) {
            dataset.clear();
            notifyDataSetChanged();
        }
    }

    public boolean contains(T item) {
        return getDataItemPosition(item) >= 0;
    }

    // Default null, so DiffUtil and updateDataItem report changes without a payload and the row is
    // rebound fully.
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }

    // Returns null instead of throwing for an empty list or an index rejected by isValidIndex.
    public T getDataItem(int index) {
        if (CollectionsUtils.isNullOrEmpty(dataset)) {
            return null;
        }

        if (!CollectionsUtils.isValidIndex(dataset, index)) {
            return null;
        }

        return dataset.get(index);
    }

    public int getDataItemPosition(T item) {
        return getDataItemPosition(item, dataset);
    }

    // Returns the first index matching by areItemsTheSame, or -1 for a null item, null or empty
    // list, or no match; for [a, b, a2] with a2 matching a, the result is 0.
    public int getDataItemPosition(T item, List<T> dataset) {
        if (item == null || CollectionsUtils.isNullOrEmpty(dataset)) {
            return -1;
        }

        int index = 0;
        for (T current : dataset) {
            boolean found = areItemsTheSame(current, item);
            if (found) {
                return index;
            }
            index++;
        }

        return -1;
    }

    // Lazily created so callers can always add to it; the live list is returned, not a copy.
    public List<T> getDataset() {
        if (dataset == null) {
            dataset = new ArrayList<>();
        }

        return dataset;
    }

    @Override
    public int getItemCount() {
        return getDataset().size();
    }

    // Lazily created like getDataset; the live list is returned.
    public List<T> getUnfilteredDataset() {
        if (unfilteredDataset == null) {
            unfilteredDataset = new ArrayList<>();
        }

        return unfilteredDataset;
    }

    // No-op when the item is not shown.
    public void notifyItemChanged(T item) {
        int index = getDataItemPosition(item);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    public void notifyItemChanged(T item, Object payload) {
        int index = getDataItemPosition(item);
        if (index != -1) {
            notifyItemChanged(index, payload);
        }
    }

    // The superclass three-argument version forwards to the two-argument onBindViewHolder the
    // subclass implements, so listeners see the holder already bound.
    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        if (onBindViewHolderListeners != null) {
            for (OnBindViewHolderListener onBindViewHolderListener : onBindViewHolderListeners) {
                onBindViewHolderListener.onViewHolderBound(holder, position);
            }
        }
    }

    // getAdapterPosition may be RecyclerView.NO_POSITION (-1) at recycle time, so listeners must
    // handle it.
    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);

        if (onViewHolderRecycledListeners != null) {
            for (OnViewHolderRecycledListener onViewHolderRecycledListener : onViewHolderRecycledListeners) {
                onViewHolderRecycledListener.onViewHolderRecycled(holder, holder.getAdapterPosition());
            }
        }
    }

    /**
     * Re-filters the data in the dataset, removing any items that now fail
     * shouldFilterOutDataItem()
     */
    public void refilterData() {
        // Collects full-list items that now fail the filter; the shown list is then cleared and
        // rebuilt from the rest.
        List<T> itemsToRemove = new ArrayList<>();
        for (T dataItem : getUnfilteredDataset()) {
            if (shouldFilterOutDataItem(dataItem)) {
                itemsToRemove.add(dataItem);
            }
        }

        List<T> clonedUnfilteredDataset = new ArrayList<>(getUnfilteredDataset());
        // removeAll matches by equals, not areItemsTheSame.
        clonedUnfilteredDataset.removeAll(itemsToRemove);

        clearFilteredData();

        if (CollectionsUtils.isNullOrEmpty(clonedUnfilteredDataset)) {
            return;
        }

        // The full list already holds these items, so addData only refills the shown list, in
        // full-list order, ending with one range insert at 0.
        addData(clonedUnfilteredDataset);

    }

    public void removeData(List<T> list) {
        if (CollectionsUtils.isNullOrEmpty(list)) {
            return;
        }

        // Each item is removed on its own, giving one notifyItemRemoved per shown item.
        for (T item : list) {
            removeItem(item);
        }
    }

    public void removeItem(T item) {
        if (item == null) {
            return;
        }

        // Full list first, so the item also disappears from later refilters even when it is not
        // shown.
        removeItemUnfilteredDataset(item);
        removeItemFilteredDataset(item);
    }

    public void removeItemFilteredDataset(T item) {
        if (item == null) {
            return;
        }

        if (!CollectionsUtils.isNullOrEmpty(dataset)) {
            int index = getDataItemPosition(item);
            if (index != -1) {
                dataset.remove(index);
                // Position is taken before removal, matching the row the adapter still shows.
                notifyItemRemoved(index);
            }
        }
    }

    public void removeListUpdateCallback(ListUpdateCallback listUpdateCallback) {
        if (listUpdateCallbacks != null) {
            listUpdateCallbacks.remove(listUpdateCallback);
        }
    }

    public void removeListUpdateCallbacks() {
        if (listUpdateCallbacks != null) {
            listUpdateCallbacks.clear();
        }
    }

    public void removeOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        if (onBindViewHolderListeners == null) {
            return;
        }

        onBindViewHolderListeners.remove(onBindViewHolderListener);
    }

    public void removeOnViewHolderRecycledListener(OnViewHolderRecycledListener onViewHolderRecycledListener) {
        if (onViewHolderRecycledListeners == null) {
            return;
        }

        onViewHolderRecycledListeners.remove(onViewHolderRecycledListener);
    }

    /**
     * Override this so that some items from the dataset won't appear in the RecyclerView
     *
     * @param dataItem The data item that is about to be added to the dataset
     * @return true to filter out the data item, false to allow it into the dataset
     */
    public boolean shouldFilterOutDataItem(T dataItem) {
        return false;
    }

    // Replaces everything with list; a null or empty list leaves the adapter empty.
    public void showData(List<T> list) {
        clearData();

        if (CollectionsUtils.isNullOrEmpty(list)) {
            return;
        }

        addData(list);
    }

    public void updateData(List<T> newList) {
        updateData(newList, null);
    }

    // Synchronous replacement; newList must not be null. The caller's list itself becomes
    // unfilteredDataset, so later add and remove calls edit it.
    public void updateData(List<T> newList, final ListUpdateCallback listUpdateCallback) {
        List<T> filteredDataset = new ArrayList<>();
        for (T item : newList) {
            if (!shouldFilterOutDataItem(item)) {
                filteredDataset.add(item);
            }
        }

        // Diffs against the shown list before it is replaced; registered callbacks hear about the
        // changes here, ahead of the adapter.
        DiffUtil.DiffResult result = calculateDiff(filteredDataset);

        // Set the data
        dataset = filteredDataset;
        unfilteredDataset = newList;

        // Dispatch update events and then call the listener
        result.dispatchUpdatesTo(this);
        // The same result is dispatched a second time, to the per-call callback.
        if (listUpdateCallback != null) {
            result.dispatchUpdatesTo(listUpdateCallback);
        }

        // Runs only after both dispatches, so the callback sees the final state.
        if (listUpdateCallback instanceof BetterListUpdateCallback) {
            ((BetterListUpdateCallback) listUpdateCallback).onUpdatesApplied();
        }
    }

    public Disposable updateDataAsync(final List<T> unfiltered) {
        return updateDataAsync(unfiltered, null);
    }

    // Filtering happens on the calling thread, the diff on the computation scheduler, and both
    // lists are swapped only in onNext. Edits made before onNext are overwritten, and disposing
    // the returned Disposable before then drops the update.
    public Disposable updateDataAsync(final List<T> unfiltered, final ListUpdateCallback listUpdateCallback) {
        final List<T> filtered = new ArrayList<>();
        for (T item : unfiltered) {
            if (!shouldFilterOutDataItem(item)) {
                filtered.add(item);
            }
        }

        // The emitted value is ignored; the diff uses the captured filtered list.
        return Observable.just((Object) filtered)
                .subscribeOn(Schedulers.computation())
                .map(list -> calculateDiff(filtered))
                .compose(RxAndroidUtils.logErrorsObservable())
                .subscribeWith(new DisposableObserver<DiffUtil.DiffResult>() {
                    @Override
                    public void onNext(DiffUtil.DiffResult diffResult) {
                        applyResult(diffResult);
                    }

                    public void applyResult(DiffUtil.DiffResult result) {
                        // Set the data
                        dataset = filtered;
                        unfilteredDataset = unfiltered;

                        // Dispatch update events and then call the listener
                        result.dispatchUpdatesTo(GenericAdapter.this);
                        if (listUpdateCallback != null) {
                            result.dispatchUpdatesTo(listUpdateCallback);
                        }
                    }

                    // An error leaves both lists unchanged and onUpdatesApplied is never called.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // Observable.just emits a single value, so this follows applyResult and
                    // signals that the updates are dispatched.
                    @Override
                    public void onComplete() {
                        if (listUpdateCallback instanceof BetterListUpdateCallback) {
                            ((BetterListUpdateCallback) listUpdateCallback).onUpdatesApplied();
                        }
                    }
                });

    }

    /**
     * Updates a data item if the object exists in the data but is a different instance of the object entirely
     *
     * @param item The new instance to put into the data set
     */
    public void updateDataItem(T item) {
        // Replaces the shown element at the first matching position; the full list keeps the old
        // instance.
        int index = getDataItemPosition(item);
        if (index == -1) {
            return;
        }

        T oldItem = getDataset().get(index);

        // The same instance returns without a notification, so items mutated in place need
        // notifyItemChanged(T) instead.
        if (oldItem == item) {
            return;
        }

        // Same element as oldItem, read through the bounds-checked getter.
        T previousItem = getDataItem(index);

        getDataset().remove(index);
        getDataset().add(index, item);
        // Payload comes from comparing old and new instances, so an override of getChangePayload
        // allows a partial rebind.
        notifyItemChanged(index, getChangePayload(previousItem, item));
    }

    /**
     * Updates a data item if the object exists in the data but is a different instance of the object entirely
     * <p>
     * This method does not call any notifyItemChanged methods
     * @param item The new instance to put into the data set
     */
    public void updateDataItemWithoutNotify(T item) {
        // Same replacement as updateDataItem but the caller must notify the adapter itself.
        int index = getDataItemPosition(item);
        if (index == -1) {
            return;
        }

        T oldItem = getDataset().get(index);

        if (oldItem == item) {
            return;
        }

        getDataset().remove(index);
        getDataset().add(index, item);
    }

    /**
     * One range of rows that a data update inserted.
     */
    public static class AdapterBatchUpdateRequest {
        /**
         * Start position of the inserted range and the number of rows in it, both fixed at
         * construction.
         */
        private final int position;
        private final int count;

        public AdapterBatchUpdateRequest(int position, int count) {
            this.position = position;
            this.count = count;
        }

        public int getPosition() {
            return position;
        }

        public int getCount() {
            return count;
        }
    }

    // Receives onUpdatesApplied after updateData or updateDataAsync has dispatched the diff to
    // both the adapter and this callback.
    public interface BetterListUpdateCallback extends ListUpdateCallback {
        void onUpdatesApplied();
    }

    // Called after each bind with the holder and the position it was bound to.
    public interface OnBindViewHolderListener {
        void onViewHolderBound(RecyclerView.ViewHolder holder, int position);
    }

    // Called when a holder is recycled, with its adapter position, which may be -1.
    public interface OnViewHolderRecycledListener {
        void onViewHolderRecycled(RecyclerView.ViewHolder holder, int position);
    }
}
