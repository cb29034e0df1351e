/*
 * Opens a YouTube watch link through ReadyContentViewer from a bare Activity, then builds
 * YoutubePlayerActivity from the intent that opening started and reads the player's private fields
 * by reflection to check the video id and start time.
 */
package com.ixlenia.ready.api.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.youtube.player.YouTubePlayer;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.contentviewers.ReadyContentViewer;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A YouTube link opens the in-app player (the stand-in), which plays it from the link's time. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest {

    @Test
    public void youTubeLinkPlaysFromTheTimeItNames() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The t=1m23s parameter is 60 + 23 = 83 seconds, which is the 83000 ms asserted below.
        new ReadyContentViewer.Builder(screen, ContentLink.fromUrl("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=1m23s")).build().openContent();
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // One pass runs before the player's fields are read.
        AppTestSupport.pass(1);

        YouTubePlayer youTube = (YouTubePlayer) read(player, "youTubePlayer");
        assertEquals("dQw4w9WgXcQ", read(youTube, "videoId"));
        assertEquals(83000, youTube.getCurrentTimeMillis());
    }

    private static Object read(Object owner, String field) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so a
        // field declared higher up throws NoSuchFieldException.
        Field declared = owner.getClass().getDeclaredField(field);
        declared.setAccessible(true);
        return declared.get(owner);
    }
}
