/*
 * RxJava Function that maps each input, cast to a raw List, to the result of
 * ReadyDrawerHelper.onSubredditsLoaded called with the helper captured at construction.
 */
package com.ixlenia.ready.features.drawer;

import io.reactivex.functions.Function;

import java.util.List;

public final class SubredditsListFunction implements Function
{
    private final ReadyDrawerHelper helper;

    public SubredditsListFunction(ReadyDrawerHelper readyDrawerHelper)
    {
        this.helper = readyDrawerHelper;
    }

    @Override
    public final java.lang.Object apply(Object value)
    {
        return ReadyDrawerHelper.onSubredditsLoaded(helper, (List) value);
    }
}
