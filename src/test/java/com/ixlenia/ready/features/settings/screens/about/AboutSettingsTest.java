/*
 * Drives the About settings screen under Robolectric at a fixed phone-sized configuration with
 * native graphics. Opening the changelog fills a dialog list and records which changelog was seen.
 * The libraries row starts a separate screen, which the test builds from the captured intent and
 * then polls until the list has filled.
 */
package com.ixlenia.ready.features.settings.screens.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test in the class starts from the same AppTestSupport
        // setup.
        AppTestSupport.freshDatabase();
    }

    @Test
    public void changelogAndLibrariesOpen() throws Exception {
        Activity about = Robolectric.buildActivity(AboutSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(about.getWindow().getDecorView(), "Changelog").performClick();
        AppTestSupport.pass(1);
        // The changelog opens as a dialog, so its list is found through the latest dialog rather
        // than the activity; more than ten entries are expected, and opening it stores 84 as the
        // last viewed version code.
        RecyclerView releases = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertTrue(releases.getAdapter().getItemCount() > 10);
        assertEquals(84, ReadyPrefs.getLastViewedChangelogVersionCode(context));

        AppTestSupport.clickableWithText(about.getWindow().getDecorView(), "Open Source Libraries").performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the libraries screen is built from it by hand.
        Intent librariesIntent = shadowOf(about).getNextStartedActivity();
        Activity libraries = Robolectric.buildActivity(OpenSourceLibrariesActivity.class, librariesIntent).setup().get();
        // aboutlibraries lists the libraries the app ships with, once it has read
        // them in the background (seconds of real time).
        RecyclerView list = AppTestSupport.findView(libraries.getWindow().getDecorView(), RecyclerView.class);
        // Polls by wall-clock time rather than by a count of passes: the loop stops once more than
        // five libraries are listed or 120000 ms have gone by, and in the second case the
        // assertion below fails.
        long start = System.currentTimeMillis();
        while (list.getAdapter().getItemCount() <= 5 && System.currentTimeMillis() - start < 120_000) AppTestSupport.pass(1);
        assertTrue(list.getAdapter().getItemCount() > 5);
    }
}
