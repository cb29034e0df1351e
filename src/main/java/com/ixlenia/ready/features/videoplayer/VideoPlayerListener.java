package com.ixlenia.ready.features.videoplayer;

/**
 * Listener of an ExoVideoView. The view reports the player's events through the hooks at the
 * bottom, which pass them on to the playback callbacks a listener implements.
 */
public abstract class VideoPlayerListener {
    public abstract void onVideoPrepared();

    public abstract void onVideoStarted();

    public abstract void onVideoPaused();

    public abstract void onVideoLooped();

    public abstract void onVideoProgress();

    public abstract void onVideoCompleted();

    public abstract void onVideoStopped();

    /**
     * @return true if the error was handled, so the view leaves its cover as it is.
     */
    public abstract boolean onVideoError();

    public void onVideoReady() {
        onVideoPrepared();
    }

    public void onVideoRenderedFirstFrame() {
        onVideoStarted();
    }

    public void onVideoRestarted() {
        onVideoLooped();
    }

    public void onPositionDiscontinuity() {
        onVideoProgress();
    }

    public void onVideoEnded() {
        onVideoCompleted();
    }

    /**
     * The video renderer was disabled (the player stopped or changed its media); nothing to pass on.
     */
    public void onVideoDisabled() {
    }

    public void onSurfaceTextureDestroyed() {
        onVideoStopped();
    }
}
