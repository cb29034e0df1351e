/*
 * Observable source that shows a subreddit's icon, circle-cropped, in an ImageView through Glide.
 * On subscribe it picks one of three sources in order: a cached PNG in the app cache's
 * subreddit_icons folder, a URI from SubredditUtils.subredditIconUris while top icons have not
 * been downloaded, or a bundled asset chosen from the subreddit name. Every path sends the loaded
 * model and completion, or an error, to both the optional SuccessFailCallback and the emitter.
 * When no source applies, it fails with IgnoreException and clears the view. Each Glide call first
 * checks that the context's activity is not destroyed; the asset load and the clears are posted to
 * the main looper.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ixlenia.listeners.SuccessFailCallback;
import com.ixlenia.model.IgnoreException;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.Arrays;

final class SubredditUtils$1 implements ObservableOnSubscribe<Object> {
    /**
     * str builds the cache file path and is used for the GIF flag and asset matching; str2 is only
     * used, lowercased, as the key into subredditIconUris.
     */
    SubredditUtils$1(Context context, String str, SuccessFailCallback successFailCallback, ImageView imageView, String str2) {
        this.context = context;
        this.subredditName = str;
        this.callback = successFailCallback;
        this.view = imageView;
        this.lookupName = str2;
    }

    /**
     * Reports through the sibling listener class, which also clears the view on failure. If the
     * activity is destroyed it returns without touching the callback or emitter, so the subscriber
     * gets no terminal event.
     */
    private void loadUri(Context context, Uri uri, RequestOptions requestOptions, final SuccessFailCallback callback, final ObservableEmitter observableEmitter, ImageView imageView) {
        if (AndroidUtils.isActivityDestroyed(context)) return;
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .listener(new SubredditUtils$1$4(this, callback, observableEmitter, context, imageView))
                .into(imageView);
    }

    /**
     * Guarded like loadUri, so a destroyed activity skips the clear rather than calling Glide.with
     * on it.
     */
    private static void clearImage(Context context, final ImageView imageView) {
        if (AndroidUtils.isActivityDestroyed(context)) return;
        Glide.with(context).clear(imageView);
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
        final Uri uri;
        // Every path uses this circle crop; only the cached-file path adds a signature.
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        // For subredditName "pics" this is <cacheDir>/subreddit_icons/pics.png. The name is not
        // lowercased, so "Pics" would look for a different file.
        final File iconFile = new File(context.getCacheDir() + "/subreddit_icons/" + subredditName + ".png");
        if (iconFile.exists()) {
            // The cache key comes from file size and modification time. For example, a 2048-byte
            // file modified at 1000 gives "2048_1000", so rewriting the file at the same path
            // changes the key and Glide does not reuse an older decode.
            final RequestOptions diskCacheStrategy = requestOptions.signature(new ObjectKey(iconFile.length() + "_" + iconFile.lastModified()));
            // The preference marks this cached file as an animated GIF, so it is decoded with
            // asGif first.
            if (ReadyPrefs.hasSubredditIconActuallyGif(context, subredditName)) {
                // Like every destroyed-activity guard in this method, returning here leaves the
                // emitter without any event.
                if (AndroidUtils.isActivityDestroyed(context)) return;
                Glide.with(context)
                        .asGif()
                        .load(iconFile)
                        .apply(diskCacheStrategy)
                        .listener(new RequestListener<GifDrawable>() {
                            // The GIF decode failed, so the same file and options are retried as a
                            // plain drawable, posted to the main looper. This GIF failure is never
                            // reported to the callback or the emitter; only the retry's outcome
                            // is.
                            @Override public boolean onLoadFailed(GlideException e, Object o, final Target<GifDrawable> target, boolean b) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override public void run() {
                                        if (AndroidUtils.isActivityDestroyed(context)) return;
                                        Glide.with(context)
                                                .load(iconFile)
                                                .apply(diskCacheStrategy)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                        // Loading as a GIF failed but loading as a plain image worked, so drop the GIF flag
                                                        ReadyPrefs.removeSubredditIconActuallyGif(context, subredditName);

                                                        // Reached only when the plain retry succeeds, after
                                                        // the GIF flag has been removed, so later subscribes
                                                        // go straight to the plain-image branch.
                                                        if (callback != null) callback.onSuccess(o);
                                                        emitter.onNext(o);
                                                        emitter.onComplete();
                                                        return false;
                                                    }

                                                    // Both decodes failed, so the error is reported. The
                                                    // GIF flag stays set, so the next subscribe tries
                                                    // asGif again.
                                                    @Override public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                        if (callback != null) callback.onFailure(e);
                                                        emitter.onError(e);
                                                        return false;
                                                    }
                                                })
                                                .into(view);
                                    }
                                });
                                // Returning false lets Glide run its default failure handling on
                                // the GIF target before the posted retry loads into the same view.
                                return false;
                            }

                            @Override public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                                if (callback != null) callback.onSuccess(o);
                                emitter.onNext(o);
                                emitter.onComplete();
                                return false;
                            }
                        })
                        .into(view);
            }
            else {
                if (AndroidUtils.isActivityDestroyed(context)) return;
                Glide.with(context)
                        .load(iconFile)
                        .apply(diskCacheStrategy)
                        .listener(new RequestListener<Drawable>() {
                            @Override public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // Only the plain-image success paths from the cache file and the
                                // remote URI log the resource; the GIF paths and asset loads do
                                // not.
                                GlideUtils.logGlideResource(drawable, o, dataSource);
                                if (callback != null) callback.onSuccess(o);
                                emitter.onNext(o);
                                emitter.onComplete();
                                return false;
                            }

                            @Override public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                if (callback != null) callback.onFailure(e);
                                emitter.onError(e);
                                return false;
                            }
                        })
                        .into(view);
            }
        }
        else {
            // The remote map is consulted only until top icons are marked downloaded; after that,
            // a missing cache file goes straight to the asset fallback. The key is lowercased, so
            // lookupName "AskReddit" looks up "askreddit".
            if (!ReadyPrefs.hasDownloadedTopSubredditIcons(context) && SubredditUtils.subredditIconUris.containsKey(lookupName.toLowerCase())) {
                if (AndroidUtils.isActivityDestroyed(context)) return;
                // No signature is applied here, so Glide caches this load by the URI alone.
                Glide.with(context)
                        .load(SubredditUtils.subredditIconUris.get(lookupName.toLowerCase()))
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                GlideUtils.logGlideResource(drawable, o, dataSource);
                                if (callback != null) callback.onSuccess(o);
                                emitter.onNext(o);
                                emitter.onComplete();
                                return false;
                            }

                            @Override public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                if (callback != null) callback.onFailure(e);
                                emitter.onError(e);
                                return false;
                            }
                        })
                        .into(view);
            }
            else {
                // The first matching branch wins. For example, a name listed in
                // eighteenPlusSubreddits that also contains "twitter" gets the eighteen_plus icon.
                // The contains checks are case-sensitive, unlike the list lookups and
                // equalsIgnoreCase.
                if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.eighteenPlusSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/eighteen_plus.png");
                }
                else if (subredditName.contains("twitter")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/twitter.png");
                }
                else if (subredditName.equalsIgnoreCase("lifehacks") || subredditName.contains("lifeprotips")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/lightbulb.png");
                }
                else if (subredditName.equalsIgnoreCase("gatekeeping")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/caution_sign.png");
                }
                else if (subredditName.equalsIgnoreCase("oldschoolcool")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/sunglasses.png");
                }
                else if (subredditName.equalsIgnoreCase("starterpacks")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/package.png");
                }
                else if (subredditName.contains("facebook")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/facebook.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.redditSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/reddit.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.newspaperSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/newspaper.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.voteSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/vote.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.roundFaceSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/round_face_white_24dp.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.roundGifSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/round_gif_white_24dp.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.cashSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/cash.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.moneySubreddits), subredditName)) {
                    // Two separate lists share the cash icon.
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/cash.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.androidSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/android.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.forkKnifeSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/fork_knife.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.filmstripSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/filmstrip.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.gamepadSubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/gamepad.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.dogSubreddits), subredditName) || CollectionsUtils
                        .containsIgnoreCase(Arrays.asList(SubredditUtils.puppySubreddits), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/dog.png");
                }
                else if (CollectionsUtils.containsIgnoreCase(Arrays.asList(SubredditUtils.earthSubredditsA), subredditName) || CollectionsUtils
                        .containsIgnoreCase(Arrays.asList(SubredditUtils.earthSubredditsB), subredditName) || CollectionsUtils
                        .containsIgnoreCase(Arrays.asList(SubredditUtils.earthSubredditsC), subredditName)) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/earth.png");
                }
                else if (subredditName.contains("memes")) {
                    uri = Uri.parse("file:///android_asset/subreddit_fallback_icons/reddit.png");
                }
                else {
                    // Null marks that no asset matched, which the failure path below handles.
                    uri = null;
                }
                if (uri != null) {
                    // The values are copied into finals for the lambda, and the load is posted to
                    // the main looper, where loadUri runs its own destroyed-activity check.
                    Handler handler = new Handler(Looper.getMainLooper());
                    final Context context = this.context;
                    final Uri forwardingUri = uri;
                    final RequestOptions requestOptions2 = requestOptions;
                    final SuccessFailCallback successFailCallback = this.callback;
                    final ObservableEmitter observableEmitter = emitter;
                    final ImageView imageView = this.view;
                    handler.post(() -> loadUri(context, forwardingUri, requestOptions2, successFailCallback, observableEmitter, imageView));
                    // This return keeps the no-icon failure below from also running once an asset
                    // has been chosen.
                    return;
                }
                // No source applies: the same IgnoreException goes to the callback and the
                // emitter, so callers can tell this case apart from a Glide load error.
                IgnoreException e = new IgnoreException("No fallback subreddit icon found");
                if (callback != null) callback.onFailure(e);
                emitter.onError(e);

                // Clearing after the error removes whatever the view showed before. clearImage
                // skips the clear if the activity has been destroyed by the time the post runs.
                new Handler(Looper.getMainLooper()).post(() -> clearImage(context, view));
            }
        }
    }

    final Context context;
    final ImageView view;
    final String lookupName;
    final String subredditName;
    /**
     * May be null; every report in this class checks it before use, while the emitter is always
     * signalled.
     */
    final SuccessFailCallback callback;
}
