/*
 * Packages a Context and an ImageView into a Runnable whose run() passes both to a static
 * SubredditUtils$1$4 method, so the call happens whenever and wherever the Runnable is run.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.widget.ImageView;

public final class _$$Lambda$SubredditUtils$1$4$R8OH04BI_FTpmjok6t_HBWP4fkY implements Runnable {
    private final Context f$0;
    private final ImageView f$1;

    public _$$Lambda$SubredditUtils$1$4$R8OH04BI_FTpmjok6t_HBWP4fkY(Context context, ImageView imageView) {
        this.f$0 = context;
        this.f$1 = imageView;
    }

    @Override
    public final void run() {
        // The context goes first and the image view second, matching the target's parameters.
        SubredditUtils$1$4._lambda$R8OH04BI_FTpmjok6t_HBWP4fkY(this.f$0, this.f$1);
    }
}
