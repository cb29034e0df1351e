/*
 * Loads a content link either as an image through Glide or as a video through a ContentViewerView,
 * each configured by its own Builder. AsImage expands the link into image variations and tries
 * them one after another, skipping any above the pixel limit or quality rank and any domain that
 * already failed. It then shows the first good drawable in an ImageView or target, preloads it, or
 * only caches its file, and it can also fetch the whole file for a SubsamplingScaleImageView.
 * AsVideo hands video variations to the viewer one at a time and emits the first one whose
 * playback starts. Both turn each variation's callback into an Observable that emits one
 * Optional-like value and completes, drop the empty ones, and keep the first present value; if
 * there is none, firstOrError fails with NoSuchElementException.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixlenia.listeners.DrawableRequestListener;
import com.ixlenia.listeners.FileRequestListener;
import com.ixlenia.model.DrawableResponse;
import com.ixlenia.model.Optional;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;
import com.ixlenia.ready.features.contentviewers.model.ContentDomain;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.model.optional.OptionalDrawable;
import com.ixlenia.ready.other.glide.BetterRequestListener;
import com.ixlenia.ready.other.glide.GlideApp;
import com.ixlenia.ready.other.glide.GlideRequest;
import com.ixlenia.ready.other.glide.GlideRequests;
import com.ixlenia.ready.other.glide.LoggingRequestListener;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashSet;
import java.util.NoSuchElementException;

import timber.log.Timber;

/**
 * Only a holder for the two loaders; AsImage and AsVideo share no state, and each is built through
 * its own Builder.
 */
public class LoadContentLinkHelper {
    /**
     * The constructor is private, so instances come from Builder.build, which fills every field
     * through the setters below; load() is the only public entry point.
     */
    public static class AsImage {
        Context context;
        private ContentLinkApi api;
        ContentLink contentLink;
        ImageView thumbnailView;
        private SubsamplingScaleImageView fullSizeView;
        ImageViewTarget target;
        Fragment fragment;
        /**
         * Width and height stay -1 when the Builder was not given them; loadImage then applies no
         * override on that side, and the thumbnail reuse check in loadImage treats -1 as "any
         * width".
         */
        int width;
        int height;
        /**
         * preload fetches the drawable into Glide's caches without displaying it; prefetch only
         * downloads the file to the disk cache and never produces a drawable.
         */
        boolean preload;
        boolean prefetch;
        boolean fullSize;
        /**
         * Upper bound on a variation's pixel count (fitsPixelLimit), and also the size used to
         * pick the quality ranking for variations whose pixel count is unknown
         * (isQualityAcceptable).
         */
        private long maxPixels;
        /**
         * Variations at or above this pixel count bypass the memory cache, and prefetch skips them
         * entirely.
         */
        long pixelThreshold;
        private DrawableRequestListener drawableListener;
        private FileRequestListener fileListener;
        /**
         * When null, loadImage falls back to a cross-fade, but onDrawableResult passes this field
         * to Glide as it is.
         */
        TransitionOptions transitionOptions;

        private AsImage(Context context, ContentLink contentLink, ContentLinkApi api) {
            this.contentLink = contentLink;
            this.api = api;
            this.context = context;
        }


        /**
         * Glide's get() blocks until the file is ready and refuses to run on the main thread, so
         * the Observable from loadSubsampled has to be subscribed on a background thread.
         */
        private File loadFile(String url) throws Exception {
            //Writes full sized file to cache.
            File file = new File("RXJAVA_NULL_FILE");

            try {
                // SIZE_ORIGINAL on both sides keeps the full resolution, and full-size loads keep
                // the file out of the memory cache.
                file = GlideApp.with(context)
                        .asFile()
                        .skipMemoryCache(fullSize)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .listener(new LoggingRequestListener<>())
                        .load(url)
                        .submit()
                        .get();
            } catch (Exception e) {
            }

            return file;
        }

        /**
         * Success path of loadImage; the response is passed on without setVisible, unlike the
         * placeholder response built in onDrawableResult.
         */
        private void notifyDrawable(Drawable drawable) throws Exception {
            if (drawableListener != null) {
                DrawableResponse drawableResponse = new DrawableResponse(drawable);
                drawableListener.onDrawableLoaded(drawableResponse);
            }
        }

        /**
         * Success path of loadSubsampled; the file only goes to the listener, and nothing here
         * puts it into fullSizeView.
         */
        private void notifyFile(File file) throws Exception {
            if (fileListener != null) {
                fileListener.onFileLoaded(file);
            }
        }

        /**
         * Error handler of loadImage. The two single-slot arrays are filled by the Glide listener
         * when an Imgur or Gfycat placeholder image was detected. Outside preload, the Imgur
         * placeholder wins over the Gfycat one, is shown in thumbnailView (or else target), and is
         * reported to the listener as a loaded, visible drawable. Only when there is no
         * placeholder, or nothing to draw into, is the failure reported.
         */
        private void onDrawableResult(Drawable[] placeholderDrawable, Drawable[] gfycatPlaceholderDrawableRef, Throwable throwable) throws Exception {
            if (preload) {
                // In preload mode nothing is displayed or reported; failures are only logged.
                if (!(throwable instanceof NoSuchElementException)) {
                    // NoSuchElementException means that
                    // the Observable didn't emit
                    // an item, usually because there's nothing to load
                    Timber.v(throwable, "Image preload failed");
                }
            } else {
                // This throwable is often the NoSuchElementException from firstOrError, meaning
                // every variation came back empty.
                Timber.v(throwable, "");
                Drawable loadedDrawable = placeholderDrawable[0];
                if (loadedDrawable == null) {
                    loadedDrawable = gfycatPlaceholderDrawableRef[0];
                }
                if (loadedDrawable != null && (thumbnailView != null || target != null)) {
                    // A fragment-scoped request manager ties the load to that fragment's
                    // lifecycle; the context-scoped one is used otherwise.
                    GlideRequests glideRequestManager = fragment != null ? GlideApp.with(fragment) : GlideApp.with(context);

                    if (thumbnailView != null) {
                        glideRequestManager
                                .load(loadedDrawable)
                                .transition(transitionOptions)
                                .into(thumbnailView);
                    } else {
                        glideRequestManager
                                .load(loadedDrawable)
                                .transition(transitionOptions)
                                .into(target);
                    }

                    // fake DrawableResponse since it actually
                    // came from placeholderDrawable
                    DrawableResponse drawableResponse = new DrawableResponse(loadedDrawable);
                    // The placeholder is reported as a successful load so the listener treats it
                    // the same as a real thumbnail.
                    drawableResponse
                            .setVisible(true);
                    if (drawableListener != null) {
                        drawableListener.onDrawableLoaded(drawableResponse);
                    }
                } else {
                    if (drawableListener != null) {
                        drawableListener.onDrawableLoadFailed(throwable);
                    }
                }
            }
        }

        /**
         * Rejects only variations with an unknown pixel count (0) whose quality value ranks above
         * the ranking for maxPixels. For example, with a ranking value of 3, quality 4 is dropped
         * and quality 3 is kept. Variations with a known count always pass, because fitsPixelLimit
         * already bounds them.
         */
        private boolean isQualityAcceptable(ContentLink internalContentLink) throws Exception {
            long pixelCount = internalContentLink.getPixelCount();
            if (pixelCount == 0) {
                Ranking rankingForThumbnail = ReadyUtils.getRankingForSize(this.maxPixels);
                if (internalContentLink.getQualityValue() > rankingForThumbnail.getValue()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

        /**
         * Drops the empty markers that each skipped or failed variation emits before firstOrError
         * picks a result.
         */
        private static boolean isPresent(OptionalDrawable optional) throws Exception {
            return !optional.isNull();
        }

        /**
         * Builds the thumbnail pipeline: choose the candidate variations, try each one in order
         * through Glide, keep the first real drawable, notify on success, and fall back to a
         * placeholder on error. Nothing runs until the returned Observable is subscribed.
         */
        private Observable loadImage() {
            // With no view, no target, no full-size view and no preload there is nothing to load
            // into, so the load ends at once.
            if (!preload && thumbnailView == null && target == null && fullSizeView == null) {
                Timber.w("Thumbnail and Full Size ImageViews are both null and preload is false");
                return Observable.empty();
            }

            // Single-element arrays let the anonymous listeners write results back, because
            // captured locals must be effectively final; onDrawableResult reads them afterwards.
            Drawable[] placeholderDrawable = {null};
            Drawable[] gfycatPlaceholderDrawable = {null};
            // Domains that failed or returned a placeholder during this load; later variations
            // from the same domain are skipped unless a cached video file exists for them.
            HashSet<ContentDomain> failedImgurContentDomains = new HashSet<>();

            Observable resultObservable;
            // Only a full-size view is set, so no thumbnail is needed here; load() handles the
            // full-size part through loadSubsampled.
            if (!preload && thumbnailView == null && target == null) {
                resultObservable = Observable.empty();
            } else {
                Observable<ContentLink> linkObservable;
                // Reuses the last variation that loaded if its width is unknown (0) or more than
                // half the requested width. With width 400, a stored width of 250 (>200) is reused
                // and 150 is not. With width unset (-1) the bound is -0.5, so any stored variation
                // is reused.
                if (contentLink.getLastLoadedThumbnailVariation() != null && (contentLink.getLastLoadedThumbnailVariation().getWidth() == 0 || contentLink.getLastLoadedThumbnailVariation().getWidth() > width * 0.5)) {
                    Log.d("LoadContentLinkHelper", "Using last loaded thumbnail variation");
                    linkObservable = Observable.just(contentLink.getLastLoadedThumbnailVariation());
                } else {
                    // Expands the link into image variations, drops those over maxPixels or above
                    // the quality rank, and in preload mode keeps only the first survivor;
                    // otherwise up to 999 are tried.
                    linkObservable = Observable.just(contentLink)
                            .compose(ContentLinkUtils.imageLinkTransformer(contentLink))
                            .filter((ContentLink internalContentLink) -> fitsPixelLimit(internalContentLink))
                            .filter((ContentLink internalContentLink) -> isQualityAcceptable(internalContentLink))
                            .take(preload ? 1L : 999L);
                }

                // concatMap subscribes each variation's inner Observable only after the previous
                // one completes, so variations are tried one at a time. Each inner emits exactly
                // one value, and once firstOrError takes a present value the remaining variations
                // are never tried.
                resultObservable = linkObservable
                    .concatMap(new Function<ContentLink, ObservableSource<OptionalDrawable>>() {
                        @Override
                        public ObservableSource<OptionalDrawable> apply(ContentLink internalLink) throws Exception {
                            return Observable.create((ObservableEmitter<OptionalDrawable> emitter) -> {
                                // Check if this link is a prefetch.
                                // If so, cache the image but don't display it
                                if (prefetch) {
                                    // Full-size or over-threshold variations are never prefetched;
                                    // emitting empty moves concatMap on to the next variation.
                                    if (fullSize || internalLink.getPixelCount() >= pixelThreshold) {
                                        emitter.onNext(OptionalDrawable.empty());
                                        emitter.onComplete();
                                        return;
                                    }

                                    // Prefetch downloads the file to Glide's disk cache at the
                                    // requested width and displays nothing. On success it emits a
                                    // present-but-null value, because no drawable is produced, and
                                    // on failure it emits empty.
                                    GlideApp.with(context)
                                            .asFile()
                                            .override(width, Target.SIZE_ORIGINAL)
                                            .load(internalLink.getFormattedUrl())
                                            .listener(new BetterRequestListener() {
                                                @Override
                                                public boolean handleLoadFailed(
                                                        GlideException e,
                                                        Object model,
                                                        Target target,
                                                        boolean isFirstResource) {
                                                    emitter.onNext(OptionalDrawable.empty());
                                                    emitter.onComplete();
                                                    // Returning true tells Glide the failure was
                                                    // handled, so the request's own target isn't
                                                    // notified.
                                                    return true;
                                                }

                                                @Override
                                                public boolean handleResourceReady(
                                                        Object resource,
                                                        Object model,
                                                        Target target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {
                                                    emitter.onNext(OptionalDrawable.of(null));
                                                    emitter.onComplete();
                                                    return false;
                                                }
                                            })
                                            .submit();
                                    // The emitter is completed later by the Glide listener, so
                                    // this branch returns without posting any display request.
                                    return;
                                }

                                File cacheFile = null;
                                try {
                                    // For playable media, the first cached span of the mp4 form of
                                    // the URL in the ExoPlayer cache becomes the source. Any
                                    // exception, including an empty span set making next() throw
                                    // NoSuchElementException, leaves cacheFile null and the
                                    // network URL is used.
                                    if (ContentViewerViewUtils.hasPlayableMedia(internalLink)) {
                                        cacheFile = ((CacheSpan) ExoVideoCache.getInstance(context).getCacheSpans(ImgurUtils.gifvToMp4(internalLink.getFormattedUrl())).iterator().next()).file;
                                    }
                                } catch (Exception e) {
                                }

                                if (cacheFile == null) {
                                    // A domain already marked failed is skipped only when there is
                                    // no cached video file to take a frame from.
                                    if (failedImgurContentDomains.contains(internalLink.getContentDomain())) {
                                        emitter.onNext(OptionalDrawable.empty());
                                        emitter.onComplete();
                                        return;
                                    }
                                }

                                RequestOptions requestOptions = new RequestOptions();
                                // Large or full-size variations bypass the memory cache; smaller
                                // thumbnails stay memory-cacheable.
                                if (fullSize || internalLink.getPixelCount() >= pixelThreshold) {
                                    requestOptions = requestOptions.skipMemoryCache(true);
                                } else {
                                    requestOptions = requestOptions.skipMemoryCache(false);
                                }
                                // width and height will be -1 if
                                // no values provided, which means
                                // it will load using the full size
                                // of the image.
                                if (width > 0 && height > 0) {
                                    // Both full width and height were specified
                                    requestOptions = requestOptions.override(width, height);
                                } else if (width > 0) {
                                    // Only full width was specified
                                    requestOptions = requestOptions.override(width, Target.SIZE_ORIGINAL);
                                } else if (height > 0) {
                                    // Only full height was specified
                                    requestOptions = requestOptions.override(Target.SIZE_ORIGINAL, height);
                                }

                                // Adjust options when loading from a cached video file
                                if (SafeUtils.fileExists(cacheFile)) {
                                    requestOptions = requestOptions
                                            .skipMemoryCache(false)
                                            .frame(0L);
                                }

                                // Captured after all option changes; the failure handler uses it
                                // to decide whether a failed load should mark its domain.
                                boolean cacheable = requestOptions.isMemoryCacheable();

                                // Loads from the cached video file when it exists, otherwise from
                                // the variation URL.
                                GlideRequest<Drawable> request = (fragment != null ? GlideApp.with(fragment) : GlideApp.with(context))
                                        .load(SafeUtils.fileExists(cacheFile) ? (Object) Uri.fromFile(cacheFile) : (Object) internalLink.getFormattedUrl())
                                        .apply(requestOptions)
                                        .listener(new BetterRequestListener() {
                                            @Override
                                            public boolean handleLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                // A failure marks the domain only if the request
                                                // bypassed the memory cache and the model string
                                                // doesn't end in .exo, so failed small thumbnails
                                                // and cached-video loads never block the domain.
                                                if (!cacheable && !SafeUtils.safeToString(model).endsWith(".exo")) {
                                                    failedImgurContentDomains.add(internalLink.getContentDomain());
                                                }

                                                emitter.onNext(OptionalDrawable.empty());
                                                emitter.onComplete();
                                                return true;
                                            }

                                            @Override
                                            public boolean handleResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                // Imgur and Gfycat return a placeholder image
                                                // instead of an error for missing content. It is
                                                // treated as a failure: the domain is marked, the
                                                // drawable is kept for onDrawableResult, empty is
                                                // emitted, and returning true keeps Glide from
                                                // showing it.
                                                if (internalLink.getContentDomain() == ContentDomain.IMGUR && ImgurUtils.isPlaceholderImage(drawable)) {
                                                    failedImgurContentDomains.add(internalLink.getContentDomain());
                                                    placeholderDrawable[0] = drawable;
                                                    emitter.onNext(OptionalDrawable.empty());
                                                    emitter.onComplete();
                                                    return true;
                                                } else if (internalLink.getContentDomain() == ContentDomain.GFYCAT && GfycatUtils.isPlaceholderImage(drawable)) {
                                                    failedImgurContentDomains.add(internalLink.getContentDomain());
                                                    gfycatPlaceholderDrawable[0] = drawable;
                                                    emitter.onNext(OptionalDrawable.empty());
                                                    emitter.onComplete();
                                                    return true;
                                                } else {
                                                    // Recording the variation lets the next load on this
                                                    // link reuse it through the check above.
                                                    contentLink.setLastLoadedThumbnailVariation(internalLink);
                                                    emitter.onNext(OptionalDrawable.of(drawable));
                                                    emitter.onComplete();
                                                    // Returning false lets Glide deliver the drawable
                                                    // into the thumbnail view or target as usual.
                                                    return false;
                                                }
                                            }
                                        });

                                // Use the given transition options, otherwise the default transition
                                if (AsImage.this.transitionOptions != null) {
                                    request.transition(AsImage.this.transitionOptions);
                                } else {
                                    request.transition(DrawableTransitionOptions.withCrossFade());
                                }

                                // Glide's into() must be called on the main thread, and this body
                                // runs on whatever thread subscribed to it, so the request is
                                // posted to the main looper.
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Preload, or no thumbnail view and no target, only warms
                                        // Glide's cache, limited to the width when one was given;
                                        // otherwise thumbnailView takes priority over target.
                                        if (preload || (thumbnailView == null && target == null)) {
                                            if (width > 0) {
                                                request.preload(width, Target.SIZE_ORIGINAL);
                                            } else {
                                                request.preload();
                                            }
                                        } else if (thumbnailView != null) {
                                            request.into(thumbnailView);
                                        } else if (target != null) {
                                            request.into(target);
                                        }
                                    }
                                });
                            });
                        }
                    }, 1)
                    .filter((OptionalDrawable drawable) -> isPresent(drawable))
                    .firstOrError()
                    .map((OptionalDrawable drawable) -> drawable.get())
                    .compose(RxAndroidUtils.logErrorsSingle())
                    .doOnSuccess((drawable) -> notifyDrawable(drawable))
                    .doOnError((throwable) -> onDrawableResult(placeholderDrawable, gfycatPlaceholderDrawable, throwable))
                    .toObservable();
            }
            return resultObservable;
        }

        /**
         * Variations with an unknown pixel count (0) always pass here and are judged by
         * isQualityAcceptable instead; by default maxPixels is the pixel count of Ranking.MEDIUM.
         */
        private boolean fitsPixelLimit(ContentLink contentLink) throws Exception {
            return contentLink.getPixelCount() <= this.maxPixels;
        }

        private static boolean fileExists(File file) throws Exception {
            return file != null && file.exists();
        }

        /**
         * Fetches the whole image file for the full-size view, or for preload. Types other than
         * DIRECT_IMAGE get ".jpg" appended, so a page URL ending in "/abc" is fetched as
         * "/abc.jpg". The file is emitted once and given to fileListener; a failure reaches
         * onFileLoadFailed and then the subscriber.
         */
        private Observable loadSubsampled() {
            Observable resultObservable;
            if (preload || fullSizeView != null) {
                String url = contentLink.getContentType() != ContentType.DIRECT_IMAGE
                        ? contentLink.getFormattedUrl() + ".jpg"
                        : contentLink.getFormattedUrl();
                Timber.d("Attemping to load url into SubsamplingScaleImageView: " + url);
                // fromCallable runs the blocking loadFile on the subscribing thread, and the
                // sentinel file returned on failure is dropped by the fileExists filter, so
                // firstOrError turns it into an error.
                resultObservable = Observable
                    .fromCallable(() -> loadFile(url))
                    .filter((File file) -> fileExists(file))
                    .firstOrError()
                    .compose(RxAndroidUtils.logErrorsSingle())
                    .doOnSuccess((file) -> notifyFile(file))
                    .doOnError(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (fileListener != null) {
                                fileListener.onFileLoadFailed((Throwable) o);
                            }
                        }
                    })
                    .toObservable();
            } else {
                resultObservable = Observable.empty();
            }
            return resultObservable;
        }

        /**
         * Picks the pipeline from the configured views. Preload goes to loadImage. Thumbnail plus
         * full-size runs the thumbnail first and then the subsampled file. Full-size alone runs
         * loadSubsampled. A thumbnail view or target alone runs loadImage.
         */
        public Observable load() {
            // Ensure variations are populated
            // if they havent already been
            if (contentLink.getVariations().size() <= 1) {
                ContentLinkApi.addDomainVariations(contentLink);
            }

            // In preload mode only the image pipeline runs, even if a full-size view is set.
            if (preload) {
                return loadImage();
            } else if ((thumbnailView == null && target == null) || fullSizeView != null) {
                if (fullSizeView != null && thumbnailView == null && target == null) {
                    // Fullsize ImageView only, load subsampled
                    return loadSubsampled();
                } else if ((thumbnailView != null || target != null) && fullSizeView != null) {
                    // A thumbnail ImageView and a fullsize ImageView, load subsampled and normal
                    LoadContentLinkHelper.AsImage.Builder builderNormalThumbnail = new LoadContentLinkHelper.AsImage.Builder(context, contentLink, api)
                            .withThumbnailView(thumbnailView)
                            .withTarget(target)
                            .withWidth(width)
                            .withMaxPixels(maxPixels)
                            .withPixelThreshold(pixelThreshold)
                            .withFragment(fragment)
                            .withFullSize(false)
                            .withPreload(preload)
                            .withDrawableListener(drawableListener)
                            .withTransitionOptions(GenericTransitionOptions.withNoTransition());
                    // Thumbnail errors are swallowed, so the full-size load still runs when the
                    // thumbnail fails.
                    Observable normalObservable = builderNormalThumbnail
                            .build()
                            .loadImage()
                            .onErrorResumeNext(Observable.empty())
                            .compose(RxAndroidUtils.observableSchedulers());

                    // concat subscribes loadSubsampled only after the thumbnail Observable
                    // completes.
                    return Observable.concat(
                            normalObservable,
                            loadSubsampled()
                    );
                } else {
                    // Reached only with no thumbnail view, no target and no full-size view outside
                    // preload, which loadImage would also reject.
                    return Observable.empty();
                }
            } else {
                // A normal thumbnail ImageView, load normal
                return loadImage();
            }
        }

        /**
         * These setters are called by Builder.build. The pipelines read the fields when they run,
         * not when load() is called, so values set before subscription are the ones used.
         */
        protected void setWidth(int width) {
            this.width = width;
        }

        protected void setMaxPixels(long maxPixels) {
            this.maxPixels = maxPixels;
        }

        protected void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        protected void setThumbnailView(ImageView imageView) {
            this.thumbnailView = imageView;
        }

        protected void setTransitionOptions(TransitionOptions transitionOptions) {
            this.transitionOptions = transitionOptions;
        }

        protected void setTarget(ImageViewTarget target) {
            this.target = target;
        }

        protected void setFullSizeView(SubsamplingScaleImageView fullSizeView) {
            this.fullSizeView = fullSizeView;
        }

        protected void setDrawableListener(DrawableRequestListener drawableListener) {
            this.drawableListener = drawableListener;
        }

        protected void setFileListener(FileRequestListener fileListener) {
            this.fileListener = fileListener;
        }

        protected void setPreload(boolean preload) {
            this.preload = preload;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        protected void setPixelThreshold(long pixelThreshold) {
            this.pixelThreshold = pixelThreshold;
        }

        public void setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
        }

        protected void setFullSize(boolean fullSize) {
            this.fullSize = fullSize;
        }

        /**
         * Unset numeric options stay -1. build() swaps in defaults for maxPixels and
         * pixelThreshold only, while width and height keep -1, which means "no override".
         */
        public static class Builder {
            private Context context;
            private ContentLink contentLink;
            private ContentLinkApi api;
            private ImageView thumbnailView;
            private SubsamplingScaleImageView fullSizeView;
            private ImageViewTarget target;
            private Fragment fragment;
            /**
             * -1 marks "not given"; for width and height loadImage treats any value of 0 or less
             * as unset.
             */
            private int width = -1;
            private int height = -1;
            private long maxPixels = -1;
            private boolean preload;
            private boolean prefetch;
            private boolean fullSize;
            private long pixelThreshold = -1;
            private DrawableRequestListener drawableListener = null;
            private FileRequestListener fileListener = null;
            private TransitionOptions transitionOptions = null;

            public Builder(Context context, ContentLink contentLink, ContentLinkApi api) {
                this.context = context;
                this.contentLink = contentLink;
                this.api = api;
            }

            public AsImage.Builder withWidth(int width) {
                this.width = width;
                return this;
            }

            public AsImage.Builder withMaxPixels(long maxPixels) {
                this.maxPixels = maxPixels;
                return this;
            }

            public AsImage.Builder withFragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            public AsImage.Builder withThumbnailView(ImageView imageView) {
                this.thumbnailView = imageView;
                return this;
            }

            public AsImage.Builder withTransitionOptions(TransitionOptions transitionOptions) {
                this.transitionOptions = transitionOptions;
                return this;
            }

            public AsImage.Builder withTarget(ImageViewTarget target) {
                this.target = target;
                return this;
            }

            public AsImage.Builder withFullSizeView(SubsamplingScaleImageView fullSizeView) {
                this.fullSizeView = fullSizeView;
                return this;
            }

            public AsImage.Builder withDrawableListener(DrawableRequestListener drawableListener) {
                this.drawableListener = drawableListener;
                return this;
            }

            public AsImage.Builder withFileListener(FileRequestListener fileListener) {
                this.fileListener = fileListener;
                return this;
            }

            public AsImage.Builder withPreload(boolean preload) {
                this.preload = preload;
                return this;
            }

            /**
             * Copies every option onto a new AsImage through its setters, filling maxPixels and
             * pixelThreshold first.
             */
            public LoadContentLinkHelper.AsImage build() {
                // Any -1, including one passed explicitly, becomes the pixel count of
                // Ranking.MEDIUM.
                if (this.maxPixels == -1) {
                    this.maxPixels = ContentLinkUtils.getPixelCount(Ranking.MEDIUM);
                }
                // The default threshold depends on the current connection, so it is fixed when
                // build() runs.
                if (this.pixelThreshold == -1) {
                    this.pixelThreshold = ReadyUtils.getContentLoadThresholdForConnection(context);
                }

                LoadContentLinkHelper.AsImage asImage = new LoadContentLinkHelper.AsImage(context, contentLink, api);
                asImage.setThumbnailView(thumbnailView);
                asImage.setFullSizeView(fullSizeView);
                asImage.setTarget(target);
                asImage.setFragment(fragment);
                asImage.setPreload(preload);
                asImage.setPrefetch(prefetch);
                asImage.setFullSize(fullSize);
                asImage.setWidth(width);
                asImage.setHeight(height);
                asImage.setMaxPixels(maxPixels);
                asImage.setPixelThreshold(pixelThreshold);
                asImage.setDrawableListener(drawableListener);
                asImage.setFileListener(fileListener);
                asImage.setTransitionOptions(transitionOptions);
                return asImage;
            }

            public AsImage.Builder withHeight(int height) {
                this.height = height;
                return this;
            }

            public AsImage.Builder withPixelThreshold(long pixelThreshold) {
                this.pixelThreshold = pixelThreshold;
                return this;
            }

            public AsImage.Builder withPrefetch(boolean prefetch) {
                this.prefetch = prefetch;
                return this;
            }

            public AsImage.Builder withFullSize(boolean fullSizeEnabled) {
                this.fullSize = fullSizeEnabled;
                return this;
            }
        }
    }

    /**
     * Plays the link's video variations in a ContentViewerView one at a time and emits the first
     * one that starts.
     */
    public static class AsVideo {
        private ContentLink contentLink;
        private ContentLinkApi api;
        ContentViewerView viewer;
        /**
         * Applied to the viewer before every replay, so each variation starts from the same
         * position.
         */
        long startTime;
        /**
         * cacheOnly changes when listeners are bound and keeps playback errors from marking a
         * domain as failed; it is also passed on to the viewer.
         */
        boolean cacheOnly;

        private AsVideo(final ContentLink contentLink, final ContentLinkApi api, final ContentViewerView viewer, long startTime, boolean cacheOnly) {
            this.contentLink = contentLink;
            this.api = api;
            this.viewer = viewer;
            this.startTime = startTime;
            this.cacheOnly = cacheOnly;
        }

        /**
         * Runs on the main thread for each link that populateContentLinkVariations emits; in
         * cacheOnly mode listeners are bound here instead of at the start of load().
         */
        private void onLinkReady(final ContentLink link) throws Exception {
            if (cacheOnly) {
                viewer.bindListeners();
            }
        }

        /**
         * Drops the empty results of variations that were skipped or failed to play.
         */
        private static boolean hasValue(Optional optional) throws Exception {
            return !optional.isEmpty();
        }

        /**
         * Returns an Observable that emits the first content link variation
         * which the viewer starts playing.
         */
        public Observable<ContentLink> load() {
            // Domains whose playback failed during this call; variations from these domains are
            // skipped later.
            final HashSet<ContentDomain> failedContentDomains = new HashSet<>();

            // Outside cacheOnly mode, listeners are bound right away on the calling thread, before
            // any variation is fetched.
            if (!cacheOnly) {
                viewer.bindListeners();
            }

            // The stream moves to the main thread for onLinkReady and then back to the io
            // scheduler for the variation transformer and the per-variation attempts.
            return api
                    .populateContentLinkVariations(contentLink)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(link -> onLinkReady(link))
                    .observeOn(Schedulers.io())
                    .compose(ContentLinkUtils.videoLinkTransformer())
                    .concatMap(new Function<ContentLink, ObservableSource<Optional<ContentLink>>>() {
                        @Override
                        public ObservableSource<Optional<ContentLink>> apply(ContentLink contentLink) throws Exception {
                            return Observable.create((ObservableEmitter<Optional<ContentLink>> emitter) -> {
                                // The domain is resolved from the variation's URL; a variation
                                // from an already-failed domain emits empty and concatMap moves
                                // on.
                                if (failedContentDomains.contains(ContentDomain.resolveContentDomain(contentLink.getFormattedUrl()))) {
                                    emitter.onNext(Optional.empty());
                                    emitter.onComplete();
                                    return;
                                }

                                // The viewer is set up for this variation and then replayed; its
                                // listener completes the emitter with the started link or with
                                // empty on error, which moves concatMap to the next variation.
                                viewer.setContentLink(contentLink);
                                viewer.setStartTime(startTime);
                                viewer.setCacheOnly(cacheOnly);
                                viewer.setListener(new ContentViewerView.PlayContentListener() {
                                    @Override
                                    public void onContentStarted(ContentLink contentLink) {
                                        emitter.onNext(Optional.of(contentLink));
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onContentError(Throwable throwable) {
                                        // In cacheOnly mode an error skips only this variation,
                                        // while in playback mode it blocks the whole domain.
                                        if (!cacheOnly) {
                                            failedContentDomains.add(contentLink.getContentDomain());
                                        }

                                        emitter.onNext(Optional.empty());
                                        emitter.onComplete();
                                    }
                                });
                                viewer.replay();
                            });
                        }
                    }, 1)
                    .filter((Optional optional) -> hasValue(optional))
                    .firstOrError()
                    .map((Optional optional) -> (ContentLink) optional.get())
                    .toObservable()
                    .compose(RxAndroidUtils.logErrorsObservable());
        }

        /**
         * The link, API and viewer are required; startTime defaults to 0 and cacheOnly to false.
         */
        public static class Builder {
            private ContentLink contentLink;
            private ContentLinkApi api;
            private ContentViewerView viewer;
            private long startTime = 0;
            private boolean cacheOnly = false;

            // Required properties are passed in the constructor
            public Builder(ContentLink contentLink, ContentLinkApi api, ContentViewerView viewer) {
                this.contentLink = contentLink;
                this.api = api;
                this.viewer = viewer;
            }

            public AsVideo.Builder withStartTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public AsVideo.Builder withCacheOnly(boolean cacheOnly) {
                this.cacheOnly = cacheOnly;
                return this;
            }

            public AsVideo build() {
                AsVideo asVideo = new AsVideo(contentLink, api, viewer, startTime, cacheOnly);
                return asVideo;
            }
        }
    }
}
