/*
 * Wraps an ExoPlayer SimpleExoPlayer that renders into a BetterTextureView inflated from a layout,
 * and forwards player events to registered VideoPlayerListeners. The player is created lazily by
 * the first setVideoPath call. Volume, looping, start position and the click listener are kept in
 * fields so that values set before the player exists are applied in initPlayer. Player callbacks
 * resize this view, apply a scale transform and toggle the optional cover image and volume button.
 * release() tears the player down and resets those fields to their defaults, so the next
 * setVideoPath builds a fresh player.
 */
package com.ixlenia.ready.features.videoplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.cache.video.ExoVideoCache;
import com.ixlenia.ready.features.videoplayer.mediasource.MediaSourceProvider;
import com.ixlenia.ready.features.videoplayer.textureviewscaler.ScaleManager;
import com.ixlenia.ready.features.videoplayer.textureviewscaler.Size;
import com.ixlenia.ready.features.videoplayer.textureviewscaler.VideoScaleType;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class ExoVideoView extends RelativeLayout {

    //region Member Variables
    SimpleExoPlayer player;
    /**
     * Kept in a field so detachListeners can unregister it; the ExoPlayer.EventListener added in
     * initPlayer is not kept.
     */
    AnalyticsListener videoEventListener;
    /**
     * Package-private so the generated members injector can assign it; init injects it before any
     * media source is built.
     */
    @Inject
    OkHttpClient okHttpClient;

    private BetterTextureView textureView;

    /**
     * With NONE, applyVideoScale sets no transform, so the texture view shows the video with its
     * default mapping.
     */
    VideoScaleType scaleType = VideoScaleType.NONE;
    private Context context;
    private Handler handler;
    private MediaSource mediaSource;
    private String videoPath;
    private boolean looping = true;
    /**
     * Null until addListener is first called, and set back to null by detachListeners. A
     * copy-on-write set lets callbacks iterate while listeners are being added, and adding the
     * same listener twice has no effect.
     */
    CopyOnWriteArraySet<VideoPlayerListener> listeners;
    /**
     * Starts muted; release() restores this value, and initPlayer pushes it into a new player.
     */
    private float volume = 0f;

    ImageView coverView;
    ImageView volumeButton;

    private View.OnClickListener clickListener;
    /**
     * Position in milliseconds, recorded by seekTo even when there is no player yet.
     */
    long startPosition;
    //endregion Member Variables


    //region Constructors
    public ExoVideoView(final Context context) {
        // Every constructor funnels into init, so injection and inflation happen the same way
        // however the view is created.
        super(context);
        init(context, null);
    }

    public ExoVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExoVideoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ExoVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    //endregion Constructors


    /**
     *  Hook for providing a different DataSource.Factory; currently returns the given factory unchanged.
     */
    private static DataSource.Factory createDataSourceFactory(final DataSource.Factory currentDataSourceFactory, final String userAgent,
                                                              final TransferListener transferListener) {
        // The user agent and transfer listener are ignored.
        return currentDataSourceFactory;
    }

    /**
     * When the video width/height changes, or when we are going to apply a new scaletype, we use this method to determine how much we should scale the textureview.
     */
    private void applyVideoScale(final int videoWidth, final int videoHeight) {
        // Zero dimensions or a null/NONE scale type leave any earlier transform in place.
        if (videoWidth == 0 || videoHeight == 0 || scaleType == null || scaleType == VideoScaleType.NONE) {
            return;
        }

        // The container is the parent's current size, so the parent must be a View and should
        // already be laid out; a 0x0 parent gives the ScaleManager a zero container.
        Size containerSize = new Size(((View) getParent()).getWidth(), ((View) getParent()).getHeight());
        Size videoSize = new Size(videoWidth, videoHeight);
        ScaleManager scaleManager = new ScaleManager(containerSize, videoSize);
        Matrix matrix = scaleManager.getScaleMatrix(scaleType);

        // A null matrix from ScaleManager keeps the existing transform.
        if (matrix != null) {
            textureView.setTransform(matrix);
        }
    }

    private void init(final Context context, final AttributeSet attrs) {
        this.context = context;
        // Injection sets okHttpClient, which prepareMediaSource needs for remote paths.
        ReadyApplication.getAppComponent(context).inject(this);
        inflateLayout(context, attrs);
    }

    private void inflateLayout(final Context context, final AttributeSet attrs) {
        inflate(context, R.layout.custom_view_exoplayer_view, this);
        // The layout must contain a BetterTextureView with this id; the cast fails for any other
        // type.
        textureView = (BetterTextureView) findViewById(R.id.textureView);
    }

    private void initPlayer() {
        // A no-argument Handler binds to the looper of the calling thread; prepareMediaSource
        // passes it on when building the source.
        handler = new Handler();

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        // The buffer allocator is taken from ExoVideoCache, so buffer memory is shared with
        // whatever else uses it.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(ExoVideoCache.getAllocator()).build();
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        player.setVideoTextureView(textureView);
        // Playback waits for play(). The following calls copy the values stored in the fields
        // before the player existed.
        player.setPlayWhenReady(false);
        player.seekTo(startPosition);
        player.setVolume(volume);
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);

        videoEventListener = new AnalyticsListener() {

            // Any non-zero player volume mutes; zero restores full volume, 1.0.
            private void toggleMute(final View v) {
                if (getVolume() == 0) {
                    setVolume(1.0f);
                } else {
                    setVolume(0.0f);
                }
                updateVolumeIcon();
            }

            @Override
            public void onVideoSizeChanged(final EventTime eventTime, final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
                Timber.d("onVideoSizeChanged()");
                // Display aspect ratio: 1920x1080 with a pixel ratio of 1.0 gives 1.777, so in the
                // default branch a view 1080 px wide gets a height of 1080 / 1.777 = 607.
                double videoRatio = (pixelWidthHeightRatio * width) / height;
                //Set the view size to prevent the video from being bloated and broken up.
                FrameLayout.LayoutParams textureViewContainerParams = (FrameLayout.LayoutParams) getLayoutParams();

                switch (scaleType) {
                    case FIT_XY:
                    case CENTER_CROP:
                        // FIT_XY and CENTER_CROP make this view fill its parent; the matrix then
                        // fits or crops the video inside it.
                        textureViewContainerParams.height = ((View) getParent()).getHeight();
                        textureViewContainerParams.width = ((View) getParent()).getWidth();
                        break;
                    default:
                        //match width, aspect ratio
                        textureViewContainerParams.height = (int) (getWidth() / videoRatio);
                        break;
                }
                setLayoutParams(textureViewContainerParams);

                // FIT_XY and CENTER_CROP scale from the real video dimensions. The other types
                // pass this view's current width and height, which setLayoutParams has only
                // requested and may not have changed yet.
                switch (scaleType) {
                    case FIT_XY:
                    case CENTER_CROP:
                        applyVideoScale(width, height);
                        break;
                    default:
                        applyVideoScale(getWidth(), getHeight());
                        break;
                }
            }

            @Override
            public void onVideoEnabled(final EventTime eventTime, final DecoderCounters counters) {
                Timber.d("onVideoEnabled()");
                // Now we can apply the start position
                if (startPosition != 0) {
                    player.seekTo(startPosition);
                }

                // Only logs; playback continues even at zero size.
                if (getMeasuredWidth() == 0 && getMeasuredHeight() == 0) {
                    Timber.e("ExoVideoView cannot continue with a size of 0.");
                }
            }

            @Override
            public void onVideoInputFormatChanged(final EventTime eventTime, final Format format) {
                Timber.d("onVideoInputFormatChanged()");
            }

            @Override
            public void onDroppedVideoFrames(final EventTime eventTime, final int count, final long elapsedMs) {
                Timber.d("onDroppedFrames()");
            }

            @Override
            public void onVideoDecoderInitialized(final EventTime eventTime, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
                Timber.d("onVideoDecoderInitialized()");
            }

            @Override
            public void onVideoDisabled(final EventTime eventTime, final DecoderCounters counters) {
                Timber.d("onVideoDisabled()");

                // The listener set may be null, either before any addListener call or after
                // detachListeners, so every dispatch checks for null or empty first.
                if (!CollectionsUtils.isNullOrEmpty(listeners)) {
                    for (VideoPlayerListener listener : listeners) {
                        listener.onVideoDisabled();
                    }
                }


            }

            @Override
            public void onRenderedFirstFrame(final EventTime eventTime, final Object output, final long renderTimeMs) {
                Timber.d("onVideoRenderedFirstFrame()");

                //Notify listeners that we're playing
                if (!CollectionsUtils.isNullOrEmpty(listeners)) {
                    for (VideoPlayerListener listener : listeners) {
                        listener.onVideoRenderedFirstFrame();
                    }
                }

                // The view is made visible here and in STATE_READY, whichever comes first.
                setVisibility(VISIBLE);

                if (coverView != null) {
                    // Hide the cover once the first frame has actually rendered.
                    coverView.setVisibility(View.GONE);
                }
                if (volumeButton != null) {
                    // The click target is the button itself, unless its parent's resource entry
                    // name contains "touch_container"; in that case the parent takes clicks, which
                    // gives a larger tap area.
                    View touchContainer = (View) volumeButton;
                    View parentView = null;
                    if (volumeButton.getParent() instanceof View) {
                        parentView = (View) volumeButton.getParent();
                        if (SafeUtils.containsSafely(ViewUtils.getResourceEntryName(parentView), "touch_container")) {
                            touchContainer = parentView;
                        }
                    }
                    if (hasVideoComponent()) {
                        // The fade-in runs only when the button is GONE, so an already visible
                        // button is not animated again.
                        if (volumeButton.getVisibility() == GONE) {
                            // Animate in volumebutton
                            volumeButton.setAlpha(0.0f);
                            volumeButton.setVisibility(VISIBLE);
                            if (parentView != null) {
                                parentView.setVisibility(VISIBLE);
                            }
                            AnimUtils.fadeIn(volumeButton).start();
                        }
                        touchContainer.setVisibility(VISIBLE);
                        // A new click listener is attached on every first-frame event; each one
                        // replaces the previous one.
                        touchContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                toggleMute(v);
                            }
                        });
                    } else {
                        // Without a video component there is nothing to mute visually, so the
                        // button and its touch target are hidden.
                        volumeButton.setVisibility(GONE);
                        touchContainer.setVisibility(GONE);
                    }
                }
            }
        };
        player.addAnalyticsListener(videoEventListener);

        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onRepeatModeChanged(final int repeatMode) {

            }

            @Override
            public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {

            }

            @Override
            public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPositionDiscontinuity(final int reason) {
                Timber.d("onVideoPositionDiscontinuity(): Position = " + getCurrentPosition() + "/" + getDuration());

                // A discontinuity that lands between 1 and 50 ms counts as a restart. For example,
                // a loop that wraps to 12 ms fires onVideoRestarted and then
                // onPositionDiscontinuity, while a jump to exactly 0 fires only the latter.
                if (getCurrentPosition() != 0 && getCurrentPosition() <= 50 && !CollectionsUtils.isNullOrEmpty(listeners)) {
                    for (VideoPlayerListener listener : listeners) {
                        listener.onVideoRestarted();
                    }
                }

                if (!CollectionsUtils.isNullOrEmpty(listeners)) {
                    for (VideoPlayerListener listener : listeners) {
                        listener.onPositionDiscontinuity();
                    }
                }
            }

            @Override
            public void onLoadingChanged(final boolean isLoading) {

            }

            @Override
            public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
                Timber.d("onTimelineChanged()");
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                Timber.d("onPlayerStateChanged()");
                // Only ENDED and READY are forwarded; IDLE and BUFFERING are logged and otherwise
                // ignored.
                if (playbackState == Player.STATE_ENDED) {
                    if (!CollectionsUtils.isNullOrEmpty(listeners)) {
                        for (VideoPlayerListener videoPlayerListener : listeners) {
                            videoPlayerListener.onVideoEnded();
                        }
                    }
                } else if (playbackState == Player.STATE_READY) {
                    setVisibility(VISIBLE);
                    if (!CollectionsUtils.isNullOrEmpty(listeners)) {

                        for (VideoPlayerListener videoPlayerListener : listeners) {
                            videoPlayerListener.onVideoReady();
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(final ExoPlaybackException error) {
                Timber.e("onVideoError(): \"" + videoPath);
                // Every listener is called even after one returns true; any single true keeps the
                // cover hidden.
                boolean onErrorIsHandled = false;
                if (listeners != null && !CollectionsUtils.isNullOrEmpty(listeners)) {
                    for (VideoPlayerListener listener : listeners) {
                        if (listener.onVideoError()) {
                            onErrorIsHandled = true;
                        }
                    }
                }

                if (onErrorIsHandled) {
                    // A listener handled the error, so leave the coverview as it is
                    return;
                }

                if (coverView != null) {
                    coverView.setVisibility(VISIBLE);
                }
            }
        });
        // player.setVideoTextureView registers its own surface listener on the texture view;
        // because this is a BetterTextureView, this call adds a second listener instead of
        // replacing the player's.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                Timber.d("onSurfaceTextureDestroyed()");
                if (!CollectionsUtils.isNullOrEmpty(listeners)) {
                    for (VideoPlayerListener listener : listeners) {
                        listener.onSurfaceTextureDestroyed();
                    }
                }

                // When the surface goes away, the cover comes back and the volume button is hidden
                // until the next first frame.
                if (coverView != null) {
                    coverView.setVisibility(VISIBLE);
                }

                if (volumeButton != null) {
                    volumeButton.setVisibility(GONE);
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
            }
        });
        // Reapplies a click listener set before the player existed.
        if (clickListener != null) {
            textureView.setOnClickListener(clickListener);
        }
    }


    private void prepareMediaSource() {
        // Without a path no source is built, and mediaSource keeps its previous value.
        if (videoPath == null) {
            return;
        }
        DataSource.Factory okHttpDataSourceFactory;
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        // Paths inside the app's own data directory are read with DefaultDataSourceFactory.
        // Everything else goes through the injected OkHttp client wrapped in ExoVideoCache's disk
        // cache, with the flags value 2.
        if (videoPath.contains("/data/user/0/com.ixlenia.ready")) {
            okHttpDataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        } else {
            OkHttpDataSourceFactory factory = new OkHttpDataSourceFactory(okHttpClient, userAgent, null);
            Cache cache = ExoVideoCache.getCache(context);
            // The lambda below captures this local, so it must be effectively final, which it is
            // because it is assigned once on each branch.
            okHttpDataSourceFactory = new CacheDataSourceFactory(cache, factory, 2);
        }

        // The provider is set through a static call just before createMediaSource, so the factory
        // chosen above is in place when the source is built.
        MediaSourceProvider.setDataSourceFactoryProvider(new MediaSourceProvider.DataSourceFactoryProvider() {
            @Override
            public DataSource.Factory provide(final String userAgent, final TransferListener transferListener) {
                return createDataSourceFactory(okHttpDataSourceFactory, userAgent, transferListener);
            }
        });
        // Uses the handler created in initPlayer, so initPlayer must have run first; setVideoPath
        // guarantees this.
        mediaSource = new MediaSourceProvider().createMediaSource(context, handler, Uri.parse(videoPath), null);
    }

    final void updateVolumeIcon() {
        if (volumeButton != null) {
            // Reads the field rather than the player, so the icon reflects the requested volume
            // even when there is no player.
            if (volume == 0) {
                volumeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.volume_mute_white_18dp));
            } else {
                volumeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.volume_on_white_18dp));
            }
        }
    }

    public void play() {
        if (player == null) {
            return;
        }
        // Without a player this is a no-op and is not remembered; setVideoPath always starts
        // paused.
        player.setPlayWhenReady(true);
    }

    public void seekTo(final long startPosition) {
        // Stored first, so initPlayer and onVideoEnabled apply it later if there is no player yet.
        this.startPosition = startPosition;
        if (player == null) {
            return;
        }
        player.seekTo(startPosition);
    }

    public void setCoverView(final ImageView coverView) {
        this.coverView = coverView;
    }

    /**
     * There is no single-listener removal; detachListeners drops the whole set.
     */
    public void addListener(final VideoPlayerListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(listener);
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
    }

    public void setVolumeButton(final ImageView volumeButton) {
        this.volumeButton = volumeButton;
    }

    public void release() {
        if (mediaSource != null) {
            mediaSource.releaseSource(new MediaSource.MediaSourceCaller() {
                @Override
                public void onSourceInfoRefreshed(final MediaSource source, final Timeline timeline) {
                }
            });
        }
        // Path and source are cleared only along with the player. A following setVideoPath with
        // the same path therefore builds a new player and prepares again instead of returning
        // early.
        if (player != null) {
            player.release();
            player = null;
            videoPath = null;
            mediaSource = null;
        }
        // These reset to the field defaults (muted, position 0, looping), so the next player
        // starts from a clean state.
        volume = 0f;
        startPosition = 0;
        looping = true;
        updateVolumeIcon();
        if (volumeButton != null) {
            volumeButton.setVisibility(GONE);
        }
    }

    /**
     * Unsubscribes from all listeners so that holding on to this videoview does not leak them.
     */
    public void detachListeners() {
        // The ExoPlayer.EventListener stays registered but finds no listeners to notify; a later
        // addListener creates a fresh set.
        listeners = null;
        if (player != null) {
            player.removeAnalyticsListener(videoEventListener);
        }
    }

    /**
     * @return true if we actually have a video component.
     */
    public boolean hasVideoComponent() {
        if (player == null) {
            return false;
        }
        // Returns false when there is no player.
        return player.getVideoComponent() != null;
    }

    /**
     * @return the width divided by the height of the video, or 0 if unknown.
     */
    public float getAspectRatio() {
        if (player == null) {
            return 0;
        }

        Format format = player.getVideoFormat();
        // Returns 0 instead of dividing when the format is unknown or either value is 0.
        return format == null || format.width == 0 || format.height == 0 ? 0 : (float) format.width / format.height;
    }

    /**
     * @return Returns the position of playback in miliseconds.
     */
    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * @return the total duration of the video.
     */
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        // Returns 0 when there is no player, which also makes getDurationLeft 0.
        return player.getDuration();
    }

    /**
     * @return the total amount of time remaining in the video.
     */
    public long getDurationLeft() {
        // Example: a duration of 10000 ms at position 2500 ms leaves 7500 ms.
        return getDuration() - getCurrentPosition();
    }

    /**
     * @return the videoPath that was set for this videoview.
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * @return the volume currently set for the video.
     */
    public float getVolume() {
        if (player == null) {
            return 0;
        }
        // Returns 0 when there is no player, even if setVolume stored a value; toggleMute relies
        // on this player-side value.
        return player.getVolume();
    }

    /**
     * Setting looping to true will loop the video forever. 
     */
    public void setLooping(final boolean looping) {
        // An unchanged value returns early; otherwise the field is updated before the player
        // check, so initPlayer picks it up later.
        if (this.looping == looping) {
            return;
        }
        this.looping = looping;
        if (player == null) {
            return;
        }
        player.setRepeatMode(this.looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // Set on both this view and the texture view, so taps on either reach the listener; the
        // stored copy is reapplied by initPlayer.
        super.setOnClickListener(l);
        clickListener = l;
        textureView.setOnClickListener(l);
    }

    /**
     * Set this to the full path of the media file you want to play
     *
     * @param videoPath the path to the mediafile.
     */
    public void setVideoPath(final String videoPath) {
        // The first call creates the player, even if the path turns out to be unchanged.
        if (player == null) {
            initPlayer();
        }
        // An equal path, or both paths blank, returns without re-preparing, so repeated calls do
        // not restart the video.
        if (SafeUtils.equalsOrBothBlank(this.videoPath, videoPath)) {
            return;
        }
        this.videoPath = videoPath;
        prepareMediaSource();
        // Preparing loads the new source but does not start it; playWhenReady is still whatever it
        // was before.
        player.prepare(mediaSource);
    }

    /**
     * Apply a new VideoScaleType.
     *
     * @param videoScaleType see VideoScaleType for all possible values you can set here.
     */
    public void setVideoScaleType(final VideoScaleType videoScaleType) {
        // Only stored; it takes effect at the next onVideoSizeChanged, not immediately.
        scaleType = videoScaleType;
    }

    /**
     * Apply a new volume value between 0f-1f
     */
    public void setVolume(final float volume) {
        // No range check here; the field is updated and the icon refreshed even when there is no
        // player yet.
        this.volume = volume;
        updateVolumeIcon();
        if (player == null) {
            return;
        }
        player.setVolume(volume);
    }

}
