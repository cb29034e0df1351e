/*
 * A FrameLayout that plays a ContentLink either as a GIF, loaded by Glide into gifImageView, or as
 * a video in exoVideoView, with a content-type label, a remaining-time countdown, seekbars and
 * sound and play toggles on top. Callers set the link, start time, cache-only flag and listener,
 * call bindListeners, and then replay; playLink reports an error if no link is set. Progress
 * display relies on two cooperating loops: a CountDownTimer ticker created by seekTo that moves
 * the seekbars by wall-clock time, and a Handler poll that runs syncProgress to correct the
 * countdown and seekbars against the player's real position. bindMediaController can move the
 * controls to an external container. reset clears the link, listener and playback state, so they
 * must be set again before the next replay.
 */
package com.ixlenia.ready.features.contentviewers.contentviewerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.ixlenia.model.IgnoreException;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.cache.video.AndroidVideoCache;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.cache.video.VideoCache;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.features.videoplayer.ExoVideoView;
import com.ixlenia.ready.features.videoplayer.VideoPlayerListener;
import com.ixlenia.ready.features.videoplayer.textureviewscaler.VideoScaleType;
import com.ixlenia.ready.other.glide.BetterRequestListener;
import com.ixlenia.ready.other.glide.GlideApp;
import com.ixlenia.ready.view.customviews.CountdownTextView;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

/**
 * The public replay, resume and pause methods post to the UI thread only when the context is an
 * Activity; with any other context they do nothing.
 */
public class ContentViewerView extends FrameLayout {

    //region Views
    @BindView(R.id.content_viewer_view_imageview)
    ImageView imageview;
    @BindView(R.id.content_viewer_view_exovideoview)
    ExoVideoView exoVideoView;
    @BindView(R.id.content_viewer_view_content_type_label_textview)
    TextView contentTypeLabelTextView;
    /**
     * Shown and hidden together with the label by startLabelFadeOut and resetViews.
     */
    public @BindView(R.id.content_viewer_view_content_type_label_textview_touch_container)
    View contentTypeLabelTextViewTouchContainer;
    @BindView(R.id.content_viewer_view_content_duration_countdownview)
    CountdownTextView contentDurationLeftCountdownTextView;
    @BindView(R.id.content_viewer_view_content_duration_touch_container)
    View contentDurationCountdownTouchContainer;
    @BindView(R.id.content_viewer_view_gifimageview)
    GifImageView gifImageView;
    @BindView(R.id.content_viewer_view_sound_toggle_imageview)
    ImageView contentSoundToggleImageView;
    /**
     * The media* views stay null until bindMediaController looks them up in the external
     * controller container.
     */
    private ImageView mediaSoundToggleImageView;
    @BindView(R.id.content_viewer_view_sound_toggle_touch_container)
    View contentSoundToggleTouchContainer;
    private View mediaSoundToggleTouchContainer;
    @BindView(R.id.content_viewer_view_content_controls_container)
    View contentControlsContainer;
    @BindView(R.id.content_viewer_view_seekbar)
    DiscreteSeekBar contentSeekbar;
    private DiscreteSeekBar mediaSeekbar;
    @BindView(R.id.content_viewer_view_play_toggle_imageview)
    ImageView contentPlayToggleImageView;
    private ImageView mediaPlayToggleImageView;
    @BindView(R.id.content_viewer_view_play_toggle_touch_container)
    View contentPlayToggleTouchContainer;
    private View mediaPlayToggleTouchContainer;
    //endregion Views

    //region UI
    private ObjectAnimator labelAnimator, countdownAnimator;
    /**
     * The ticker built by seekTo; each call to seekTo cancels the previous one before creating a
     * new one, so only one advances the seekbars at a time.
     */
    private CountDownTimer progressTimer;
    //endregion UI

    //region Listener
    private PlayContentListener listener;
    //endregion Listener

    //region Data
    private ContentLink contentLink;
    private ImageView.ScaleType scaleType;
    /**
     * Position in ms that playVideo seeks to; reset sets it back to 0.
     */
    private long startTime;
    /**
     * When true, a video plays only if one of the two video caches holds the URL, and a GIF loads
     * only from Glide's cache; reset clears it, so it applies to a single play.
     */
    private boolean cacheOnly;
    //endregion Data

    //region Metadata
    private boolean started;
    /**
     * True between a user's start and stop of dragging a seekbar; while it is set, progress
     * changes seek the player and syncProgress returns early.
     */
    private boolean seeking = false;
    /**
     * Flipped only by the external play toggle; onStopTrackingTouch resumes playback only while it
     * is false.
     */
    private boolean paused = false;
    /**
     * Set by tapping the countdown; onVideoLooped fades the countdown back in only while this is
     * true.
     */
    private boolean countdownAllowed = true;
    //endregion Metadata

    //region Info
    private int tintColor = Integer.MAX_VALUE;
    private int accentColor = Integer.MAX_VALUE;
    //endregion Info

    //region Poll/sync state
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Set when two polls read the same position; the next poll that sees movement takes the resume
     * branch of syncProgress.
     */
    private boolean stalled;
    /**
     * Taken from the player in onVideoStarted and zeroed by reset; fadeIn and fadeOut animate only
     * while it is above 0 and otherwise just hide the countdown.
     */
    private long duration;
    /**
     * At 250 ms, syncProgress runs about four times a second while polling.
     */
    private int pollIntervalMs = 250;
    /**
     * Starts at -1, which a non-negative player position never matches, so the first poll after a
     * reset is not taken as a stall.
     */
    private long lastPosition = -1;
    /**
     * The ticker's previous tick, counted in ms since the ticker started; seekTo zeroes it
     * together with creating a new ticker.
     */
    private long lastTick = 0L;
    //endregion Poll/sync state

    private boolean seekbarTouchable = true;
    /**
     * Starts true and is set to false by bindMediaController; while it is true, the built-in
     * seekbar's thumb is drawn transparent.
     */
    private boolean hasMediaController = true;

    /**
     * The alpha the video or GIF view had before it was faded to 1 on start; reset restores it on
     * both views when it is below 1.
     */
    private float originalAlpha = 1f;

    /**
     * Returns early if a fade-in is already running, so repeated calls from the label end, a loop
     * or a seek don't restart the 800 ms animation; a running fade-out is replaced by the new
     * fade-in.
     */
    private void fadeIn(final TextView tv) {
        if (duration > 0) {
            if (SafeUtils.isAnimatorRunning(countdownAnimator) && AnimUtils.isFadingIn(countdownAnimator)) {
                return;
            }

            tv.setVisibility(View.VISIBLE);
            countdownAnimator = AnimUtils.fadeIn(tv);
            countdownAnimator.setDuration(800);
            countdownAnimator.start();
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the whole controls strip act as the seek area; the seekbar's return value decides
     * whether the event is consumed.
     */
    private boolean onSeekbarTouch(View view, MotionEvent event) {
        return this.contentSeekbar.onTouchEvent(event);
    }

    private void toggleCountdown(View view) {
        // The countdown counts as shown only when it is visible with alpha at least 0.01, so a
        // view left at zero alpha by a fade is treated as hidden and is faded back in.
        if (ViewUtils.isVisible(contentDurationLeftCountdownTextView) && !(contentDurationLeftCountdownTextView.getAlpha() < 0.01)) {
            countdownAllowed = false;
            fadeOut(contentDurationLeftCountdownTextView);
        } else {
            countdownAllowed = true;
            fadeIn(contentDurationLeftCountdownTextView);
        }
    }

    /**
     * Unlike fadeIn, this starts from full alpha, and the end listener sets the view GONE after
     * 800 ms; calling end() on the animator, as resetViews does, also fires that listener.
     */
    private void fadeOut(final TextView tv) {
        if (duration > 0) {
            if (SafeUtils.isAnimatorRunning(countdownAnimator) && AnimUtils.isFadingOut(countdownAnimator)) {
                return;
            }

            tv.setVisibility(View.VISIBLE);
            tv.setAlpha(1.0f);
            countdownAnimator = AnimUtils.fadeOut(tv);
            countdownAnimator.setDuration(800);
            countdownAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            countdownAnimator.start();
            Timber.d(countdownAnimator.getValues().toString());
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Every constructor calls initViews, so the layout is inflated and bound however the view is
     * created.
     */
    public ContentViewerView(Context context) {
        super(context);
        initViews();
    }

    public ContentViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContentViewerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ContentViewerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    protected void inflateLayout() {
        inflate(getContext(), R.layout.layout_content_viewer_view_media_wrapper, this);
    }

    /**
     * Order matters: views must be bound before resetViews and setupSeekbars touch them. At this
     * point mediaSeekbar is still null, so only the content seekbar gets its listener here.
     */
    private void initViews() {
        inflateLayout();
        ButterKnife.bind(this);
        resetViews();

        TouchDelegateManager.expandTouchArea(contentDurationLeftCountdownTextView);
        exoVideoView.setCoverView(imageview);
        exoVideoView.setVolumeButton(contentSoundToggleImageView);

        setupSeekbars();
        updateSeekbarColors();
    }

    /**
     * Shows the play arrow while paused and the pause icon while playing; does nothing before
     * bindMediaController has found the icon.
     */
    private void updatePlayIcon() {
        if (mediaPlayToggleImageView != null) {
            if (paused == true) {
                mediaPlayToggleImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_white_24dp));
            } else {
                mediaPlayToggleImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pause_white_24dp));
            }
        }
    }

    /**
     * Runs from initViews and again from bindMediaController; the second run replaces the content
     * seekbar's listener and adds one to the media seekbar that now exists.
     */
    private void setupSeekbars() {
        updateControlsTouch();

        contentSeekbar.setMin(0);
        if (mediaSeekbar != null) {
            mediaSeekbar.setMin(0);
        }

        // The thumb is hidden while hasMediaController is true; otherwise the accent color wins
        // over the tint, and with neither set the thumb is left unchanged.
        if (hasMediaController == true) {
            contentSeekbar.setThumbColor(android.R.color.transparent, android.R.color.transparent);
        } else if (accentColor != Integer.MAX_VALUE) {
            contentSeekbar.setThumbColor(accentColor, accentColor);
        } else if (tintColor != Integer.MAX_VALUE) {
            contentSeekbar.setThumbColor(tintColor, tintColor);
        }

        contentSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only drags seek the player; setProgress calls from the ticker or from
                // syncProgress also reach this callback but are ignored. For example, with a 10000
                // ms video and value 4000, the countdown shows 6000 ms left.
                if (seeking) {
                    contentDurationLeftCountdownTextView.setText(CalendarUtils.formatDuration(Math.max(0, exoVideoView.getDuration() - value)));
                    exoVideoView.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                Timber.v("Seekbar onStartTouch");

                // Pauses the player and stops the ticker, the countdown and the poll so none of
                // them moves the seekbar against the drag.
                seeking = true;
                fadeIn(contentDurationLeftCountdownTextView);
                exoVideoView.pause();

                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                contentDurationLeftCountdownTextView.cancel();
                stopProgressPolling();

                // While dragging, the thumb becomes visible in the accent or tint color even if it
                // is normally transparent.
                if (accentColor != Integer.MAX_VALUE) {
                    contentSeekbar.setThumbColor(accentColor, accentColor);
                } else if (tintColor != Integer.MAX_VALUE) {
                    contentSeekbar.setThumbColor(tintColor, tintColor);
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Timber.v("Seekbar onStopTouch");

                // A stop without a matching start is ignored.
                if (!seeking) {
                    return;
                }

                seeking = false;

                if (paused != true) {
                    exoVideoView.play();
                }

                if (hasMediaController == true) {
                    contentSeekbar.setThumbColor(android.R.color.transparent, android.R.color.transparent);
                } else if (accentColor != Integer.MAX_VALUE) {
                    contentSeekbar.setThumbColor(accentColor, accentColor);
                } else if (tintColor != Integer.MAX_VALUE) {
                    contentSeekbar.setThumbColor(tintColor, tintColor);
                }

                // Polling restarts, then seekTo restarts the ticker from the released progress,
                // and the player is moved to the same position.
                startProgressPolling();
                seekTo(seekBar.getProgress());
                exoVideoView.seekTo(seekBar.getProgress());
            }
        });


        if (mediaSeekbar != null) {
            // Mirrors the content seekbar's drag handling, except that it does not recolor the
            // thumb.
            mediaSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    if (seeking) {
                        contentDurationLeftCountdownTextView.setText(CalendarUtils.formatDuration(Math.max(0, exoVideoView.getDuration() - value)));
                        exoVideoView.seekTo(value);
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                    Timber.v("Seekbar onStartTouch");

                    seeking = true;
                    fadeIn(contentDurationLeftCountdownTextView);
                    exoVideoView.pause();

                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    contentDurationLeftCountdownTextView.cancel();
                    stopProgressPolling();
                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    Timber.v("Seekbar onStopTouch");

                    if (!seeking) {
                        return;
                    }

                    seeking = false;

                    if (paused != true) {
                        exoVideoView.play();
                    }

                    startProgressPolling();
                    seekTo(seekBar.getProgress());
                    exoVideoView.seekTo(seekBar.getProgress());
                }
            });
        }
    }

    private void updateControlsTouch() {
        // A null listener removes the forwarding when the seekbar is not touchable.
        contentControlsContainer.setOnTouchListener(seekbarTouchable ? (view, event) -> onSeekbarTouch(view, event) : null);
    }

    /**
     * The scrubber prefers the accent color over the tint; the label background is tinted only
     * with the tint color, never with the accent.
     */
    private void updateSeekbarColors() {
        if (hasMediaController == true) {
            contentSeekbar.setThumbColor(android.R.color.transparent, android.R.color.transparent);
        } else if (accentColor != Integer.MAX_VALUE) {
            contentSeekbar.setThumbColor(accentColor, accentColor);
        } else if (tintColor != Integer.MAX_VALUE) {
            contentSeekbar.setThumbColor(tintColor, tintColor);
        }

        if (accentColor != Integer.MAX_VALUE) {
            contentSeekbar.setScrubberColor(accentColor);
        } else if (tintColor != Integer.MAX_VALUE) {
            contentSeekbar.setScrubberColor(tintColor);
        }

        if (tintColor != Integer.MAX_VALUE) {
            ViewUtils.tintBackground(contentTypeLabelTextView, tintColor);
        }
    }

    /**
     * Corrects the countdown and seekbars against the player and detects stalls. An unmoved
     * position cancels the ticker and countdown; the first movement after a stall restarts both
     * from the real position; otherwise each is restarted only when it has drifted past the
     * threshold.
     */
    private void syncProgress() {
        if (seeking) {
            return;
        }
        if (exoVideoView == null) {
            return;
        }

        long currentPosition = exoVideoView.getCurrentPosition();
        long duration = exoVideoView.getDuration();
        // Can go negative if the position passes the duration; every use clamps it to 0.
        long timeLeft = duration - currentPosition;

        // If position hasn't advanced, treat FROZEN and pause countdown
        if (lastPosition == currentPosition) {
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            if (contentTypeLabelTextView != null) {
                contentDurationLeftCountdownTextView.cancel();
            }
            // Both the ticker and the countdown stay stopped until a later poll sees the position
            // move.
            stalled = true;

        } else if (stalled) {
            // Resume after FROZEN
            contentDurationLeftCountdownTextView.startCountdownAt(Math.max(timeLeft, 0));
            // Rebuilds the ticker from the true position rather than from the stale seekbar value.
            seekTo(currentPosition);

        } else {
            // Tolerance is 15% of the duration but never less than 500 ms: a 2000 ms clip gives
            // 300, raised to 500; a 60000 ms clip gives 9000.
            long discrepancyThresholdMs = (long) Math.max(duration * 0.15d, 500);

            // Re-sync countdown if needed
            if (Math.abs(contentDurationLeftCountdownTextView.getCurrentTimeLeft() - timeLeft) > discrepancyThresholdMs) {
                contentDurationLeftCountdownTextView.startCountdownAt(Math.max(timeLeft, 0));
            }

            // Re-sync seekbar if needed
            if (Math.abs(contentSeekbar.getProgress() - currentPosition) > discrepancyThresholdMs) {
                seekTo(currentPosition);
            }
        }

        // Not updated while seeking, because of the early return.
        lastPosition = currentPosition;
    }

    /**
     * A missing link is reported through the listener instead of being played. GIF and DIRECT_GIF
     * go to Glide, and every other content type goes to the video player.
     */
    private void playLink() {
        if (contentLink == null) {
            if (listener != null) {
                listener.onContentError(new RuntimeException("ContentLink is null"));
            }
            return;
        }

        Timber.i("Trying to play link in ContentViewerView " + contentLink.getFormattedUrl());

        switch (contentLink.getContentType()) {
            case GIF:
            case DIRECT_GIF:
                playGif();
                break;
            default:
                playVideo();
                break;
        }
    }

    private void pauseVideo() {
        // Does nothing when no link is set.
        if (contentLink != null && exoVideoView != null) {
            exoVideoView.pause();
        }
    }

    /**
     * A subclass can override this to map the link URL; the result is used both for the cache
     * checks and for playback.
     */
    protected String resolveUrl(String url) {
        return ImgurUtils.gifvToMp4(url);
    }

    private void playVideo() {
        final Context context = getContext();
        final String videoUrl = resolveUrl(contentLink.getFormattedUrl());
        VideoCache.prepare(videoUrl);
        // Fails only when neither cache holds the URL. The listener is called before reset,
        // because reset sets it to null.
        if (cacheOnly && (!ExoVideoCache.isCached(context, videoUrl) && !AndroidVideoCache.isCached(context, videoUrl))) {
            if (listener != null) {
                listener.onContentError(new IgnoreException("onlyPlayIfCached is true and ContentLink is not cached"));
            }
            reset();
            return;
        }

        // Registered in addition to the listener added by bindListeners. It reports start and
        // errors to the PlayContentListener, and it fades a translucent player up to full alpha
        // over 1 s while saving the old alpha for reset.
        exoVideoView.addListener(new VideoPlayerListener() {
            @Override
            public void onVideoPrepared() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoStarted() {
                Timber.i("Successfully playing link in ContentViewerView " + contentLink.getFormattedUrl());
                if (listener != null) {
                    listener.onContentStarted(contentLink);
                }
                if (exoVideoView.getAlpha() < 1f) {
                    originalAlpha = exoVideoView.getAlpha();
                    AnimUtils.fadeTo(exoVideoView, 1f).setDuration(1000).start();
                }
            }

            @Override
            public void onVideoLooped() {
            }

            @Override
            public void onVideoProgress() {
            }

            @Override
            public void onVideoPaused() {
            }

            @Override
            public boolean onVideoError() {
                Timber.e("Error playing link in ContentViewerView " + contentLink.getFormattedUrl());
                if (listener != null) {
                    listener.onContentError(new RuntimeException("onVideoError(): " + contentLink.getFormattedUrl()));
                }
                return false;
            }

            @Override
            public void onVideoStopped() {
            }
        });
        exoVideoView.setVideoPath(videoUrl);
        exoVideoView.seekTo((long) startTime);
        exoVideoView.play();
        exoVideoView.seekTo((long) startTime);
    }

    private void playGif() {
        final Context context = getContext();
        // Skips loading when the context is an Activity that is finishing; any other context goes
        // on to load.
        if ((!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            gifImageView.setVisibility(View.VISIBLE);
            GlideApp.with(context)
                    .load(contentLink.getFormattedUrl())
                    .onlyRetrieveFromCache(cacheOnly)
                    .listener(new BetterRequestListener<Drawable>() {
                        @Override
                        public boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifImageView.setVisibility(View.VISIBLE);
                            if (gifImageView.getAlpha() < 1f) {
                                originalAlpha = gifImageView.getAlpha();
                                AnimUtils.fadeTo(gifImageView, 1f).setDuration(1000).start();
                            }

                            // Lets the repeating label animation end early once the label has
                            // faded.
                            started = true;
                            Timber.i("Successfully playing link in ContentViewerView " + contentLink.getFormattedUrl());
                            if (listener != null) {
                                listener.onContentStarted(contentLink);
                            }
                            return false;
                        }

                        @Override
                        public boolean handleLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // reset() clears the listener and the cache mode, so both are kept
                            // for the report.
                            final PlayContentListener failedListener = listener;
                            final boolean failedCacheOnly = cacheOnly;
                            reset();
                            // A failure to load from the cache is reported as an IgnoreException
                            // instead of Glide's exception.
                            if (failedCacheOnly) {
                                if (failedListener != null) {
                                    failedListener.onContentError(new IgnoreException("onlyPlayIfCached is true and ContentLink is not cached"));
                                }
                            } else {
                                Timber.e("Error playing link in ContentViewerView " + (contentLink != null ? contentLink.getFormattedUrl() : ""));
                                if (failedListener != null) {
                                    failedListener.onContentError(e);
                                }
                            }
                            return true;
                        }
                    }).into(gifImageView);
        }
    }

    /**
     * Moves both seekbars to the given position and starts a new ticker from it. The player itself
     * is not moved here; callers seek the player separately.
     */
    public void seekTo(final long milliSeconds) {

        if (progressTimer != null) {
            progressTimer.cancel();
        }
        lastTick = 0;

        contentSeekbar.setProgress((int) milliSeconds);
        if (mediaSeekbar != null) {
            mediaSeekbar.setProgress((int) milliSeconds);
        }

        // Open-ended ticker that advances the seekbars between progress polls
        progressTimer = new CountDownTimer(Long.MAX_VALUE, 1) {
            @Override
            public void onTick(long l) {
                // The timer passes the ms remaining, so MAX minus that value gives the ms since
                // start. If ticks arrive at 16 and 33 ms, the seekbar advances by 16 and then by
                // 17.
                long tick = Long.MAX_VALUE - l;
                long elapsed = tick - lastTick;
                lastTick = tick;
                contentSeekbar.setProgress((int) (contentSeekbar.getProgress() + elapsed));
                if (mediaSeekbar != null) {
                    mediaSeekbar.setProgress((int) (contentSeekbar.getProgress() + elapsed));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        progressTimer.start();
    }

    /**
     * Stops any running poll first so repeated starts don't stack loops. The runnable is built
     * once and reposts itself every pollIntervalMs, and the first sync runs on the next pass of
     * the looper.
     */
    private void startProgressPolling() {
        stopProgressPolling();
        if (handler == null) {
            handler = new Handler();
        }
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    syncProgress();
                    handler.postDelayed(this, pollIntervalMs);
                }
            };
        }
        handler.post(progressRunnable);
    }

    private void stopProgressPolling() {
        SafeUtils.removeCallbacksSafely(handler);
    }

    /**
     * Runs a pulsing fade on the label over 1 s. On a repeat, once content has started and the
     * label's alpha is below 0.1, the animation is ended early. The end listener hides the label
     * and its touch area, restores its alpha for reuse and then fades the countdown in.
     */
    private void startLabelFadeOut() {
        labelAnimator = AnimUtils.fadeOutPulsing(contentTypeLabelTextView);
        labelAnimator.setDuration(1000);
        labelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentTypeLabelTextView.setVisibility(View.VISIBLE);
                contentTypeLabelTextViewTouchContainer.setVisibility(View.VISIBLE);
                contentTypeLabelTextView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentTypeLabelTextView.setVisibility(View.GONE);
                contentTypeLabelTextViewTouchContainer.setVisibility(View.GONE);
                contentTypeLabelTextView.setAlpha(1f);
                fadeIn(contentDurationLeftCountdownTextView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (started == true && contentTypeLabelTextView.getAlpha() < 0.1f) {
                    labelAnimator.end();
                }
            }
        });
        labelAnimator.start();
    }

    ////
    //// Public Methods
    ////

    public void bindMediaController(View container) {
        // Moves the controls to the external container: it hides the built-in toggles and seekbar,
        // looks up the matching views in the container, switches the volume button to the external
        // one and reruns the seekbar setup.
        contentSoundToggleTouchContainer.setVisibility(GONE);
        contentPlayToggleTouchContainer.setVisibility(GONE);
        contentControlsContainer.setVisibility(GONE);
        contentSeekbar.setVisibility(GONE);

        mediaPlayToggleImageView = container.findViewById(R.id.media_controller_play_toggle_imageview);
        mediaPlayToggleTouchContainer = container.findViewById(R.id.media_controller_play_toggle_touch_container);

        mediaSoundToggleTouchContainer = container.findViewById(R.id.media_controller_sound_toggle_touch_container);
        mediaSoundToggleImageView = container.findViewById(R.id.media_controller_sound_toggle_imageview);

        mediaSeekbar = container.findViewById(R.id.media_controller_seekbar);

        // With hasMediaController false and white as the accent color, the built-in thumb becomes
        // visible in white and the scrubber uses white too.
        hasMediaController = false;
        setSeekbarTouchable(true);
        accentColor = ContextCompat.getColor(getContext(), R.color.md_white_1000);
        contentSeekbar.setThumbColor(accentColor, accentColor);

        exoVideoView.setVolumeButton(mediaSoundToggleImageView);
        setupSeekbars();
        updateSeekbarColors();
        updatePlayIcon();

        // Flips paused before calling resume or pause. Those calls post to the UI thread, so the
        // icon updates before the player changes state.
        mediaPlayToggleTouchContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paused == true) {
                    paused = false;
                    resume();
                } else {
                    paused = true;
                    pause();
                }
                updatePlayIcon();
            }
        });
    }

    public void bindListeners() {
        // Starts the label fade at once; the countdown fades in when it ends.
        startLabelFadeOut();

        getContext();
        contentDurationCountdownTouchContainer.setOnClickListener(view -> toggleCountdown(view));
        contentDurationLeftCountdownTextView.setListener(new CountdownTextView.CountdownListener() {
            @Override
            public void onTick(long millisLeft) {
                long timeElapsed = duration - millisLeft;
                // Hides the countdown on a tick that reports exactly 3000 ms left, and only if
                // more than 1 s has played. With a 10000 ms duration, that tick has 7000 elapsed,
                // so it fades out.
                if (millisLeft == 3000 && timeElapsed > 1000 && ViewUtils.isVisible(contentDurationLeftCountdownTextView)) {
                    fadeOut(contentDurationLeftCountdownTextView);
                }
            }
        });
        exoVideoView.addListener(new VideoPlayerListener() {
            @Override
            public void onVideoPrepared() {
                Timber.v("onVideoPrepared()");
            }

            @Override
            public void onVideoCompleted() {
                Timber.v("onVideoCompleted()");
            }

            @Override
            public void onVideoStarted() {
                Timber.v("onVideoStarted()");
                // Duration and seekbar maximum come from the player once it starts; then one sync
                // runs right away before the poll loop begins.
                duration = exoVideoView.getDuration();
                started = true;
                contentControlsContainer.setVisibility(View.VISIBLE);
                contentSeekbar.setMax((int) exoVideoView.getDuration());
                if (mediaSeekbar != null) {
                    mediaSeekbar.setMax((int) exoVideoView.getDuration());
                }
                syncProgress();
                startProgressPolling();
            }

            @Override
            public void onVideoLooped() {
                Timber.v("onVideoLooped()");
                final TextView timeLeftTextView = contentDurationLeftCountdownTextView;
                // On a loop, the countdown fades back in only if the user hasn't hidden it and
                // neither the label nor the countdown is animating.
                boolean canFadeInCountdown = countdownAllowed && !SafeUtils.isAnimatorRunning(labelAnimator) && !SafeUtils.isAnimatorRunning(countdownAnimator);
                if (canFadeInCountdown && !ViewUtils.isVisible(timeLeftTextView)) {
                    fadeIn(timeLeftTextView);
                }
                syncProgress();
            }

            @Override
            public void onVideoProgress() {
                if (!seeking) {
                    syncProgress();
                }
            }

            @Override
            public void onVideoPaused() {
            }

            @Override
            public boolean onVideoError() {
                return false;
            }

            @Override
            public void onVideoStopped() {
                // A stop from the player resets the whole view, including the link and the
                // listener.
                reset();
            }
        });
    }

    public void replay() {
        // Runs playLink on the UI thread; the link must still be set, because a reset in between
        // clears it.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(() -> this.playLinkOnUi());
        }
    }

    public void resume() {
        // Does not change the paused flag; the external play toggle sets it before calling this.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(() -> this.resumePlaybackOnUi());
        }
    }

    public void pause() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(() -> this.pausePlaybackOnUi());
        }
    }

    private void pausePlaybackOnUi() {
        pauseVideo();
    }

    private void resumePlaybackOnUi() {
        exoVideoView.play();
    }

    private void playLinkOnUi() {
        this.playLink();
    }

    /**
     * Clears the Glide request and ignores any exception it throws, then clears per-play state and
     * the listener so no further callbacks reach the old caller. It releases the player, stops
     * polling and the ticker, and finally resets the views.
     */
    public void reset() {
        try {
            GlideApp.with(this.getContext()).clear(this.gifImageView);
        } catch(Exception e) {

        }

        // Puts back the translucency that was faded away on start.
        if (originalAlpha < 1f) {
            exoVideoView.setAlpha(originalAlpha);
            gifImageView.setAlpha(originalAlpha);
        }

        started = false;
        countdownAllowed = true;
        duration = 0;
        stalled = false;
        lastPosition = -1;

        contentLink = null;
        cacheOnly = false;
        startTime = 0;
        listener = null;

        exoVideoView.release();
        exoVideoView.detachListeners();
        SafeUtils.removeCallbacksSafely(handler);
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        resetViews();

        duration = 0;
    }

    /**
     * Ends the animators before the views are restored, because ending them fires their end
     * listeners. In reset, duration is already 0, so the label's end listener, which calls fadeIn,
     * only hides the countdown.
     */
    public void resetViews() {
        if (labelAnimator != null) {
            labelAnimator.end();
        }
        if (countdownAnimator != null) {
            countdownAnimator.end();
        }

        labelAnimator = null;
        countdownAnimator = null;

        exoVideoView.setVisibility(GONE);
        // The cover image is shown while both the video and the GIF view are hidden.
        imageview.setVisibility(VISIBLE);
        gifImageView.setVisibility(GONE);
        contentTypeLabelTextViewTouchContainer.setVisibility(VISIBLE);
        contentTypeLabelTextView.setVisibility(VISIBLE);
        contentTypeLabelTextView.setAlpha(1f);
        contentDurationLeftCountdownTextView.setVisibility(GONE);
        contentDurationLeftCountdownTextView.setAlpha(1f);
        contentSoundToggleImageView.setVisibility(GONE);
        contentSoundToggleTouchContainer.setVisibility(GONE);
        if (mediaSoundToggleImageView != null) {
            mediaSoundToggleImageView.setVisibility(GONE);
        }
        if (mediaSoundToggleTouchContainer != null) {
            mediaSoundToggleTouchContainer.setVisibility(GONE);
        }
        contentControlsContainer.setVisibility(GONE);
        if (mediaSeekbar != null) {
            mediaSeekbar.setProgress(0);
        }
        updateSeekbarColors();
    }

    //region Getters & Setters
    public ContentLink getContentLink() {
        return contentLink;
    }

    public TextView getContentTypeLabelTextView() {
        return contentTypeLabelTextView;
    }

    public ExoVideoView getExoVideoView() {
        return exoVideoView;
    }

    public GifImageView getGifImageView() {
        return gifImageView;
    }

    public ImageView getImageview() {
        return imageview;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Read by playVideo and playGif, so set it before replay; reset clears it.
     */
    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    /**
     * Cleared by reset, so set it again before each replay after a reset.
     */
    public void setContentLink(ContentLink contentLink) {
        this.contentLink = contentLink;
    }

    /**
     * Cleared by reset, so no callbacks arrive after a reset until it is set again.
     */
    public void setListener(PlayContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);

        this.imageview.setOnClickListener(onClickListener);
        this.gifImageView.setOnClickListener(onClickListener);
        this.exoVideoView.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);

        this.imageview.setOnTouchListener(onTouchListener);
        this.gifImageView.setOnTouchListener(onTouchListener);
        this.exoVideoView.setOnTouchListener(onTouchListener);
    }

    /**
     * The image views keep their current scale type when null is given; the video view is still
     * passed whatever the conversion returns.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;

        VideoScaleType videoScaleType = VideoScaleType.fromImageViewScaleType(scaleType);
        this.getExoVideoView().setVideoScaleType(videoScaleType);

        if (scaleType != null) {
            this.getImageview().setScaleType(scaleType);
            this.getGifImageView().setScaleType(scaleType);
        }
    }

    /**
     * The container is made non-clickable, and touch forwarding to the seekbar is switched on or
     * off.
     */
    public void setSeekbarTouchable(boolean seekbarTouchable) {
        this.seekbarTouchable = seekbarTouchable;
        contentControlsContainer.setClickable(false);
        updateControlsTouch();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * Recolors the seekbar and label immediately.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateSeekbarColors();
    }
    //endregion

    public interface PlayContentListener {
        /**
         * Called when the video reports that it has started or the GIF resource is ready.
         */
        void onContentStarted(ContentLink contentLink);

        /**
         * Receives a missing link, a cache-only miss as IgnoreException, a video player error, or
         * Glide's load failure.
         */
        void onContentError(Throwable throwable);
    }
}
