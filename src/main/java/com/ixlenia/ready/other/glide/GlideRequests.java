package com.ixlenia.ready.other.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestManager that hands out GlideRequest builders and GlideOptions
 */
public class GlideRequests extends RequestManager {
    /**
     * Public constructor, unlike GlideRequest's, so it can be created outside this package.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder a(Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    public RequestBuilder a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder a(File file) {
        return loadFile(file);
    }

    /**
     * Forwards to as(), so builders requested through the base type are created there too.
     */
    @Override
    public RequestBuilder a(Class transcodeClass) {
        return as(transcodeClass);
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

    @Override
    protected void a(RequestOptions requestOptions) {
        // Options that are already GlideOptions are stored as given.
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            // Any other RequestOptions is copied onto a new GlideOptions, so the stored options
            // are always GlideOptions.
            super.a(new GlideOptions().applyOptions(requestOptions));
        }
    }

    public GlideRequest<Drawable> loadDrawable(Drawable drawable) {
        // The cast throws ClassCastException unless the base method returns a GlideRequest.
        return (GlideRequest) super.a(drawable);
    }

    public GlideRequest<Drawable> loadUri(Uri uri) {
        return (GlideRequest) super.a(uri);
    }

    public GlideRequest<Drawable> loadFile(File file) {
        return (GlideRequest) super.a(file);
    }

    public GlideRequest<Drawable> loadResourceId(Integer id) {
        return (GlideRequest) super.a(id);
    }

    public GlideRequest<Drawable> loadModel(Object o) {
        return (GlideRequest) super.a(o);
    }

    public GlideRequest<Drawable> loadString(String s) {
        return (GlideRequest) super.a(s);
    }

    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> transcodeClass) {
        // Builds the GlideRequest directly, the one place in this class that creates a builder
        // without a cast.
        return new GlideRequest<>(this.a, this, transcodeClass, this.b);
    }

    @Override
    public RequestBuilder f() {
        return asBitmap();
    }

    @Override
    public RequestBuilder g() {
        return asGif();
    }

    @Override
    public RequestBuilder h() {
        return asDrawable();
    }

    @Override
    public RequestBuilder i() {
        return asFile();
    }

    public GlideRequest<Bitmap> asBitmap() {
        // Same cast rule as the load methods.
        return (GlideRequest) super.f();
    }

    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.g();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.h();
    }

    public GlideRequest<File> asFile() {
        return (GlideRequest) super.i();
    }
}
