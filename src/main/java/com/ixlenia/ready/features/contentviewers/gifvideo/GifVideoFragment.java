/*
 * Shows a GIF or video full screen, expanding it out of the thumbnail it was opened from and
 * collapsing it back on exit. Two loads start in onCreateView: a still image from
 * LoadContentLinkHelper.AsImage and a playable link from AsVideo. Whichever arrives first calls
 * animateEntry, which sizes the view and animates it from the thumbnail rectangle in the launching
 * intent's ImageViewInfo. onBackPressed reverses that animation using the translation, scale and
 * clip rectangles that animateEntry stored in fields, then calls the activity's onBackPressed
 * again. A download button resolves the media URL (a DASH playlist for VREDDIT links) and queues
 * files with DownloadService.
 */
package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ixlenia.listeners.DrawableRequestListener;
import com.ixlenia.listeners.animator.OnAnimationEndOrCancelListener;
import com.ixlenia.model.DrawableResponse;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.collection.CollectionActivity;
import com.ixlenia.ready.features.contentviewers.contentviewerview.ContentViewerView;
import com.ixlenia.ready.features.contentviewers.model.ContentDomain;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.features.download.DownloadService;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.other.eventbus.SharedElementViewVisibilityEvent;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.view.interfaces.OverrideBackPressed;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.PermissionUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class GifVideoFragment extends BaseFragment implements OverrideBackPressed {

    @Inject
    StreamableApi streamableApi;

    @Inject
    GfycatApi gfycatApi;

    @Inject
    ContentLinkApi contentLinkApi;

    @BindView(R.id.bottom_bar_container)
    View bottombarContainer;
    @BindView(R.id.fragment_gifvideo_download_icon_imageview_container)
    View downloadIconImageViewContainer;

    @BindView(R.id.content_viewer_view_container)
    View contentViewerViewContainer;

    @BindView(R.id.layout_container)
    View layoutContainer;

    @BindView(R.id.fragment_gifvideo_contentviewerview)
    ContentViewerView contentViewerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * The view that is moved, scaled and clipped during entry; onCreateView sets it to
     * contentViewerViewContainer.
     */
    private View animatedContainer;
    private ImageView imageView;

    /**
     * Holds both load subscriptions so onBackPressed and onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean isLoaded = false;
    /**
     * Set when a download is asked for before the real media URL is known; onLinkReady starts the
     * download once the link resolves.
     */
    private boolean shouldDownloadOnLoad = false;
    /**
     * The link resolved by the video loader, used by startDownload when the original link is
     * neither VREDDIT nor a direct media type.
     */
    private ContentLink loadedContentLink = null;
    /**
     * True when the caller sent ImageViewInfo with a scale type; only then are
     * SharedElementViewVisibilityEvents posted.
     */
    private boolean hasScaleType = false;
    /**
     * True when ImageViewInfo exists but has no scale type; the exit animation then fades the
     * viewer out in its last 50 ms.
     */
    private boolean hasNoScaleType = false;


    /**
     * Scale that makes the fitted view match the thumbnail; set by animateEntry outside card mode,
     * reused by onBackPressed to shrink back. Stays 1 in card mode.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * Card mode only: the thumbnail-sized clip band at the start of entry, which becomes the end
     * of the exit clip animation.
     */
    private Rect targetRect = new Rect();
    /**
     * Card mode only: the clip rectangle copied when the entry's top clip animation ends, used as
     * the start of the exit clip animation.
     */
    private Rect clipRect = new Rect();
    /**
     * Offset from the final layout position to the thumbnail's position; the entry starts here and
     * the exit returns here.
     */
    private int translationX;
    private int translationY;

    /**
     * True only for card layouts with thumbnail cropping and a scale type; entry then expands a
     * clip band instead of scaling.
     */
    private boolean isCardMode = false;
    /**
     * While true, back presses are routed to onBackPressed for the collapse animation. That method
     * sets it false at the end so the next back press goes through normally.
     */
    private boolean shouldAnimateExit = true;
    /**
     * Runs the delayed progress-bar reveal, so onDrawableLoaded can cancel it by removing this
     * handler's callbacks.
     */
    private Handler handler = new Handler();
    private boolean isDetached = false;

    /**
     * The start time lets playback resume at the same position. onBackPressed reports the position
     * back through the activity result under the same key.
     */
    public static GifVideoFragment newInstance(ContentLink contentLinkWrapper, long startTimeInMillis, int tintColor) {
        GifVideoFragment fragment = new GifVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_content_link", contentLinkWrapper);
        bundle.putLong("bundle_key_playable_content_start_time", startTimeInMillis);
        bundle.putInt("bundle_key_tint_color", tintColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set on the first sized entry so the image and video loaders do not both run it; fittedHeight
     * is kept for the card-mode exit.
     */
    private boolean isSizing = false;
    private int fittedHeight;
    /**
     * Fits the media into layoutContainer by aspect ratio. With a 1080x1920 container and ratio
     * 1.78, the height is 1080/1.78 = 607. With ratio 0.5 the height would be 2160, which is more
     * than 1920, so it becomes height 1920 and width 960. Does nothing once pendingRefresh is set,
     * because the screen is already closing.
     */
    private void animateEntry(final float aspectRatio) {
        if (pendingRefresh) {
            return;
        }

        if (isSizing) {
            return;
        }

        // Null when the launching intent has no thumbnail info. The else branch then only fades
        // the background in and fills the height.
        ImageViewInfo imageViewInfo = getImageViewInfo();
        if (imageViewInfo != null) {
            isSizing = true;
            int fittedWidth = layoutContainer.getWidth();
            fittedHeight = (int) (layoutContainer.getWidth()/aspectRatio);
            if (fittedHeight > layoutContainer.getHeight()) {
                fittedHeight = layoutContainer.getHeight();
                fittedWidth = (int) (layoutContainer.getHeight()*aspectRatio);
            }

            // Card mode clips a band the thumbnail's height out of the middle of the fitted view.
            // With fitted height 607 and a thumbnail height of 304, the band is top 151, bottom
            // 455. The two animators below then open it to 0 and 607.
            if (isCardMode) {
                final Rect clipBounds = new Rect();
                clipBounds.top = (fittedHeight-imageViewInfo.getHeight())/2;
                clipBounds.left = 0;
                clipBounds.right = imageViewInfo.getWidth();
                clipBounds.bottom = clipBounds.top + imageViewInfo.getHeight();
                // Copy the starting band now, because the animators mutate clipBounds in place.
                this.targetRect.top = clipBounds.top;
                this.targetRect.bottom = clipBounds.bottom;
                this.targetRect.left = clipBounds.left;
                this.targetRect.right = clipBounds.right;
                animatedContainer.setClipBounds(clipBounds);

                {
                    final int startTop = clipBounds.top;
                    // Animated value goes 0 to 151, and updateClipTopOffset sets top = 151 -
                    // value, so top moves from 151 to 0 over 200 ms.
                    ValueAnimator clipRectAnim = ObjectAnimator.ofInt(0, startTop);
                    clipRectAnim.addUpdateListener((animation) -> updateClipTopOffset(clipBounds, startTop, animation));
                    clipRectAnim.addListener(new OnAnimationEndOrCancelListener() {
                        @Override
                        public void onAnimationEndOrCancel(Animator animation) {
                            // Snapshot of the clip when the top animation ends; onBackPressed
                            // animates from this back to targetRect.
                            clipRect.top = clipBounds.top;
                            clipRect.bottom = clipBounds.bottom;
                            clipRect.left = clipBounds.left;
                            clipRect.right = clipBounds.right;
                        }
                    });
                    clipRectAnim.setStartDelay(0);
                    clipRectAnim.setDuration(200);
                    clipRectAnim.start();
                }

                {
                    final int startBottom = clipBounds.bottom;
                    // Value goes 0 to fittedHeight - startBottom, and updateClipBottomOffset adds
                    // it to startBottom. For example, 455 + 152 = 607.
                    ValueAnimator clipRectAnim = ObjectAnimator.ofInt(0, fittedHeight - startBottom);
                    clipRectAnim.addUpdateListener((animation) -> updateClipBottomOffset(clipBounds, startBottom, animation));
                    clipRectAnim.setStartDelay(0);
                    clipRectAnim.setDuration(200);
                    clipRectAnim.start();
                }
            }

            // The size must be set before scale and translation, since they are measured against
            // the fitted size.
            ViewUtils.setWidth(animatedContainer, fittedWidth);
            ViewUtils.setHeight(animatedContainer, fittedHeight);

            // Scale reduces to thumbnail size / fitted size. For example, 1 - (1080 - 540)/1080 =
            // 0.5 for a 540 px wide thumbnail.
            if (!isCardMode) {
                float scaleWidth = (float) (fittedWidth-imageViewInfo.getWidth()) / (float) fittedWidth;
                scaleX = (1f - scaleWidth);
                float scaleHeight = (float) (fittedHeight-imageViewInfo.getHeight()) / (float) fittedHeight;
                scaleY = (1f - scaleHeight);
                animatedContainer.setScaleX(scaleX);
                animatedContainer.setScaleY(scaleY);
            }

            int[] locationOnScreen = new int[2];
            animatedContainer.getLocationOnScreen(locationOnScreen);
            // The formula takes the scaled view's top to be centred in layoutContainer at height/2
            // - scaleY*fittedHeight/2. The status bar height is subtracted because the thumbnail's
            // top is in screen coordinates.
            translationX = imageViewInfo.getLeft() - locationOnScreen[0];
            translationY = (int) ((imageViewInfo.getTop() - (layoutContainer.getHeight()/2 - (scaleY*fittedHeight)/2f)) - AndroidUtils.getStatusBarHeight(getContext()));
            if (isCardMode) {
                // In card mode there is no scaling, so the view is shifted up by half the height
                // difference to line the clip band up with the thumbnail.
                translationY -= (fittedHeight-imageViewInfo.getHeight())/2;
            }

            animatedContainer.setTranslationX(translationX);
            animatedContainer.setTranslationY(translationY);
            // Fades the backdrop to black over the same 200 ms as the motion. Outside
            // CollectionActivity the activity title is recoloured in step.
            ValueAnimator bgColorAnim = AnimUtils.createColorAnimator(ContextCompat.getColor(getActivity(), R.color.transparent_black), ContextCompat.getColor(getActivity(), R.color.md_black_1000));
            bgColorAnim.setDuration(200);
            bgColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {@Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!(getActivity() instanceof CollectionActivity)) {
                    HackyUtils.setActivityTitle(getActivity(), (Integer) animation.getAnimatedValue());
                }
                layoutContainer.setBackgroundColor((Integer) animation.getAnimatedValue());
            }});
            bgColorAnim.start();

            animatedContainer.animate()
                    .translationX(0)
                    .translationY(0)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(AnimUtils.DEFAULT_INTERPOLATOR)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // When no collapse animation will follow, the thumbnail is made
                            // visible again right away, since no exit animation will restore it.
                            if (!shouldAnimateExit && hasScaleType) {
                                EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                            }
                            // Removes the card clip and switches to FIT_CENTER once the view has
                            // its full size, so the whole frame shows.
                            animatedContainer.setClipBounds(null);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();

            animatedContainer.setVisibility(View.VISIBLE);
            // Posted 25 ms after the expanded copy becomes visible, so hiding the thumbnail does
            // not leave a blank frame.
            AndroidUtils.postDelayed(25, new Runnable() {
                @Override
                public void run() {
                    if (hasScaleType) {
                        EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.INVISIBLE));
                    }
                }
            });
        }
        else {
            ValueAnimator bgColorAnim = AnimUtils.createColorAnimator(ContextCompat.getColor(getActivity(), R.color.transparent_black), ContextCompat.getColor(getActivity(), R.color.md_black_1000));
            bgColorAnim.setDuration(200);
            bgColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!(getActivity() instanceof CollectionActivity)) {
                        HackyUtils.setActivityTitle(getActivity(), (Integer) animation.getAnimatedValue());
                    }
                    layoutContainer.setBackgroundColor((Integer) animation.getAnimatedValue());
                }
            });
            bgColorAnim.start();
            animatedContainer.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewUtils.setHeight(animatedContainer, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Entry helpers ("Offset" variants) move a clip edge relative to its start on
     * animatedContainer. Exit helpers set the edge to the animated value directly on
     * contentViewerView. Each call reapplies the mutated rect.
     */
    private void updateClipBottomOffset(Rect rect, int diff, ValueAnimator valueAnimator) {
        rect.bottom = diff + (int) valueAnimator.getAnimatedValue();
        animatedContainer.setClipBounds(rect);
    }

    private void updateClipBottom(Rect rect, ValueAnimator valueAnimator) {
        rect.bottom = (int) valueAnimator.getAnimatedValue();
        contentViewerView.setClipBounds(rect);
    }

    private void updateClipTopOffset(Rect rect, int diff, ValueAnimator valueAnimator) {
        rect.top = diff - (int) valueAnimator.getAnimatedValue();
        animatedContainer.setClipBounds(rect);
    }

    private void updateClipTop(Rect rect, ValueAnimator valueAnimator) {
        rect.top = (int) valueAnimator.getAnimatedValue();
        contentViewerView.setClipBounds(rect);
    }

    /**
     * Getting DownloadManager by class needs API 23. On older platforms that call throws
     * NoSuchMethodError and the download button is hidden.
     */
    private void setupDownloadButton() {
        TouchDelegateManager.expandTouchArea(downloadIconImageViewContainer, 3);
        downloadIconImageViewContainer.setOnClickListener((v) -> startDownload(getContentLink()));

        try {
            getActivity().getSystemService(DownloadManager.class);
        } catch (NoSuchMethodError e) {
            downloadIconImageViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults to 0 when no start time was stored.
     */
    private long getStartTime() {
        return getArguments().getLong("bundle_key_playable_content_start_time", 0);
    }

    private ContentLink getContentLink() {
        return getArguments().getParcelable("bundle_key_content_link");
    }

    private int getTintColor() {
        return getArguments().getInt("bundle_key_tint_color");
    }

    /**
     * Thumbnail geometry is passed as JSON in the activity intent, not in the fragment arguments.
     * Null means no shared-element animation.
     */
    private ImageViewInfo getImageViewInfo() {
        String json = getActivity().getIntent().getStringExtra("bundle_key_image_view_info");
        if (json == null) {
            return null;
        }

        return GsonUtils.fromJson(json, ImageViewInfo.class);
    }

    private boolean shouldShowCollapseExitAnim() {
        return getActivity().getIntent().getBooleanExtra("bundle_key_should_show_collapse_exit_anim", false);
    }

    private void animateBottomBarIn() {
        AnimUtils.createTranslationYAnimator(bottombarContainer, 0, 0).start();
    }

    /**
     * Both the root view and the viewer forward to one shared detector. Its result tells the
     * framework whether the touch was consumed.
     */
    private static boolean onViewTouch(GestureDetectorCompat gestureDetectorCompat, View v, MotionEvent event) {
        return gestureDetectorCompat.onTouchEvent(event);
    }

    private static boolean onContentViewerTouch(GestureDetectorCompat gestureDetectorCompat, View v, MotionEvent event) {
        return gestureDetectorCompat.onTouchEvent(event);
    }

    /**
     * Nothing happens until write-storage permission is held. If it is requested,
     * onRequestPermissionsResult calls this again on grant. The toast shows in every branch once
     * permission is present.
     */
    protected void startDownload(ContentLink contentLink) {
        if (PermissionUtils.ensureWriteStoragePermission(GifVideoFragment.this)) {
            if (contentLink.getContentDomain() == ContentDomain.VREDDIT) {
                final String url = contentLink.getUrl();
                // Reads the DASH playlist to find the video and audio streams
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                        try {
                            // The "\\A" delimiter reads the whole playlist as one token. The first
                            // BaseURL value is queued as the video track. An empty list makes
                            // get(0) throw, and that is reported through onError and logged by
                            // logErrorsObservable.
                            String dashUrl = url + "/DASHPlaylist.mpd";
                            URL link;
                            try {
                                link = new URL(dashUrl);
                                Scanner sc = null;
                                try {
                                    sc = new Scanner(link.openStream(), StandardCharsets.UTF_8.toString());
                                    sc.useDelimiter("\\A");
                                    String propertyList = sc.hasNext() ? sc.next() : "";
                                    List<String> substrings = StringUtils.substringsBetween(propertyList, "<BaseURL>", "</BaseURL>");
                                    DownloadService.enqueueDownloadWithName(getActivity(), url + "/" + substrings.get(0), url + "_video", "mp4");

                                    // A separate audio file is queued only when one extracted
                                    // BaseURL equals "audio" exactly.
                                    if (substrings.contains("audio")) {
                                        DownloadService.enqueueDownloadWithName(getActivity(), url + "/audio", url + "_audio", "mp4");
                                    }
                                    e.onComplete();
                                } finally {
                                    if (sc != null) {
                                        sc.close();
                                    }
                                }
                            }
                            catch (Exception e2) {
                                e.onError(e2);
                            }
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                }).compose(RxAndroidUtils.logErrorsObservable())
                        .subscribe();
            } else if (contentLink.getContentType() == ContentType.DIRECT_GIF || contentLink.getContentType() == ContentType.DIRECT_GIFV || contentLink.getContentType() == ContentType.DIRECT_VIDEO) {
                shouldDownloadOnLoad = false;
                String url = contentLink.getUrl();
                DownloadService.enqueueDownloadWithName(getActivity(), url, url, url.endsWith(".gifv") ? "mp4" : null);
            } else if (loadedContentLink != null) {
                shouldDownloadOnLoad = false;
                String url = loadedContentLink.getUrl();
                DownloadService.enqueueDownloadWithName(getActivity(), url, url, url.endsWith(".gifv") ? "mp4" : null);
            } else {
                shouldDownloadOnLoad = true;
            }
            Toast.makeText(getActivity(), "Downloading (Primitive beta implementation)", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets callers turn the collapse animation off, in which case back presses are not
     * intercepted.
     */
    public void setOverrideBackPressed(boolean shouldAnimateExit) {
        this.shouldAnimateExit = shouldAnimateExit;
    }

    @Override
    public boolean shouldOverrideOnBackPressed() {
        return shouldAnimateExit;
    }

    /**
     * Runs the collapse animation instead of closing at once. pendingRefresh is set first so a
     * load finishing mid-exit does not restart animateEntry.
     */
    @Override
    public void onBackPressed() {
        pendingRefresh = true;

        if (getActivity() == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);

        int tintColor = getTintColor();
        // Integer.MAX_VALUE as the tint argument means the progress bar is left untinted.
        if (tintColor != Integer.MAX_VALUE) {
            ViewUtils.tintProgressBar(progressBar, tintColor);
        }

        Intent intent = getActivity().getIntent();
        // Returns the current playback position in the result intent under the same start-time
        // key.
        intent.putExtra("bundle_key_playable_content_start_time", contentViewerView.getExoVideoView().getCurrentPosition());
        getActivity().setResult(Activity.RESULT_OK, intent);
        disposables.dispose();

        // Reverses the card clip from the saved clipRect to the original band at fittedHeight with
        // CENTER_CROP. It runs for 180 ms (200 * 0.9), so the crop finishes before the 200 ms
        // move.
        if (isCardMode) {
            ViewUtils.setHeight(contentViewerView, fittedHeight);
            contentViewerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Rect clipBounds = clipRect;
            {
                ValueAnimator clipRectAnim = ObjectAnimator.ofInt(clipRect.top, targetRect.top);
                clipRectAnim.addUpdateListener((animation) -> updateClipTop(clipBounds, animation));
                clipRectAnim.setDuration((int) (200*.9));
                clipRectAnim.start();
            }

            {
                ValueAnimator clipRectAnim = ObjectAnimator.ofInt(clipRect.bottom, targetRect.bottom);
                clipRectAnim.addUpdateListener((animation) -> updateClipBottom(clipBounds, animation));
                clipRectAnim.setDuration((int) (200*.9));
                clipRectAnim.start();
            }
        }
        ValueAnimator bgColorAnim = AnimUtils.createColorAnimator(ContextCompat.getColor(getActivity(), R.color.md_black_1000), ContextCompat.getColor(getActivity(), R.color.transparent_black));
        bgColorAnim.setDuration(200);
        bgColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {@Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (getActivity() == null) return;
            // The status bar colour follows the fade, with alpha forced to 0.
            AndroidUtils.setWindowStatusBarColor(getActivity(), ColorUtils.withAlpha((int)animation.getAnimatedValue(), 0));
            layoutContainer.setBackgroundColor((int) animation.getAnimatedValue());
        }});
        bgColorAnim.start();

        // Animates contentViewerView back to the translation and scale that animateEntry computed.
        contentViewerView.animate()
                .translationX(translationX)
                .translationY(translationY)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .setDuration(200)
                .setInterpolator(AnimUtils.DEFAULT_INTERPOLATOR)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        AnimUtils.createTranslationYAnimator(bottombarContainer, 0, bottombarContainer.getHeight()).setDuration(200).start();
                        // Swaps the GIF and video views for the still image while the view
                        // shrinks.
                        contentViewerView.getImageview().setVisibility(View.VISIBLE);
                        contentViewerView.getGifImageView().setVisibility(View.GONE);
                        contentViewerView.getExoVideoView().setVisibility(View.GONE);
                        if (hasNoScaleType) {
                            ValueAnimator alphaAnim = AnimUtils.fadeTo(contentViewerView, 0);
                            alphaAnim.setDuration(50);
                            // The start delay is 200 - 50 = 150 ms, so the fade takes the last 50
                            // ms of the collapse.
                            alphaAnim.setStartDelay(Math.max(0, animation.getDuration() - alphaAnim.getDuration()));
                            alphaAnim.start();
                        }

                        // In list layouts without the expand animation, the thumbnail is shown and
                        // the viewer hidden 150 ms in, 50 ms before the fade ends. The runnable
                        // checks getContext() again because the fragment may be gone by then.
                        if (getContext() != null && ReadyPrefs.getItemViewLayout(getContext()).isList() && !ReadyPrefs.shouldShowListExpandAnimWhenOpeningContent(getContext())) {
                            AndroidUtils.postDelayedOnMainThread((int) (bgColorAnim.getDuration()-50), new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;

                                    if (hasScaleType) {
                                        EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                                    }
                                    contentViewerView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (hasScaleType) {
                            EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                        }
                        // Clearing the flag before calling the activity's onBackPressed again
                        // makes that second call close the screen instead of coming back here.
                        shouldAnimateExit = false;
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
        AndroidUtils.setKeepScreenOn(getActivity(), true);
        // The collapse exit only happens when the launching intent asks for it; otherwise back
        // closes directly.
        shouldAnimateExit = shouldShowCollapseExitAnim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gif_video, container, false);
        ButterKnife.bind(this, view);

        contentViewerView.bindMediaController(view);
        // Brings the bottom bar in 500 ms after the view is created.
        AndroidUtils.postDelayedOnMainThread(500, () -> animateBottomBarIn());
        setupDownloadButton();
        final GestureDetectorCompat gestureDetectorCompat;
        gestureDetectorCompat = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap anywhere acts as back, including the collapse animation when it is
                // enabled.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        view.setOnTouchListener((v, event) -> onViewTouch(gestureDetectorCompat, v, event));
        contentViewerView.setOnTouchListener((v, event) -> onContentViewerTouch(gestureDetectorCompat, v, event));
        contentViewerView.setTintColor(getTintColor());

        ContentLink contentLink = getContentLink();

        ViewUtils.setTextOrHide(contentViewerView.getContentTypeLabelTextView(), ContentViewerViewUtils.getLinkTypeLabel(contentLink));
        animatedContainer = contentViewerViewContainer;
        imageView = contentViewerView.getImageview();

        ImageViewInfo imageViewInfo = getImageViewInfo();
        // hasScaleType and hasNoScaleType are both false when there is no ImageViewInfo. When it
        // exists, exactly one of them is true.
        hasScaleType = imageViewInfo != null && imageViewInfo.getScaleType() != null;
        hasNoScaleType = imageViewInfo != null && imageViewInfo.getScaleType() == null;

        // The spinner appears only if loading takes more than 300 ms; onDrawableLoaded cancels
        // this through the handler.
        AndroidUtils.postDelayed(300, handler, new Runnable() {
            @Override
            public void run() {
                ViewUtils.tintProgressBar(progressBar, ReadyThemeManager.getPrimaryColor());
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        if (imageViewInfo != null) {
            isCardMode = ReadyPrefs.getItemViewLayout(getContext()).isCard() && ReadyPrefs.shouldCropCardThumbnail(getContext()) && imageViewInfo.getScaleType() != null;
        }

        disposables.add(new LoadContentLinkHelper.AsImage.Builder(getActivity(), getContentLink(), contentLinkApi)
                .withFragment(GifVideoFragment.this)
                .withWidth(ReadyUtils.getCardHeight(ReadyPrefs.getItemViewLayout(getActivity())))
                .withMaxPixels(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
                .withPixelThreshold(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
                .withTarget(new DrawableImageViewTarget(this.imageView) {

                    @Override
                    protected void setResource(Drawable resource) {
                        // The drawable is set by the drawable listener instead
                    }

                })
                .withDrawableListener(new DrawableRequestListener() {
                    @Override
                    public void onDrawableLoaded(DrawableResponse response) {
                        if (pendingRefresh) {
                            return;
                        }

                        SafeUtils.removeCallbacksSafely(handler);
                        progressBar.setVisibility(View.GONE);
                        int height = response.getDrawable().getIntrinsicHeight();
                        // A 400x200 drawable gives a ratio of 2.0.
                        final float aspectRatio = response.getDrawable().getIntrinsicWidth() / (float) height;
                        animateEntry(aspectRatio);
                        // The drawable is set after sizing so it first shows at the fitted size.
                        imageView.setImageDrawable(response.getDrawable());
                    }

                    @Override
                    public void onDrawableLoadFailed(Throwable throwable) {

                    }
                })
                .build()
                .load()
                .subscribe());

        disposables.add(new LoadContentLinkHelper.AsVideo.Builder(getContentLink(), contentLinkApi, contentViewerView)
                .withStartTime(getStartTime())
                .build()
                .load()
                .doOnNext(new Consumer<ContentLink>() {
                    // Stores the resolved link, runs any deferred download, and tries the entry
                    // animation with the video's aspect ratio. The isSizing guard makes it do
                    // nothing if the image already sized the view.
                    public void onLinkReady(ContentLink loadedContentLink) throws Exception {
                        GifVideoFragment.this.loadedContentLink = loadedContentLink;
                        if (shouldDownloadOnLoad) {
                            startDownload(loadedContentLink);
                        }

                        animateEntry(contentViewerView.getExoVideoView().getAspectRatio());
                    }

                    @Override
                    public void accept(@NonNull ContentLink contentLink) throws Exception {
                        onLinkReady(contentLink);
                    }
                })
                .subscribe());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any late load callback from animating, turns off keep-screen-on, and cancels both
        // loads before releasing the viewer.
        pendingRefresh = true;
        AndroidUtils.setKeepScreenOn(getActivity(), false);
        SafeUtils.disposeSafely(disposables);
        contentViewerView.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and playing in onResume keeps playback tied to the fragment being visible.
        contentViewerView.getExoVideoView().pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9301 is handled. On grant it retries the download for the original
        // content link; on denial it shows a snackbar.
        if (requestCode == 9301) {
            // user has allowed this permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(getContentLink());
            } else {
                SnackbarUtils.makeSnackbarForActivity(getActivity(), "Storage permission required", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contentViewerView.getExoVideoView().play();
    }

    @Override
    public int provideStatusBarColor() {
        // Black matches the fully faded-in backdrop from animateEntry.
        return ContextCompat.getColor(getContext(), R.color.md_black_1000);
    }

    @Override
    public int provideToolbarColor() {
        return ContextCompat.getColor(getContext(), R.color.md_black_1000);
    }
}
