/*
 * Static shortcuts that return Glide's request manager for a context or fragment, typed as
 * GlideRequests.
 */
package com.ixlenia.ready.other.glide;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry points that hand out the app's GlideRequests
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        // The cast throws ClassCastException unless Glide's request managers are GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

}
