/*
 * Adds native ad rows to the list's adapter-delegate scheme. Any NativeAdContainer in the item
 * list is handled here. Its row is inflated with the layout ReadyUtils gives for
 * ItemType.NATIVE_AD and filled by NativeAdViewHolder.bindAd.
 */
package com.ixlenia.ready.features.ads;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.adapter.adapterdelegates.AbsListItemAdapterDelegate;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class NativeAdAdapterDelegate extends AbsListItemAdapterDelegate<NativeAdContainer, Object, NativeAdViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {
        return item instanceof NativeAdContainer;
    }

    @NonNull
    @Override
    protected NativeAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The row layout depends on ReadyUtils's choice for native ads, so the holder's optional
        // views may be absent.
        View view = ViewUtils.inflateWithParent(ReadyUtils.getItemLayoutRes(parent.getContext(), ItemType.NATIVE_AD), parent);
        return new NativeAdViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NativeAdContainer item, @NonNull NativeAdViewHolder holder, @NonNull List<Object> payloads) {
        // A ClassCastException while binding is logged through Crash instead of propagating, and
        // the row keeps whatever state bindAd reached.
        try {
            holder.bindAd(item);
        } catch(ClassCastException e) {
            Crash.logException(e);
        }
    }
}
