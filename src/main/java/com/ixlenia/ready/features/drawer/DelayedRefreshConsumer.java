/*
 * RxJava Consumer that hands each emitted value, with the helper and context captured at
 * construction, to ReadyDrawerHelper.onTimerTick.
 */
package com.ixlenia.ready.features.drawer;

import android.content.Context;

import io.reactivex.functions.Consumer;

public final class DelayedRefreshConsumer implements Consumer
{
    private final ReadyDrawerHelper helper;
    private final Context context;

    public DelayedRefreshConsumer(ReadyDrawerHelper readyDrawerHelper, Context appContext)
    {
        this.helper = readyDrawerHelper;
        this.context = appContext;
    }

    @Override
    public final void accept(Object obj)
    {
        // Casting to Long throws ClassCastException if the stream emits any other type.
        ReadyDrawerHelper.onTimerTick(helper, context, (Long) obj);
    }
}
