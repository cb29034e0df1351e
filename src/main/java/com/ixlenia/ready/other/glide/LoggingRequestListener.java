/*
 * Listener that only logs through BetterRequestListener, returning false from both handlers so
 * Glide still updates the target, showing the resource or the error drawable as usual.
 */
package com.ixlenia.ready.other.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public class LoggingRequestListener<R> extends BetterRequestListener<R> {

    @Override
    public boolean handleLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean handleResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
