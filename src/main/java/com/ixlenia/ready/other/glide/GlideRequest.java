package com.ixlenia.ready.other.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestBuilder whose chained calls return GlideRequest
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private: only code in this package, such as GlideRequests.as, creates these
     * builders.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Base-typed overrides forward to the typed methods so chaining keeps the GlideRequest type.
     */
    @Override
    public RequestBuilder a(float sizeMultiplier) {
        return thumbnail(sizeMultiplier);
    }

    @Override
    public RequestBuilder a(Drawable drawable) {
        return thumbnail(drawable);
    }

    @Override
    public RequestBuilder a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder a(TransitionOptions transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public RequestBuilder a(RequestListener requestListener) {
        return addListener(requestListener);
    }

    @Override
    public RequestBuilder a(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestBuilder a(File file) {
        return loadFile(file);
    }

    @Override
    public RequestBuilder a(Integer id) {
        return loadResourceId(id);
    }

    @Override
    public RequestBuilder a(Object o) {
        return loadModel(o);
    }

    @Override
    public RequestBuilder a(String s) {
        return loadString(s);
    }

    public GlideRequest<TranscodeType> typedOptionB(boolean z) {
        // If a() already yields GlideOptions its typed method is used; otherwise b is first copied
        // onto a fresh GlideOptions so the typed call is possible.
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).typedOptionB(z);
        } else {
            b = new GlideOptions().applyOptions(b).typedOptionB(z);
        }

        // Returns this, so chaining continues on the same builder.
        return this;
    }

    @Override
    public RequestBuilder b() {
        // Same result as clone(); both go through cloneRequest().
        return this.cloneRequest();
    }

    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // The cast holds only while the base method returns a GlideRequest; otherwise
        // ClassCastException.
        return (GlideRequest) super.a(sizeMultiplier);
    }

    public GlideRequest<TranscodeType> thumbnail(Drawable drawable) {
        return (GlideRequest) super.a(drawable);
    }

    public GlideRequest<TranscodeType> loadUri(Uri uri) {
        return (GlideRequest) super.a(uri);
    }

    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest) super.a(transitionOptions);
    }

    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.a(requestListener);
    }

    public GlideRequest<TranscodeType> applyOptions(RequestOptions requestOptions) {
        return (GlideRequest) super.a(requestOptions);
    }

    public GlideRequest<TranscodeType> loadFile(File file) {
        return (GlideRequest) super.a(file);
    }

    public GlideRequest<TranscodeType> loadResourceId(Integer id) {
        return (GlideRequest) super.a(id);
    }

    public GlideRequest<TranscodeType> loadModel(Object o) {
        return (GlideRequest) super.a(o);
    }

    public GlideRequest<TranscodeType> loadString(String s) {
        return (GlideRequest) super.a(s);
    }

    /**
     * Follows the same wrap-or-reuse pattern as typedOptionB; b is reassigned either way.
     */
    public GlideRequest<TranscodeType> override(int width, int height) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).override(width, height);
        } else {
            b = new GlideOptions().applyOptions(b).override(width, height);
        }

        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    /**
     * Same pattern; the result of cloneCenterInside replaces b.
     */
    public GlideRequest<TranscodeType> centerInside() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).cloneCenterInside();
        } else {
            b = new GlideOptions().applyOptions(b).cloneCenterInside();
        }

        return this;
    }

    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest) super.b();
    }
}
