/*
 * Shows one image full screen: a medium-sized drawable first appears in a PhotoView, and the full
 * file is then handed to a SubsamplingScaleImageView for deep zoom. When the host activity's
 * intent carries ImageViewInfo JSON for the on-screen thumbnail, the drawable is first placed at
 * that thumbnail's position and size. It then moves, scaled or clipped, up to full size.
 * onBackPressed plays the reverse before re-issuing the back press. Loading runs through
 * LoadContentLinkHelper, whose drawable and file callbacks share isAnimatingSubsampling to decide
 * which view ends up visible. The pendingRefresh flag, set on destroy and on back, makes late load
 * callbacks return early.
 */
package com.ixlenia.ready.features.contentviewers.image;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixlenia.listeners.DrawableRequestListener;
import com.ixlenia.listeners.FileRequestListener;
import com.ixlenia.listeners.animator.OnAnimationEndOrCancelListener;
import com.ixlenia.model.DrawableResponse;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.collection.CollectionActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.features.download.DownloadService;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.other.eventbus.SharedElementViewVisibilityEvent;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.view.interfaces.OverrideBackPressed;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.PermissionUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;
import com.github.chrisbanes.photoview.PhotoView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Implements OverrideBackPressed: shouldOverrideOnBackPressed exposes overrideBackPressed, and
 * onBackPressed runs the collapse animation.
 */
public class ImageFragment extends BaseFragment implements OverrideBackPressed {
    //region Views
    @BindView(R.id.fragment_image_download_icon_imageview_container)
    View downloadIconImageViewContainer;
    @BindView(R.id.fragment_image_imageview)
    PhotoView thumbnailImageView;
    @BindView(R.id.fragment_image_subsamplingscaleimageview)
    SubsamplingScaleImageView subsamplingScaleImageView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.content_framelayout)
    View layoutContainer;

    //endregion

    //region Instance Variables
    private boolean zoomEnabled = true;

    /**
     * Holds the image load subscription. It is disposed in onDestroy and again at the start of
     * onBackPressed, so a back press stops any load still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * thumbnailOffsetY and thumbnailOffsetX are the translation that puts the enlarged view back
     * over its source thumbnail. They are computed once in onDrawableLoaded and reused as the exit
     * animation's target in onBackPressed.
     */
    int thumbnailOffsetY;
    int thumbnailOffsetX;
    /**
     * True only when an ImageViewInfo is present and has a scale type. Every
     * SharedElementViewVisibilityEvent posted in this class is gated on it.
     */
    boolean hasSharedElement = false;
    /**
     * True when an ImageViewInfo is present but has no scale type, so it never overlaps
     * hasSharedElement. The exit animation then fades the thumbnail out over its last 50 ms.
     */
    private boolean hasNoScaleType = false;
    /**
     * Start and end scale of the thumbnail relative to its fitted size, e.g. a 540 px source in a
     * 1080 px fit gives 0.5. Both stay 1 when useClipAnimation is on, because clipping replaces
     * scaling.
     */
    float thumbnailScaleX = 1f;
    float thumbnailScaleY = 1f;
    /**
     * Height the drawable takes when fitted to the container, capped at the container height.
     * onBackPressed reuses it to restore the view height and to compute the clip offset.
     */
    int scaledHeight;
    /**
     * Clip band matching the source thumbnail's visible area; the exit animation shrinks the clip
     * back to it.
     */
    Rect collapsedClipBounds = new Rect();
    /**
     * Copy of the expand clip when the top clip animator ends or is cancelled; it is the starting
     * rectangle for the exit clip animation.
     */
    Rect currentClipBounds = new Rect();
    /**
     * Set in onCreateView when three conditions hold: the layout is card-based, card thumbnails
     * are cropped, and the ImageViewInfo has a scale type. The thumbnail then expands by widening
     * a clip rectangle instead of by scaling.
     */
    boolean useClipAnimation = false;
    /**
     * Returned by shouldOverrideOnBackPressed. It starts from an intent extra and is cleared when
     * the image is taller than the container. It is also cleared just before onBackPressed
     * re-issues the activity's back press.
     */
    boolean overrideBackPressed = true;
    /**
     * True while the thumbnail expand animation runs. The file and image-loaded callbacks check it
     * so the subsampling view is not revealed mid-animation.
     */
    boolean isAnimatingSubsampling = false;
    /**
     * Carries the delayed progress bar show. onDrawableLoaded removes its callbacks, so the
     * spinner appears only when loading takes longer than 100 ms.
     */
    Handler handler = new Handler();
    //endregion

    //region Dependency Injection
    @Inject
    ContentLinkApi contentLinkApi;
    //endregion

    //region Constructors
    public ImageFragment() {
    }

    /**
     * Stores the ContentLink under the argument key that getContentLink reads back, so the link
     * survives fragment recreation.
     */
    public static ImageFragment newInstance(ContentLink contentLink) {
        ImageFragment imageFragment = new ImageFragment();

        Bundle args = new Bundle();
        args.putParcelable("bundle_key_content_link", contentLink);
        imageFragment.setArguments(args);

        return imageFragment;
    }

    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before onCreateView, which passes contentLinkApi to the loader.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);

        // Reads the host intent, so the fragment must already be attached to an activity at this
        // point.
        overrideBackPressed = shouldShowCollapseExitAnim();
    }

    /**
     * Binds views and wires tap and zoom gestures on both image views. It then starts the load:
     * the drawable callback plays the enter animation and the file callback fills the subsampling
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_imageview, container, false);
        ButterKnife.bind(this, rootView);
        setupDownloadButton();
        rootView.setOnClickListener((View view) -> closeOnTap(view));
        final ImageViewInfo imageViewInfo = getImageViewInfo();
        // With no ImageViewInfo, both this flag and hasNoScaleType are false and the plain fade
        // path is used on load.
        hasSharedElement = imageViewInfo != null && imageViewInfo.getScaleType() != null;
        hasNoScaleType = imageViewInfo != null && imageViewInfo.getScaleType() == null;
        thumbnailImageView.setZoomTransitionDuration(200);
        // A confirmed single tap on the thumbnail closes the viewer through the activity's back
        // handling.
        thumbnailImageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener can outlive the view binding, so a null view declines the event.
                if (thumbnailImageView == null) {
                    return false;
                }

                try {
                    float scale = thumbnailImageView.getScale();
                    float x = e.getX();
                    float y = e.getY();

                    // Toggles around the tap point: any scale below maximum jumps to maximum, and
                    // maximum drops back to minimum.
                    if (scale < thumbnailImageView.getMaximumScale()) {
                        thumbnailImageView.setScale(thumbnailImageView.getMaximumScale(), x, y, true);
                    } else {
                        thumbnailImageView.setScale(thumbnailImageView.getMinimumScale(), x, y, true);
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {
                    // An index error thrown while scaling is only logged at verbose level; the
                    // double tap is still reported as consumed.
                    Timber.v(exception, "Error during double tap");
                }

                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        subsamplingScaleImageView.setDoubleTapZoomDuration(200);
        // Allows up to 16x zoom on the full-resolution image, with 200 ms double-tap zoom steps.
        subsamplingScaleImageView.setMaxScale(16f);
        subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        thumbnailImageView.setOnViewTapListener((View view, float x, float y) -> {
            exitOnTap(view, x, y);
        });

        subsamplingScaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // Ignores images that finish decoding after destroy or a back press.
                if (pendingRefresh) {
                    return;
                }

                float imageWidth = subsamplingScaleImageView.getSWidth();
                float viewWidth = subsamplingScaleImageView.getWidth();
                float scale = subsamplingScaleImageView.getScale();
                // Fit-to-width scale, e.g. a 2000 px wide image in a 1000 px view gives 0.5.
                float scaleRatio = viewWidth / imageWidth;
                float scaleOffset = scale - scaleRatio;

                // Animates only when the current scale is more than 0.2 away from fit. Scale 1.0
                // against ratio 0.5 gives an offset of 0.5 and min(650 * 0.5, 800) = 325 ms. The
                // 800 ms cap is reached at offsets of about 1.23 and above.
                if (Math.abs(scaleOffset) > 0.2f) {
                    ValueAnimator scaleAnimator = AnimUtils.createFloatAnimator(scale, scaleRatio);
                    scaleAnimator.setDuration((long) Math.min(650 * Math.abs(scaleOffset), 800f));
                    scaleAnimator.setInterpolator(AnimUtils.ZOOM_INTERPOLATOR);
                    scaleAnimator.addUpdateListener((ValueAnimator animator) -> {
                        subsamplingScaleImageView.setScaleAndCenter((Float) animator.getAnimatedValue(), new PointF(0, 0));
                    });

                    scaleAnimator.start();
                }

                // While the thumbnail is still expanding, the swap is left to that animation's end
                // listener.
                if (!isAnimatingSubsampling) {
                    subsamplingScaleImageView.setVisibility(View.VISIBLE);
                    thumbnailImageView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {
                // Falls back to pinch zoom on the thumbnail when the full image cannot be decoded.
                thumbnailImageView.setZoomable(true);
                subsamplingScaleImageView.setVisibility(View.GONE);
            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });

        // With the default zoomEnabled of true, the thumbnail starts non-zoomable and becomes
        // zoomable only after a full-image error. With false, it is zoomable at once and no
        // full-size view is passed to the loader.
        thumbnailImageView.setZoomable(!zoomEnabled);
        subsamplingScaleImageView.setVisibility(View.GONE);
        // Delays the spinner by 100 ms on the shared handler so fast loads never show it.
        AndroidUtils.postDelayed(100, handler, new Runnable() {
            @Override
            public void run() {
                ViewUtils.tintProgressBar(progressBar, ReadyThemeManager.getPrimaryColor());
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        if (imageViewInfo != null) {
            // All three conditions must hold; without an ImageViewInfo the flag keeps its default
            // of false.
            useClipAnimation = ReadyPrefs.getItemViewLayout(getContext()).isCard() && ReadyPrefs.shouldCropCardThumbnail(getContext()) && imageViewInfo.getScaleType() != null;
        }

        // The requested width comes from the card height of the current layout setting. Both the
        // pixel cap and the pixel threshold use the MEDIUM ranking's pixel count.
        disposables.add(new LoadContentLinkHelper.AsImage.Builder(getActivity(), getContentLink(), contentLinkApi)
                .withFragment(this)
                .withWidth(ReadyUtils.getCardHeight(ReadyPrefs.getItemViewLayout(getActivity())))
                .withMaxPixels(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
                .withPixelThreshold(ContentLinkUtils.getPixelCount(Ranking.MEDIUM))
                .withTarget(new DrawableImageViewTarget(thumbnailImageView) {
                    // The drawable listener below sets the image itself
                    @Override
                    protected void setResource(Drawable drawable) {

                    }
                })
                .withDrawableListener(new DrawableRequestListener() {
                    @Override
                    public void onDrawableLoaded(DrawableResponse response) {
                        // Late drawables arriving after destroy or a back press are dropped.
                        if (pendingRefresh) {
                            return;
                        }

                        // Cancels the pending spinner show if it has not fired yet.
                        SafeUtils.removeCallbacksSafely(handler);
                        progressBar.setVisibility(View.GONE);

                        if (imageViewInfo != null) {
                            // Fits the drawable to the container width, e.g. 800x1200 in a 1080 px
                            // wide container gives ratio 1.5 and scaledHeight 1620.
                            float imageHeightRatio = (float) response.getDrawable().getIntrinsicHeight() / (float) response.getDrawable().getIntrinsicWidth();
                            int finalWidth = layoutContainer.getWidth();
                            scaledHeight = (int) (layoutContainer.getWidth() * imageHeightRatio);

                            // Too tall to fit: the height becomes the container height and the
                            // width shrinks to keep the ratio. For example, ratio 3 in a 1920 px
                            // high container gives width 640. Back presses are then no longer
                            // overridden.
                            if (scaledHeight > layoutContainer.getHeight()) {
                                scaledHeight = layoutContainer.getHeight();
                                finalWidth = (int) ((float) layoutContainer.getHeight() / imageHeightRatio);
                                overrideBackPressed = false;
                            }

                            if (useClipAnimation) {
                                Rect clipRect = new Rect();
                                // Centers a band as tall as the source thumbnail within the fitted
                                // image: a 300 px source and scaledHeight 1620 give top 660 and
                                // bottom 960.
                                clipRect.top = (scaledHeight - imageViewInfo.getHeight()) / 2;
                                clipRect.left = 0;
                                clipRect.right = imageViewInfo.getWidth();
                                clipRect.bottom = clipRect.top + imageViewInfo.getHeight();

                                // Saved so onBackPressed can animate back to the same band.
                                collapsedClipBounds.top = clipRect.top;
                                collapsedClipBounds.bottom = clipRect.bottom;
                                collapsedClipBounds.left = clipRect.left;
                                collapsedClipBounds.right = clipRect.right;

                                thumbnailImageView.setClipBounds(clipRect);
                                final int startTop = clipRect.top;
                                // Moves the clip top from the band position up to 0 over 200 ms,
                                // e.g. from 660 to 0.
                                ValueAnimator animator = ObjectAnimator.ofInt(new int[]{0, startTop});
                                animator.addUpdateListener((ValueAnimator animation) -> {
                                    int newValue = (Integer) animation.getAnimatedValue();
                                    Timber.v("animatedValue = " + String.valueOf(newValue));
                                    // clipRect is shared with the bottom clip animator below; each
                                    // animator updates only its own edge before reapplying the
                                    // rectangle.
                                    if (useClipAnimation) {
                                        clipRect.top = startTop - newValue;
                                        Timber.v("animatedValue clip = " + String.valueOf(clipRect.top));
                                        thumbnailImageView.setClipBounds(clipRect);
                                    }
                                });

                                animator.addListener(new OnAnimationEndOrCancelListener() {
                                    @Override
                                    public void onAnimationEndOrCancel(Animator animator) {
                                        // Records the expanded clip as the starting point for the
                                        // exit clip animation.
                                        currentClipBounds.top = clipRect.top;
                                        currentClipBounds.bottom = clipRect.bottom;
                                        currentClipBounds.left = clipRect.left;
                                        currentClipBounds.right = clipRect.right;
                                    }
                                });

                                animator.setStartDelay(0);
                                animator.setDuration(200);
                                animator.start();

                                final int startBottom = clipRect.bottom;
                                // Grows the clip bottom from the band's bottom to scaledHeight,
                                // e.g. from 960 to 1620, in step with the top animator.
                                ValueAnimator clipBottomAnimator = ObjectAnimator.ofInt(new int[]{0, scaledHeight - startBottom});
                                clipBottomAnimator.setStartDelay(0);
                                clipBottomAnimator.setDuration(200);
                                clipBottomAnimator.addUpdateListener((ValueAnimator animation) -> {
                                    int newValue = (Integer) animation.getAnimatedValue();
                                    clipRect.bottom = startBottom + newValue;
                                    Timber.v("ClipBoundsBottomAnim animatedValue = " + String.valueOf(newValue) + ", " + String.valueOf(clipRect.bottom));
                                    thumbnailImageView.setClipBounds(clipRect);
                                });

                                clipBottomAnimator.start();
                            }

                            // Sizes the view to its fitted full size before the scale and
                            // translation offsets are applied.
                            ViewUtils.setImageWidth(thumbnailImageView, finalWidth);
                            ViewUtils.setImageHeight(thumbnailImageView, scaledHeight);

                            if (!useClipAnimation) {
                                // Equals source size divided by fitted size, e.g. 1 - (1080 - 540)
                                // / 1080 = 0.5, so the view starts exactly as large as the source
                                // thumbnail.
                                thumbnailScaleX = 1f - ((float) (finalWidth - imageViewInfo.getWidth()) / (float) finalWidth);
                                thumbnailScaleY = 1f - ((float) (scaledHeight - imageViewInfo.getHeight()) / (float) scaledHeight);
                                thumbnailImageView.setScaleX(thumbnailScaleX);
                                thumbnailImageView.setScaleY(thumbnailScaleY);
                            }

                            // Measures where the untranslated view sits now, so the X offset moves
                            // it onto the source's left edge.
                            final int[] posArr = new int[2];
                            thumbnailImageView.getLocationOnScreen(posArr);
                            thumbnailOffsetX = imageViewInfo.getLeft() - posArr[0];
                            // scaledTopSpacing is the scaled view height, and scaleSpacing is
                            // where the top of a box that tall lands when centred in the
                            // container, e.g. 960 - 300 / 2 = 810. A source top of 500 with a 72
                            // px status bar then gives 500 - 810 - 72 = -382.
                            final float scaledTopSpacing = thumbnailScaleY * (float) scaledHeight;
                            final float layoutContainerHalfHeight = layoutContainer.getHeight() / 2;
                            final float scaleSpacing = layoutContainerHalfHeight - scaledTopSpacing / 2f;
                            thumbnailOffsetY = (int) (imageViewInfo.getTop() - scaleSpacing - AndroidUtils.getStatusBarHeight(getContext()));
                            thumbnailImageView.setTranslationX(thumbnailOffsetX);
                            thumbnailImageView.setTranslationY(thumbnailOffsetY);

                            // A 20 ms background fade from transparent to opaque black. The
                            // animated color also goes to HackyUtils.setActivityTitle unless the
                            // host is a CollectionActivity.
                            final ValueAnimator colorAnimation = AnimUtils.createColorAnimator(ContextCompat.getColor(getActivity(), R.color.transparent_black), ContextCompat.getColor(getActivity(), R.color.md_black_1000));
                            colorAnimation.setDuration(20);
                            colorAnimation.addUpdateListener((ValueAnimator animator) -> {
                                if (!(getActivity() instanceof CollectionActivity)) {
                                    HackyUtils.setActivityTitle(getActivity(), (int) animator.getAnimatedValue());
                                }
                                layoutContainer.setBackgroundColor((int) animator.getAnimatedValue());
                            });
                            colorAnimation.start();

                            // Animates from the source thumbnail's position and size to the fitted
                            // layout in 200 ms.
                            thumbnailImageView.animate()
                                    .translationX(0)
                                    .translationY(0)
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setDuration(200)
                                    .setInterpolator(AnimUtils.TRANSITION_INTERPOLATOR)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            isAnimatingSubsampling = true;
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            isAnimatingSubsampling = false;
                                            if (hasSharedElement) {
                                                EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                                            }

                                            // Whichever finishes last reveals the full image. The
                                            // subsampling view is shown here, but the thumbnail is
                                            // hidden only if the file has already decoded;
                                            // otherwise onImageLoaded hides it later.
                                            subsamplingScaleImageView.setVisibility(View.VISIBLE);
                                            if (subsamplingScaleImageView.isImageLoaded()) {
                                                thumbnailImageView.setVisibility(View.GONE);
                                            }
                                            thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            thumbnailImageView.setClipBounds(null);
                                            ViewUtils.setImageHeight(thumbnailImageView, -1);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            // A cancelled expand clears the flag and posts the
                                            // VISIBLE event but leaves the views unswapped.
                                            isAnimatingSubsampling = false;
                                            if (hasSharedElement) {
                                                EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();

                            thumbnailImageView.setVisibility(View.VISIBLE);
                            thumbnailImageView.setImageDrawable(response.getDrawable());
                            // Posted 25 ms after the drawable is set, so the INVISIBLE event
                            // follows the enlarged thumbnail's first appearance.
                            AndroidUtils.postDelayed(25, new Runnable() {
                                @Override
                                public void run() {
                                    if (hasSharedElement) {
                                        EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.INVISIBLE));
                                    }
                                }
                            });
                        } else {
                            // Without ImageViewInfo there is no enter motion: a 200 ms background
                            // fade runs, and both views are shown at once.
                            final ValueAnimator colorAnimation = AnimUtils.createColorAnimator(ContextCompat.getColor(getActivity(), R.color.transparent_black), ContextCompat.getColor(getActivity(), R.color.md_black_1000));
                            colorAnimation.setDuration(200);
                            colorAnimation.addUpdateListener((ValueAnimator animator) -> {
                                if (!(getActivity() instanceof CollectionActivity)) {
                                    HackyUtils.setActivityTitle(getActivity(), (int) animator.getAnimatedValue());
                                }
                                layoutContainer.setBackgroundColor((int) animator.getAnimatedValue());
                            });
                            colorAnimation.start();
                            thumbnailImageView.setVisibility(View.VISIBLE);
                            thumbnailImageView.setImageDrawable(response.getDrawable());
                            subsamplingScaleImageView.setVisibility(View.VISIBLE);
                            thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewUtils.setImageHeight(thumbnailImageView, -1);
                        }
                    }

                    @Override
                    public void onDrawableLoadFailed(Throwable exception) {

                    }

                })
                .withFullSizeView(zoomEnabled ? subsamplingScaleImageView : null)
                .withFileListener(new FileRequestListener() {
                    @Override
                    public void onFileLoaded(File file) {
                        // Made visible for setImage, then set to INVISIBLE while the thumbnail
                        // animates; the expand animation's end listener shows it again.
                        subsamplingScaleImageView.setVisibility(View.VISIBLE);
                        ImageSource imageSource = ImageSource.uri(file.getAbsolutePath());
                        subsamplingScaleImageView.setImage(imageSource);
                        if (isAnimatingSubsampling) {
                            subsamplingScaleImageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFileLoadFailed(Throwable exception) {
                        // If the full file fails, pinch zoom is enabled on the thumbnail instead.
                        thumbnailImageView.setZoomable(true);
                    }
                })
                .build()
                .load()
                .subscribe());

        return rootView;
    }


    /**
     * Root view taps close the viewer through the activity's back press; the view argument is
     * unused.
     */
    private void closeOnTap(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * PhotoView tap handler; the coordinates are unused, and the result matches closeOnTap.
     */
    private void exitOnTap(View view, float x, float y) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks late load callbacks to be ignored before the subscription is disposed.
        pendingRefresh = true;
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the subsampling view's decoded image resources when the view hierarchy goes
        // away.
        subsamplingScaleImageView.recycle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9301 is handled; a grant in the first slot retries the download.
        if (requestCode == 9301) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage(getContentLink());
            } else {
                Toast.makeText(getActivity(), "Downloading (Rough Beta Implementation)", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //endregion

    //region Public Methods
    @Override
    public int provideStatusBarColor() {
        // Status bar and toolbar are both solid black to match the viewer background.
        return ContextCompat.getColor(getContext(), R.color.md_black_1000);
    }

    @Override
    public int provideToolbarColor() {
        return ContextCompat.getColor(getContext(), R.color.md_black_1000);
    }

    /**
     * Enqueues the download only when PermissionUtils reports write storage permission. A later
     * grant with request code 9301 calls this method again.
     */
    protected void downloadImage(ContentLink contentLink) {
        if (PermissionUtils.ensureWriteStoragePermission(this)) {
            String url = contentLink.getUrl();
            // Links that are not DIRECT_IMAGE get .jpg appended to the formatted URL, e.g. x
            // becomes x.jpg; direct image links are used as is.
            String originalLink = contentLink.getContentType() != ContentType.DIRECT_IMAGE
                    ? contentLink.getFormattedUrl() + ".jpg"
                    : contentLink.getFormattedUrl();

            DownloadService.enqueueDownload(getActivity(), originalLink);
            Toast.makeText(getActivity(), "Downloading (Primitive beta implementation)", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called before onCreateView, which reads zoomEnabled to set the thumbnail's starting
     * zoomability and to decide whether a full-size view is passed to the loader.
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Calls made before onCreate are overwritten there, since onCreate assigns the flag from the
     * intent extra.
     */
    public void setOverrideBackPressed(boolean overrideBackPressed) {
        this.overrideBackPressed = overrideBackPressed;
    }

    @Override
    public boolean shouldOverrideOnBackPressed() {
        return overrideBackPressed;
    }

    /**
     * Reverses the enter transition: the background fades to transparent while the clip or scale
     * returns to the source band and position over 200 ms. It then clears overrideBackPressed and
     * re-issues the activity's back press.
     */
    @Override
    public void onBackPressed() {
        // Set first so load callbacks arriving during the exit are dropped.
        pendingRefresh = true;
        if (getActivity() == null) {
            return;
        }
        // Stops any load still running; onDestroy disposes the same composite again later.
        disposables.dispose();
        if (hasSharedElement) {
            EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.INVISIBLE));
        }
        final ValueAnimator colorAnimation = AnimUtils.createColorAnimator(ContextCompat.getColor(getActivity(), R.color.md_black_1000), ContextCompat.getColor(getActivity(), R.color.transparent_black));
        long duration = 200;
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener((ValueAnimator animator) -> {
            if (getActivity() == null) {
                return;
            }
            // The status bar receives the animated color with its alpha forced to 0.
            AndroidUtils.setWindowStatusBarColor(getActivity(), ColorUtils.withAlpha((int) animator.getAnimatedValue(), 0));
            layoutContainer.setBackgroundColor((int) animator.getAnimatedValue());
        });
        colorAnimation.start();

        int verticalOffset = 0;

        if (useClipAnimation) {
            ViewUtils.setImageHeight(thumbnailImageView, scaledHeight);
            // The clipped band starts this far below the view's top, so the Y target is lifted by
            // it: scaledHeight 1620 and a 300 px source give 660.
            verticalOffset = (scaledHeight - getImageViewInfo().getHeight()) / 2;
            final Rect clipBounds = currentClipBounds;
            ValueAnimator topClipAnimator = ObjectAnimator.ofInt(new int[]{currentClipBounds.top, collapsedClipBounds.top});
            topClipAnimator.addUpdateListener((ValueAnimator animator) -> {
                clipBounds.top = (int) animator.getAnimatedValue();
                thumbnailImageView.setClipBounds(clipBounds);
                // The max height follows the clip height on each top-edge frame.
                thumbnailImageView.setMaxHeight(clipBounds.height());
            });
            // The clip animators run 90 percent of the 200 ms, i.e. 180 ms, so the band is reached
            // before the move ends.
            long clipDuration = (int) (duration * 0.9);
            topClipAnimator.setDuration(clipDuration);

            topClipAnimator.start();

            ValueAnimator bottomClipAnimator = ObjectAnimator.ofInt(new int[]{currentClipBounds.bottom, collapsedClipBounds.bottom});
            bottomClipAnimator.addUpdateListener((ValueAnimator animator) -> {
                clipBounds.bottom = (int) animator.getAnimatedValue();
                thumbnailImageView.setClipBounds(clipBounds);
            });
            bottomClipAnimator.setDuration(clipDuration);
            bottomClipAnimator.start();
        }

        // Targets the offsets and scales recorded in onDrawableLoaded. If no drawable has loaded
        // yet, these are still 0 and 1, so the view animates in place.
        thumbnailImageView.animate()
                .translationX(thumbnailOffsetX)
                .translationY(thumbnailOffsetY - verticalOffset)
                .scaleX(thumbnailScaleX)
                .scaleY(thumbnailScaleY)
                .setDuration(duration)
                .setInterpolator(AnimUtils.TRANSITION_INTERPOLATOR)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The thumbnail takes over from the subsampling view for the whole exit.
                        thumbnailImageView.setVisibility(View.VISIBLE);
                        subsamplingScaleImageView.setVisibility(View.GONE);
                        if (hasNoScaleType) {
                            ValueAnimator fadeOutAnimator = AnimUtils.fadeTo(thumbnailImageView, 0f);
                            fadeOutAnimator.setDuration(50);
                            // Starts the 50 ms fade at 150 ms so it ends together with the 200 ms
                            // move.
                            fadeOutAnimator.setStartDelay(Math.max(0, animation.getDuration() - fadeOutAnimator.getDuration()));
                            fadeOutAnimator.start();
                        }

                        // In list layout with the list expand animation turned off, the thumbnail
                        // is hidden and the VISIBLE event is posted 150 ms in (200 - 50), before
                        // the move ends.
                        if (getContext() != null && ReadyPrefs.getItemViewLayout(getContext()).isList() && !ReadyPrefs.shouldShowListExpandAnimWhenOpeningContent(getContext())) {
                            AndroidUtils.postDelayedOnMainThread((int) (colorAnimation.getDuration() - 50), new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) {
                                        return;
                                    }

                                    if (hasSharedElement) {
                                        EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                                    }
                                    thumbnailImageView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (hasSharedElement) {
                            EventBus.getDefault().post(new SharedElementViewVisibilityEvent(View.VISIBLE));
                        }
                        // Cleared before re-issuing, so shouldOverrideOnBackPressed returns false
                        // during the re-issued back press.
                        overrideBackPressed = false;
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
                }).start();
    }

    //endregion

    //region Private Methods
    private boolean shouldShowCollapseExitAnim() {
        // False when the extra is missing; getActivity must be non-null, which holds from onCreate
        // on.
        return getActivity().getIntent().getBooleanExtra("bundle_key_should_show_collapse_exit_anim", false);
    }

    private ImageViewInfo getImageViewInfo() {
        // Returns null when the extra is absent; otherwise it parses a fresh ImageViewInfo from
        // JSON on each call.
        String imageViewInfoJson = getActivity().getIntent().getStringExtra("bundle_key_image_view_info");
        if (imageViewInfoJson == null) {
            return null;
        } else {
            return GsonUtils.fromJson(imageViewInfoJson, ImageViewInfo.class);
        }
    }

    private void setupDownloadButton() {
        TouchDelegateManager.expandTouchArea(downloadIconImageViewContainer, 3f);
        downloadIconImageViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(getContentLink());
            }
        });

        // getSystemService(Class) is missing on older platforms; hide the download button there
        try {
            getActivity().getSystemService(DownloadManager.class);
        } catch (NoSuchMethodError dnfe) {
            downloadIconImageViewContainer.setVisibility(View.GONE);
        }
    }

    private ContentLink getContentLink() {
        // Reads the ContentLink stored by newInstance, so the fragment must have been created
        // there for the arguments to exist.
        return getArguments().getParcelable("bundle_key_content_link");
    }
    //endregion
}
