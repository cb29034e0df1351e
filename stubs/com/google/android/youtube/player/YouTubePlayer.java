// Stand-in for the YouTube Android Player API (no artifact served): a player that keeps its state and plays nothing.
package com.google.android.youtube.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the video id, start time and listeners it is given and reports loading and start
 * to its listeners. No video is fetched or shown, so its position stays at the start time.
 */
public final class YouTubePlayer {

    /** Something that can hand out a player (the player view). */
    public interface Provider {
        /** initialize: the listener gets a player once the provider is ready. */
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    public interface PlaybackEventListener {
        void onBuffering(boolean isBuffering);

        void onPaused();

        void onPlaying();

        void onSeekTo(int newPositionMillis);

        void onStopped();
    }

    public interface PlayerStateChangeListener {
        void onAdStarted();

        void onError(ErrorReason reason);

        void onLoaded(String videoId);

        void onLoading();

        void onVideoEnded();

        void onVideoStarted();
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    /** This player never fails, so it names no reasons. */
    public enum ErrorReason {
    }

    public enum PlayerStyle {
        DEFAULT
    }

    private final List<PlaybackEventListener> playbackEventListeners = new ArrayList<>();
    private final List<PlayerStateChangeListener> stateChangeListeners = new ArrayList<>();
    private final List<OnFullscreenListener> fullscreenListeners = new ArrayList<>();
    private String videoId;
    private int currentTimeMillis;
    private boolean fullscreen;
    private boolean released;

    YouTubePlayer() {
    }

    /** loadVideo: takes the video and its start time, then reports loading, loaded and started. */
    public void loadVideo(String videoId, int timeMillis) {
        checkNotReleased();
        this.videoId = videoId;
        this.currentTimeMillis = timeMillis;
        for (PlayerStateChangeListener listener : new ArrayList<>(stateChangeListeners)) {
            listener.onLoading();
        }
        for (PlayerStateChangeListener listener : new ArrayList<>(stateChangeListeners)) {
            listener.onLoaded(videoId);
        }
        for (PlayerStateChangeListener listener : new ArrayList<>(stateChangeListeners)) {
            listener.onVideoStarted();
        }
        for (PlaybackEventListener listener : new ArrayList<>(playbackEventListeners)) {
            listener.onPlaying();
        }
    }

    /** getCurrentTimeMillis */
    public int getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackEventListeners.add(listener);
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListeners.add(listener);
    }

    /** setShowFullscreenButton: this player draws no controls, so there is no button to show. */
    public void setShowFullscreenButton(boolean show) {
    }

    /** setFullscreen: the fullscreen listeners hear of a change. */
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        for (OnFullscreenListener listener : new ArrayList<>(fullscreenListeners)) {
            listener.onFullscreen(fullscreen);
        }
    }

    /** setPlayerStyle: this player draws no controls, so the style changes nothing. */
    public void setPlayerStyle(PlayerStyle style) {
    }

    /** release: the player drops its listeners and may not be used again. */
    public void release() {
        released = true;
        playbackEventListeners.clear();
        stateChangeListeners.clear();
        fullscreenListeners.clear();
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
