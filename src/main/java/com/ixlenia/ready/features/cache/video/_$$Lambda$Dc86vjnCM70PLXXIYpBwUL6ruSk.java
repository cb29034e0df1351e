/*
 * Wraps ContentViewerViewUtils.hasPlayableMedia as an RxJava Predicate, so a stream of
 * SubmissionComposite values can be filtered to those the viewer utilities report as having
 * playable media.
 */
package com.ixlenia.ready.features.cache.video;

import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Predicate;

public final class _$$Lambda$Dc86vjnCM70PLXXIYpBwUL6ruSk implements Predicate {
    /**
     * One shared instance holds no state; the private constructor keeps callers on it.
     */
    public static final _$$Lambda$Dc86vjnCM70PLXXIYpBwUL6ruSk INSTANCE = new _$$Lambda$Dc86vjnCM70PLXXIYpBwUL6ruSk();

    private _$$Lambda$Dc86vjnCM70PLXXIYpBwUL6ruSk() {
    }

    @Override
    public final boolean test(Object obj) {
        // Casts without checking, so an element that is not a SubmissionComposite throws
        // ClassCastException.
        return ContentViewerViewUtils.hasPlayableMedia((SubmissionComposite) obj);
    }
}
