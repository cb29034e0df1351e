package com.ixlenia.ready.other.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return GlideOptions
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * The typed methods call super, never this: the override of the same name forwards here, so
     * calling it would recurse forever.
     */
    public final GlideOptions cloneOptions() {
        // Each cast holds only while the base method returns an object of this runtime class;
        // otherwise ClassCastException.
        return (GlideOptions)super.a();
    }

    public final GlideOptions typedOptionD() {
        return (GlideOptions)super.d();
    }

    public final GlideOptions cloneCenterInside() {
        return (GlideOptions)super.e();
    }

    public final GlideOptions typedOptionF() {
        return (GlideOptions)super.f();
    }

    public final GlideOptions typedOptionG() {
        return (GlideOptions)super.g();
    }

    public final GlideOptions typedOptionH() {
        return (GlideOptions)super.h();
    }

    public final GlideOptions typedOptionI() {
        return (GlideOptions)super.i();
    }

    public final GlideOptions typedOptionJ() {
        return (GlideOptions)super.j();
    }

    public final GlideOptions typedOptionK() {
        return (GlideOptions)super.k();
    }

    public final GlideOptions typedOptionL() {
        return (GlideOptions)super.l();
    }

    /**
     * Overrides of the base methods forward to the final typed variants, so calls made through a
     * RequestOptions reference still go through this class's methods.
     */
    @Override
    public RequestOptions a() {
        return cloneOptions();
    }

    @Override
    public RequestOptions a(float f) {
        return typedOptionA(f);
    }

    @Override
    public RequestOptions a(int i) {
        return typedOptionA(i);
    }

    @Override
    public RequestOptions a(int width, int height) {
        return override(width, height);
    }

    @Override
    public RequestOptions a(long l) {
        return typedOptionA(l);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return typedOptionA(priority);
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return typedOptionA(option, value);
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return typedOptionA(transformation);
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return typedOptionA(strategy);
    }

    @Override
    public RequestOptions a(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestOptions a(boolean z) {
        return typedOptionA(z);
    }

    @Override
    public RequestOptions b(int i) {
        return typedOptionB(i);
    }

    @Override
    public RequestOptions b(Key key) {
        return typedOptionB(key);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return typedOptionB(strategy);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return typedOptionB(resourceClass);
    }

    @Override
    public RequestOptions b(boolean z) {
        return typedOptionB(z);
    }

    public final GlideOptions typedOptionA(float f) {
        return (GlideOptions)super.a(f);
    }

    public final GlideOptions override(int width, int height) {
        return (GlideOptions)super.a(width, height);
    }

    public final GlideOptions typedOptionA(long l) {
        return (GlideOptions)super.a(l);
    }

    public final GlideOptions typedOptionA(Priority priority) {
        return (GlideOptions)super.a(priority);
    }

    /**
     * Generic so the value type must match the option's type at compile time.
     */
    public final <T> GlideOptions typedOptionA(Option<T> option, T value) {
        return (GlideOptions)super.a(option, value);
    }

    public final GlideOptions typedOptionA(Transformation<Bitmap> transformation) {
        return (GlideOptions)super.a(transformation);
    }

    public final GlideOptions typedOptionA(DownsampleStrategy strategy) {
        return (GlideOptions)super.a(strategy);
    }

    public final GlideOptions applyOptions(RequestOptions requestOptions) {
        return (GlideOptions)super.a(requestOptions);
    }

    @Override
    public RequestOptions c(boolean z) {
        return typedOptionC(z);
    }

    public final GlideOptions typedOptionA(int i) {
        return (GlideOptions)super.a(i);
    }

    public final GlideOptions typedOptionB(Key key) {
        return (GlideOptions)super.b(key);
    }

    public final GlideOptions typedOptionB(DiskCacheStrategy strategy) {
        return (GlideOptions)super.b(strategy);
    }

    public final GlideOptions typedOptionB(Class<?> resourceClass) {
        return (GlideOptions)super.b(resourceClass);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public RequestOptions d() {
        return typedOptionD();
    }

    public final GlideOptions typedOptionB(int i) {
        return (GlideOptions)super.b(i);
    }

    public final GlideOptions typedOptionA(boolean z) {
        return (GlideOptions)super.a(z);
    }

    @Override
    public RequestOptions e() {
        return cloneCenterInside();
    }

    public final GlideOptions typedOptionB(boolean z) {
        return (GlideOptions)super.b(z);
    }

    @Override
    public RequestOptions f() {
        return typedOptionF();
    }

    public final GlideOptions typedOptionC(boolean z) {
        return (GlideOptions)super.c(z);
    }

    @Override
    public RequestOptions g() {
        return typedOptionG();
    }

    @Override
    public RequestOptions h() {
        return typedOptionH();
    }

    @Override
    public RequestOptions i() {
        return typedOptionI();
    }

    @Override
    public RequestOptions j() {
        return typedOptionJ();
    }

    @Override
    public RequestOptions k() {
        return typedOptionK();
    }

    @Override
    public RequestOptions l() {
        return typedOptionL();
    }
}
