/*
 * Supplies a stateless Comparator over SubredditComposite values whose ordering is decided
 * entirely by a static ReadyUtils method.
 */
package com.ixlenia.ready.utils;

import com.ixlenia.ready.model.reddit.SubredditComposite;

import java.util.Comparator;

public final class _$$Lambda$ReadyUtils$892fM6001SDoJ1wdLgki9VgJuk0 implements Comparator {
    /**
     * One shared instance is enough because the comparator carries no state, and the private
     * constructor prevents others from being made.
     */
    public static final _$$Lambda$ReadyUtils$892fM6001SDoJ1wdLgki9VgJuk0 INSTANCE = new _$$Lambda$ReadyUtils$892fM6001SDoJ1wdLgki9VgJuk0();

    private _$$Lambda$ReadyUtils$892fM6001SDoJ1wdLgki9VgJuk0() {
    }

    @Override
    public final int compare(Object left, Object right) {
        // The raw Object arguments are cast, so anything other than a SubredditComposite throws
        // ClassCastException here.
        return ReadyUtils._lambda$892fM6001SDoJ1wdLgki9VgJuk0((SubredditComposite) left, (SubredditComposite) right);
    }
}
