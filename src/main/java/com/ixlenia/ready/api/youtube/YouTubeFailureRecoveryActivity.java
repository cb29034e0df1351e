package com.ixlenia.ready.api.youtube;

import android.app.Activity;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of an activity that shows a YouTube player: the subclass names the view providing the
 * player and hears when it is ready. The player API in use reports no initialisation failures,
 * so there is nothing to recover from here.
 */
public abstract class YouTubeFailureRecoveryActivity extends Activity implements YouTubePlayer.OnInitializedListener {
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
