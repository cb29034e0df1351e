/*
 * Launches MainActivity on a fixed 360x640 dp xhdpi screen with native graphics and lets its first
 * loads run. It then saves a screenshot and checks that the home feed lists more than three items.
 */
package com.ixlenia.ready;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.application.ReadyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does and leaves a screenshot of the first screen in
 * target/screenshots/main.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a database helper bound to its own application context.
        AppTestSupport.freshDatabase();
    }

    @Test
    public void launcherShowsTheHomeFeed() throws Exception {
        // Confirms that the app's own Application class is running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReadyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forty seconds of main-looper time, each with a short real sleep, give background loads
        // room to fill the feed.
        AppTestSupport.pass(40);
        AppTestSupport.screenshot(activity, "main");

        RecyclerView feed = activity.findViewById(R.id.recyclerview);
        assertTrue(feed.getAdapter().getItemCount() > 3);
    }
}
