/*
 * Stateless Function mapping a ContentLink to its getFormattedUrl() value, for use in RxJava map
 * steps.
 */
package com.ixlenia.ready.features.cache.video;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.functions.Function;

public final class _$$Lambda$KL_DqKi2wJ5QibgqrCOgkBTY20Y implements Function {
    /**
     * A single shared instance is enough, because the function holds no state.
     */
    public static final _$$Lambda$KL_DqKi2wJ5QibgqrCOgkBTY20Y INSTANCE = new _$$Lambda$KL_DqKi2wJ5QibgqrCOgkBTY20Y();

    private _$$Lambda$KL_DqKi2wJ5QibgqrCOgkBTY20Y() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((ContentLink) obj).getFormattedUrl();
    }
}
