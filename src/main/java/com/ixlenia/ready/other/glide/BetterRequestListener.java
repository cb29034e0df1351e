/*
 * Glide request listener that logs every failure and every ready resource, then hands the call to
 * the abstract handle methods, whose boolean goes straight back to Glide.
 */
package com.ixlenia.ready.other.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlenia.ready.utils.GlideUtils;
import com.ixlenia.utils.SafeUtils;

import timber.log.Timber;

public abstract class BetterRequestListener<R> implements RequestListener<R> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        Timber.e(e, "Glide failed to load "+ SafeUtils.safeToString(model));
        // Returning true tells Glide the failure is handled and the target is not told; false lets
        // the target show its error drawable.
        return handleLoadFailed(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        GlideUtils.logGlideResource(resource, model, dataSource);
        // Likewise, true here stops Glide from setting the resource on the target.
        return handleResourceReady(resource, model, target, dataSource, isFirstResource);
    }

    public abstract boolean handleLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    public abstract boolean handleResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

}
