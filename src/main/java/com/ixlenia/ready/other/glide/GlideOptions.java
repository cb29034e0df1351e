/*
 * RequestOptions whose chainable setters are overridden only to narrow the return type to
 * GlideOptions, so chains keep that type without casts at the call site. Each override delegates
 * to the RequestOptions implementation and casts what it returns. GlideRequests wraps default
 * options into this type, and GlideRequest's setters call these overrides directly when its
 * options are already GlideOptions.
 */
package com.ixlenia.ready.other.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return GlideOptions
 */
@SuppressWarnings("unchecked")
public final class GlideOptions extends RequestOptions implements Cloneable {

  @Override
  public final GlideOptions sizeMultiplier(float value) {
    // The cast holds because the superclass returns this object, or after autoClone a clone of it,
    // and clone keeps the runtime class GlideOptions; Glide rejects multipliers outside 0 to 1.
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean value) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(value);
  }

  @Override
  public final GlideOptions useAnimationPool(boolean value) {
    return (GlideOptions) super.useAnimationPool(value);
  }

  @Override
  public final GlideOptions onlyRetrieveFromCache(boolean value) {
    // With true the load fails instead of fetching data that is not in the memory or disk cache.
    return (GlideOptions) super.onlyRetrieveFromCache(value);
  }

  @Override
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy value) {
    return (GlideOptions) super.diskCacheStrategy(value);
  }

  @Override
  public final GlideOptions priority(Priority value) {
    return (GlideOptions) super.priority(value);
  }

  @Override
  public final GlideOptions placeholder(Drawable value) {
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public final GlideOptions placeholder(int value) {
    // The int overloads take a drawable resource id instead of a Drawable object.
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public final GlideOptions fallback(Drawable value) {
    // Shown when the model passed to load is null.
    return (GlideOptions) super.fallback(value);
  }

  @Override
  public final GlideOptions fallback(int value) {
    return (GlideOptions) super.fallback(value);
  }

  @Override
  public final GlideOptions error(Drawable value) {
    return (GlideOptions) super.error(value);
  }

  @Override
  public final GlideOptions error(int value) {
    return (GlideOptions) super.error(value);
  }

  @Override
  public final GlideOptions theme(Resources.Theme value) {
    return (GlideOptions) super.theme(value);
  }

  @Override
  public final GlideOptions skipMemoryCache(boolean value) {
    // Skips the memory cache for this load only; the disk cache still follows diskCacheStrategy.
    return (GlideOptions) super.skipMemoryCache(value);
  }

  @Override
  public final GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public final GlideOptions override(int value) {
    // A single value sets width and height alike, e.g. override(64) asks for 64 by 64 pixels.
    return (GlideOptions) super.override(value);
  }

  @Override
  public final GlideOptions signature(Key value) {
    // The key joins the cache key, so changing it makes earlier cached results miss.
    return (GlideOptions) super.signature(value);
  }

  @Override
  public final <T> GlideOptions set(Option<T> option, T value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public final GlideOptions decode(Class<?> value) {
    return (GlideOptions) super.decode(value);
  }

  @Override
  public final GlideOptions encodeFormat(Bitmap.CompressFormat value) {
    return (GlideOptions) super.encodeFormat(value);
  }

  @Override
  public final GlideOptions encodeQuality(int value) {
    // Quality runs from 0 to 100 and applies when bitmaps are encoded with encodeFormat.
    return (GlideOptions) super.encodeQuality(value);
  }

  @Override
  public final GlideOptions frame(long value) {
    // The time is in microseconds and picks which video frame is decoded.
    return (GlideOptions) super.frame(value);
  }

  @Override
  public final GlideOptions format(DecodeFormat value) {
    return (GlideOptions) super.format(value);
  }

  @Override
  public final GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public final GlideOptions downsample(DownsampleStrategy value) {
    return (GlideOptions) super.downsample(value);
  }

  @Override
  public final GlideOptions timeout(int value) {
    return (GlideOptions) super.timeout(value);
  }

  @Override
  public final GlideOptions optionalCenterCrop() {
    // Optional transformations are skipped for resource types they cannot handle, while centerCrop
    // and the other required forms make such a load fail.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public final GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public final GlideOptions transform(Transformation<Bitmap> value) {
    return (GlideOptions) super.transform(value);
  }

  @Override
  public final GlideOptions transforms(Transformation<Bitmap>... value) {
    // Several transformations run in the given order on the same bitmap.
    return (GlideOptions) super.transforms(value);
  }

  @Override
  public final GlideOptions optionalTransform(Transformation<Bitmap> value) {
    return (GlideOptions) super.optionalTransform(value);
  }

  @Override
  public final <T> GlideOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @Override
  public final <T> GlideOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @Override
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  public final GlideOptions apply(RequestOptions value) {
    // Settings present on the argument overwrite matching ones already set here.
    return (GlideOptions) super.apply(value);
  }

  @Override
  public final GlideOptions lock() {
    // After lock, further changes throw unless autoClone is used, which makes each change work on
    // a clone instead.
    return (GlideOptions) super.lock();
  }

  @Override
  public final GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public final GlideOptions clone() {
    // Object.clone keeps the class, so the copy is still GlideOptions and the cast holds.
    return (GlideOptions) super.clone();
  }
}
