/*
 * Plays the YouTube video of a ContentLink passed in the intent, starting at a given time.
 * onCreate initializes the player view with this activity as listener. onInitializationSuccess
 * then sets up the player's listeners and loads the video. Links with no video id are opened
 * through ACTION_VIEW instead. The activity tracks fullscreen state and the playback position at
 * the last pause, so a player that is initialized again and not restored resumes from that
 * position and mode. A pause is counted as manual when the player pauses more than 500 ms after
 * the activity's own onPause.
 */
package com.ixlenia.ready.api.youtube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.YouTubeLinkUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.TimeUtils;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import timber.log.Timber;

public class YoutubePlayerActivity extends YouTubeFailureRecoveryActivity {
    public static final String BUNDLE_KEY_CONTENT_LINK = "bundle_key_content_link";
    public static final String BUNDLE_KEY_PLAYABLE_CONTENT_START_TIME = "bundle_key_playable_content_start_time";

    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer youTubePlayer;
    /**
     * Set by the fullscreen listener and applied again in setupPlayer, so a new player keeps the
     * previous mode.
     */
    private boolean playerWasFullscreen = false;
    private boolean playerWasManuallyPaused = false;
    /**
     * Playback position in milliseconds at the last player pause, used as the start time after the
     * first load.
     */
    private long lastPauseVideoTime;
    /**
     * Wall-clock time of the latest activity onPause, compared in onPaused to tell lifecycle
     * pauses from user pauses.
     */
    private long lastOnPauseLifecycleEvent;
    /**
     * Becomes true after the first load, so the intent's start time is applied only once.
     */
    private boolean contentStartTimeConsumed = false;

    /**
     * Builds the launch intent; the start time is in milliseconds, and it falls back to 0 when the
     * extra is absent.
     */
    public static Intent createIntent(Context context, ContentLink _contentLink, long _startTimeMillis){
        Intent intent = new Intent(context, YoutubePlayerActivity.class);
        intent.putExtra(BUNDLE_KEY_CONTENT_LINK, _contentLink);
        intent.putExtra(BUNDLE_KEY_PLAYABLE_CONTENT_START_TIME, _startTimeMillis);
        return intent;
    }

    private ContentLink getArgumentsContentLink(){
        return getIntent().getParcelableExtra(BUNDLE_KEY_CONTENT_LINK);
    }

    private long getArgumentsPlayableContentStartTime(){
        return getIntent().getLongExtra(BUNDLE_KEY_PLAYABLE_CONTENT_START_TIME, 0);
    }

    private void play(YouTubePlayer _player, long _startTimeMillis){
        if(isFinishing()){
            return;
        }

        // The start time is rounded down to whole seconds before loading: 12345 ms becomes 12 *
        // 1000 = 12000 ms.
        _player.loadVideo(YouTubeLinkUtils.getYouTubeVideoId(getArgumentsContentLink().getUrl()), (int)(_startTimeMillis / 1000 * 1000));
    }

    /**
     * Installs the playback, state and fullscreen listeners and restores fullscreen; it is skipped
     * while the activity is finishing.
     */
    private void setupPlayer(final YouTubePlayer _player){
        if(isFinishing()){
            return;
        }

        _player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onBuffering(boolean b) {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onPaused() {
                Timber.v(LogUtils.describeCallerExecuted());
                lastPauseVideoTime = _player.getCurrentTimeMillis();
                // A pause within 500 ms of the activity's onPause is taken as caused by the
                // lifecycle, not by the user.
                if(TimeUtils.millisSince(lastOnPauseLifecycleEvent) > 500) {
                    playerWasManuallyPaused = true;
                }
            }

            @Override
            public void onPlaying() {
                Timber.v(LogUtils.describeCallerExecuted());
                // Any resumed playback clears the manual-pause flag.
                playerWasManuallyPaused = false;
            }

            @Override
            public void onSeekTo(int i) {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onStopped() {
                Timber.v(LogUtils.describeCallerExecuted());
            }
        });

        _player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onAdStarted() {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onLoaded(String s) {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onLoading() {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onVideoEnded() {
                Timber.v(LogUtils.describeCallerExecuted());
            }

            @Override
            public void onVideoStarted() {
                Timber.v(LogUtils.describeCallerExecuted());
            }
        });

        _player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean _isFullScreen) {
                playerWasFullscreen = _isFullScreen;
            }
        });

        _player.setShowFullscreenButton(true);
        // This is called after the fullscreen listener is set, so playerWasFullscreen is read as
        // last reported.
        _player.setFullscreen(playerWasFullscreen);

        _player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A link with no YouTube video id opens its own address in another activity, and this
        // activity finishes.
        if (YouTubeLinkUtils.getYouTubeVideoId(getArgumentsContentLink().getUrl()) == null){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArgumentsContentLink().getUrl()));
            AndroidUtils.getActivity(this).startActivity(browserIntent);
            finish();
        }

        AndroidUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.md_black_1000));
        setContentView(R.layout.activity_youtube);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Passing this activity as the listener makes onInitializationSuccess receive the player.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(youTubePlayer != null){
            // The player is released only if initialization succeeded and stored it.
            youTubePlayer.release();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer _player, boolean _wasRestored) {
        // The finishing check covers the case where onCreate redirected to another activity and
        // finished.
        if(isFinishing()){
            return;
        }

        this.youTubePlayer = _player;

        setupPlayer(_player);

        // When the player restored its own state, no new video is loaded and playback continues as
        // restored.
        if(!_wasRestored) {
            // The start time from the intent is used only once; afterwards resume where the video was paused
            long startTimeMillis = (!contentStartTimeConsumed) ? getArgumentsPlayableContentStartTime() : lastPauseVideoTime;
            play(_player, startTimeMillis);
            contentStartTimeConsumed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded for the 500 ms window in the onPaused listener.
        lastOnPauseLifecycleEvent = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
