/*
 * Turns a CafeBar click into a call on a static ReadyUtils$2 method, handing it the subreddit
 * repository and the Context captured at construction.
 */
package com.ixlenia.ready.utils;

import android.content.Context;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;

public final class _$$Lambda$ReadyUtils$2$sJ6wf3Hd3_0vIbJEBwFqlErstqo implements CafeBarCallback {
    private final SubredditRepository f$0;
    private final Context f$1;

    /**
     * Both references are held for as long as this callback object is reachable.
     */
    public _$$Lambda$ReadyUtils$2$sJ6wf3Hd3_0vIbJEBwFqlErstqo(SubredditRepository subredditRepository, Context context) {
        this.f$0 = subredditRepository;
        this.f$1 = context;
    }

    @Override
    public final void OnClick(CafeBar cafeBar) {
        // The argument order is repository, context, then the clicked bar.
        ReadyUtils$2._lambda$sJ6wf3Hd3_0vIbJEBwFqlErstqo(this.f$0, this.f$1, cafeBar);
    }
}
