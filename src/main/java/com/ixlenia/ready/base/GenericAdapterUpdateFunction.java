/*
 * RxJava Function that maps an incoming list to GenericAdapter.mapUpdatedData, called with the
 * stored adapter, the stored list and that incoming list.
 */
package com.ixlenia.ready.base;

import io.reactivex.functions.Function;

import java.util.List;

public final class GenericAdapterUpdateFunction implements Function {

    public GenericAdapterUpdateFunction(GenericAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    private final GenericAdapter adapter;
    private final List list;

    @Override
    public final Object apply(Object it) throws Exception {
        // The input is cast to List, so any other type throws ClassCastException here.
        return GenericAdapter.mapUpdatedData(adapter, list, (List) it);
    }

}
