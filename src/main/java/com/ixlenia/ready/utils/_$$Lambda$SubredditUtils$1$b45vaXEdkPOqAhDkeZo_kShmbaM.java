/*
 * Wraps a Context and an ImageView in a Runnable that passes both to a static SubredditUtils$1
 * method whenever it is run.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.widget.ImageView;

public final class _$$Lambda$SubredditUtils$1$b45vaXEdkPOqAhDkeZo_kShmbaM implements Runnable {
    private final Context f$0;
    private final ImageView f$1;

    public _$$Lambda$SubredditUtils$1$b45vaXEdkPOqAhDkeZo_kShmbaM(Context context, ImageView imageView) {
        this.f$0 = context;
        this.f$1 = imageView;
    }

    @Override
    public final void run() {
        // Both stored values are forwarded unchanged, context first.
        SubredditUtils$1._lambda$b45vaXEdkPOqAhDkeZo_kShmbaM(this.f$0, this.f$1);
    }
}
