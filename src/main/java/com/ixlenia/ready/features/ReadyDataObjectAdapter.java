/*
 * Base list adapter that decides identity, change detection, stable ids and filtering, with
 * special handling for ThingForwarder items and a native ad delegate registered at construction.
 * Filter categories and the hidden-items switch are set from outside and read on each
 * shouldFilterOutDataItem call. getItemId caches one id per thing id, so a thing keeps the same id
 * across calls.
 */
package com.ixlenia.ready.features;

import android.content.Context;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.features.ads.NativeAdAdapterDelegate;
import com.ixlenia.ready.model.reddit.SubmissionForwarder;
import com.ixlenia.ready.model.reddit.ThingForwarder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ReadyDataObjectAdapter<T> extends AbsDelegationAdapter<T> {
    protected Context context;
    protected Set<ContentFilterer.FilterCategories> filterCategories;
    private boolean showHiddenItems = false;
    private Map<String, Long> itemIds = new HashMap<>();
    private NativeAdAdapterDelegate nativeAdDelegate;

    public ReadyDataObjectAdapter(Context context) {
        this.context = context;
        filterCategories = new HashSet<>();
        // Stable ids depend on getItemId returning the same value for the same item, which the
        // itemIds cache provides for things.
        setHasStableIds(true);
        nativeAdDelegate = new NativeAdAdapterDelegate();
        // Added in the base constructor, so it is registered before any subclass constructor body
        // runs.
        getAdapterDelegatesManager().addDelegate(nativeAdDelegate);
    }

    public void clearFilters() {
        filterCategories.clear();
    }

    public void addFilter(ContentFilterer.FilterCategories filterCategory) {
        filterCategories.add(filterCategory);
    }

    /**
     * Causes hidden items to be visible in the list.
     */
    public void setShowHiddenItems(boolean showHiddenItems) {
        this.showHiddenItems = showHiddenItems;
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        if (oldItem instanceof ThingForwarder && newItem instanceof ThingForwarder) {
            // Thing items are always treated as changed
            return false;
        } else {
            return super.areContentsTheSame(oldItem, newItem);
        }
    }

    /**
     * Two nulls match and a single null never matches. Two things match when their ids are equal
     * ignoring case, as with "Abc" and "abc". Every other pair is left to the superclass.
     */
    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        if (oldItem == null && newItem == null) {
            return true;
        } else if (oldItem == null) {
            return false;
        } else if (newItem == null) {
            return false;
        } else {
            if (oldItem instanceof ThingForwarder && newItem instanceof ThingForwarder) {
                return ((ThingForwarder) oldItem).getId().equalsIgnoreCase(((ThingForwarder) newItem).getId());
            } else {
                return super.areItemsTheSame(oldItem, newItem);
            }
        }
    }

    /**
     * Non-thing items use their own hashCode. A thing reuses the value cached for its id string.
     * Otherwise it takes the id's hashCode, switches to the full name's hashCode if a different
     * cached id already holds that value, and caches the result.
     */
    @Override
    public long getItemId(int position) {
        T item = getDataset().get(position);
        if (item instanceof ThingForwarder) {
            String id = ((ThingForwarder) item).getId();
            Long itemId = itemIds.get(id);
            if (itemId != null) {
                return itemId;
            } else {
                long hashCode = id.hashCode();

                for (String compareId : itemIds.keySet()) {
                    Long compareHashCode = itemIds.get(compareId);
                    // Example: if id "a" is cached with value 5 and a new id "b" also hashes to 5,
                    // "b" gets getFullName().hashCode() instead.
                    if (compareHashCode == hashCode &&
                            !compareId.equals(id)) {
                        // A hashcode of this id has already been used. Use a different id generation strategy
                        hashCode = ((ThingForwarder) item).getFullName().hashCode();
                    }
                }

                itemIds.put(id, hashCode);

                return hashCode;
            }
        } else {
            return item.hashCode();
        }
    }

    @Override
    public boolean shouldFilterOutDataItem(T item) {
        if (item instanceof ThingForwarder) {
            if (showHiddenItems == false && (item instanceof SubmissionForwarder) && ((SubmissionForwarder) item).isHidden()) {
                return true;
            } else {
                return ContentFilterer.shouldFilterOutData(context, (ThingForwarder) item, filterCategories);
            }
        } else {
            return super.shouldFilterOutDataItem(item);
        }
    }
}
