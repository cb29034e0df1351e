/*
 * Predicate that keeps only the ContentLink items for which ExoVideoCache.isNotCached returns
 * true, given a Context fixed at construction.
 */
package com.ixlenia.ready.features.cache.video;

import android.content.Context;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Predicate;

public final class _$$Lambda$ExoVideoCache$KFPxntPao__ed8SfbFoG_eA5giU implements Predicate {
    /**
     * Captured once and reused for every test call.
     */
    private final Context f$0;

    public _$$Lambda$ExoVideoCache$KFPxntPao__ed8SfbFoG_eA5giU(Context context) {
        this.f$0 = context;
    }

    @Override
    public final boolean test(Object obj) {
        return ExoVideoCache.isNotCached(this.f$0, (ContentLink) obj);
    }
}
