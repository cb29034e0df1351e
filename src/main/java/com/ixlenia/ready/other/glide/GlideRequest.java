/*
 * Request builder whose option setters mirror GlideOptions and return this same GlideRequest, so a
 * chain like load(url).centerCrop().placeholder(id) stays typed as GlideRequest. Each setter
 * updates the requestOptions field in one of two ways: when getMutableOptions() already yields
 * GlideOptions it calls the matching GlideOptions override on it, otherwise it copies the current
 * requestOptions into a new GlideOptions and applies the setting to that. GlideRequests.as()
 * creates instances through the package-private constructor. The remaining overrides narrow
 * RequestBuilder's return types.
 */
package com.ixlenia.ready.other.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestBuilder whose chained calls return GlideRequest
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    // Package-private, so instances come from code in this package such as GlideRequests.as(),
    // which passes itself as the request manager.
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

  // Glide accepts multipliers from 0 to 1 and throws outside that range; 0.5 on a 200x100 target
  // decodes at 100x50.
  public GlideRequest<TranscodeType> sizeMultiplier(float value) {
    // This branch changes the options returned by getMutableOptions() and stores the result back
    // into requestOptions, so later setters see the change.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(value);
    } else {
      // apply runs before the setter so the new value wins: if the current options hold 0.25 and
      // this call passes 0.5, the copy first gets 0.25 and then 0.5, while the other order would
      // leave 0.25.
      this.requestOptions = new GlideOptions().apply(this.requestOptions).sizeMultiplier(value);
    }
    // Returning this keeps the chain on the same builder rather than on a copy.
    return this;
  }

  // Lets decode work draw on an unbounded thread pool instead of Glide's fixed-size source pool.
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).useUnlimitedSourceGeneratorsPool(value);
    }
    return this;
  }

  // Lets animated resources such as GIFs use Glide's separate animation executor.
  public GlideRequest<TranscodeType> useAnimationPool(boolean value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).useAnimationPool(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).useAnimationPool(value);
    }
    return this;
  }

  // With true, a load whose data is not cached fails instead of going to the source.
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).onlyRetrieveFromCache(value);
    }
    return this;
  }

  // Chooses which of source data and transformed results are written to and read from the disk
  // cache.
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).diskCacheStrategy(value);
    }
    return this;
  }

  // Priority orders this request against other pending loads.
  public GlideRequest<TranscodeType> priority(Priority value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).priority(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).priority(value);
    }
    return this;
  }

  // The placeholder shows on the target while the load is running.
  public GlideRequest<TranscodeType> placeholder(Drawable value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(value);
    }
    return this;
  }

  // Same as above, but with a drawable resource id.
  public GlideRequest<TranscodeType> placeholder(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(value);
    }
    return this;
  }

  // Shown instead of the placeholder when the model given to load is null; without a fallback
  // Glide uses the error drawable.
  public GlideRequest<TranscodeType> fallback(Drawable value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fallback(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fallback(value);
    }
    return this;
  }

  public GlideRequest<TranscodeType> fallback(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fallback(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fallback(value);
    }
    return this;
  }

  // Shown when the load fails; error(RequestBuilder) further down starts a whole second request
  // instead.
  public GlideRequest<TranscodeType> error(Drawable value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).error(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).error(value);
    }
    return this;
  }

  public GlideRequest<TranscodeType> error(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).error(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).error(value);
    }
    return this;
  }

  // The theme is used when resolving drawable resource ids for placeholder, error and fallback.
  public GlideRequest<TranscodeType> theme(Resources.Theme value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).theme(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).theme(value);
    }
    return this;
  }

  // true bypasses only the memory cache; disk caching still follows diskCacheStrategy.
  public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).skipMemoryCache(value);
    }
    return this;
  }

  // Fixes the target size in pixels, taking the place of the size measured from the view.
  public GlideRequest<TranscodeType> override(int width, int height) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).override(width, height);
    }
    return this;
  }

  // One value sets both sides, e.g. override(128) requests 128 by 128 pixels.
  public GlideRequest<TranscodeType> override(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).override(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).override(value);
    }
    return this;
  }

  // The key becomes part of the cache key, so a new key, such as a changed version number, misses
  // entries cached under the old one.
  public GlideRequest<TranscodeType> signature(Key value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).signature(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).signature(value);
    }
    return this;
  }

  // Stores a typed value for any Option, e.g. one read by a decoder; T ties the value's type to
  // the option.
  public <T> GlideRequest<TranscodeType> set(Option<T> option, T value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).set(option, value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).set(option, value);
    }
    return this;
  }

  // Restricts decoding to the given resource class.
  public GlideRequest<TranscodeType> decode(Class<?> value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).decode(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).decode(value);
    }
    return this;
  }

  // Sets the compression format used when transformed bitmaps are encoded for the disk cache.
  public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).encodeFormat(value);
    }
    return this;
  }

  // Quality from 0 to 100 for that encoding.
  public GlideRequest<TranscodeType> encodeQuality(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).encodeQuality(value);
    }
    return this;
  }

  // Frame time in microseconds for taking a still from a video, e.g. 2000000 takes the frame at
  // two seconds.
  public GlideRequest<TranscodeType> frame(long value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).frame(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).frame(value);
    }
    return this;
  }

  // Sets the bitmap configuration decoders aim for, such as PREFER_RGB_565, which uses half the
  // memory per pixel of ARGB_8888.
  public GlideRequest<TranscodeType> format(DecodeFormat value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).format(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).format(value);
    }
    return this;
  }

  // Keeps decoders from producing hardware bitmaps, which cannot be drawn into or read pixel by
  // pixel.
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).disallowHardwareConfig();
    }
    return this;
  }

  // Decides how an image larger than the target is scaled down during decoding.
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).downsample(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).downsample(value);
    }
    return this;
  }

  // Timeout in milliseconds.
  public GlideRequest<TranscodeType> timeout(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).timeout(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).timeout(value);
    }
    return this;
  }

  // The optional forms apply only to resource types with a matching transformation and skip the
  // rest; centerCrop and the other required forms make a load of an unsupported type fail.
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCenterCrop();
    }
    return this;
  }

  // Scales to fill the target and crops the overflow, e.g. 400x200 into 100x100 scales to 200x100
  // and trims 50 pixels off each side.
  public GlideRequest<TranscodeType> centerCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).centerCrop();
    }
    return this;
  }

  public GlideRequest<TranscodeType> optionalFitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalFitCenter();
    }
    return this;
  }

  // Scales to fit wholly inside the target keeping the aspect ratio, e.g. 400x200 into 100x100
  // gives 100x50.
  public GlideRequest<TranscodeType> fitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fitCenter();
    }
    return this;
  }

  public GlideRequest<TranscodeType> optionalCenterInside() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCenterInside();
    }
    return this;
  }

  // Like fitCenter but never scales up, so a 50x50 image in a 100x100 target stays 50x50.
  public GlideRequest<TranscodeType> centerInside() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).centerInside();
    }
    return this;
  }

  public GlideRequest<TranscodeType> optionalCircleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCircleCrop();
    }
    return this;
  }

  // Center-crops and masks the result to a circle.
  public GlideRequest<TranscodeType> circleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).circleCrop();
    }
    return this;
  }

  // Replaces any earlier bitmap transformation with this one, for bitmaps and the drawables built
  // from them.
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transform(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transform(value);
    }
    return this;
  }

  // Several transformations chain in argument order, each fed the previous one's output.
  public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transforms(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transforms(value);
    }
    return this;
  }

  // Optional form of transform: types without a bitmap transformation are left as they are instead
  // of failing.
  public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> value) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(value);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalTransform(value);
    }
    return this;
  }

  // Ties the transformation to one resource class; resources of other classes pass unchanged.
  public <T> GlideRequest<TranscodeType> optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(resourceClass, transformation);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalTransform(resourceClass, transformation);
    }
    return this;
  }

  public <T> GlideRequest<TranscodeType> transform(Class<T> resourceClass, Transformation<T> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transform(resourceClass, transformation);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transform(resourceClass, transformation);
    }
    return this;
  }

  // Drops every transformation set so far on these options.
  public GlideRequest<TranscodeType> dontTransform() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).dontTransform();
    }
    return this;
  }

  // Makes decoders return still resources, so an animated GIF loads as a static image.
  public GlideRequest<TranscodeType> dontAnimate() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).dontAnimate();
    }
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> apply(RequestOptions value) {
    // Casts hold because RequestBuilder returns this builder, whose runtime class is GlideRequest.
    return (GlideRequest<TranscodeType>) super.apply(value);
  }

  @Override
  public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> value) {
    // Transition played when the resource reaches the target.
    return (GlideRequest<TranscodeType>) super.transition(value);
  }

  @Override
  public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> value) {
    // Replaces any listeners added before.
    return (GlideRequest<TranscodeType>) super.listener(value);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> value) {
    // Adds to the existing listeners instead of replacing them.
    return (GlideRequest<TranscodeType>) super.addListener(value);
  }

  @Override
  public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> value) {
    // Starts this other request when the main one fails.
    return (GlideRequest<TranscodeType>) super.error(value);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> value) {
    // The thumbnail request loads alongside the main one and shows until the full resource
    // arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(value);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... value) {
    return (GlideRequest<TranscodeType>) super.thumbnail(value);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(float value) {
    // Loads the same model at that fraction of the target size first, e.g. 0.1 on a 500x500 target
    // gives a 50x50 preview.
    return (GlideRequest<TranscodeType>) super.thumbnail(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object value) {
    // Each load overload sets the model; the Integer form takes a resource id and the String form
    // a URL or path.
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(Bitmap value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(Drawable value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(String value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(File value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(URL value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(byte[] value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // The clone is a separate GlideRequest, so changing it leaves this builder alone.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
