/*
 * Stateless RxJava Consumer that forwards every item it receives, uncast, to
 * RedditDataPrefetchJob.onPrefetchItem; the private constructor leaves INSTANCE as the one shared
 * copy.
 */
package com.ixlenia.ready.features.prefetch.service;

import io.reactivex.functions.Consumer;

public final class PrefetchErrorConsumer implements Consumer {
    public static final PrefetchErrorConsumer INSTANCE = new PrefetchErrorConsumer();

    @Override
    public final void accept(Object error) {
        RedditDataPrefetchJob.onPrefetchItem(error);
    }

    private PrefetchErrorConsumer() {
    }
}
