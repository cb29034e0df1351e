/*
 * Checks that choosing a default post sort which needs a time period leads on to a second choice,
 * and that both answers are stored.
 */
package com.ixlenia.ready.features.settings.screens.posts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.TimePeriod;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void defaultSortThatNeedsAPeriodAsksForOne() throws Exception {
        Activity screen = Robolectric.buildActivity(PostsSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Default Post Sort").performClick();
        // Top is followed by a second list for the period, answered here with All; the sort and
        // the period are read back through separate getters.
        AppTestSupport.choose("Top");
        AppTestSupport.choose("All");
        assertEquals(Sorting.TOP, ReadyPrefs.getDefaultSubmissionSort(context));
        assertEquals(TimePeriod.ALL, ReadyPrefs.getDefaultSubmissionSortTimePeriod(context));
    }
}
