/*
 * Checks the Data Options screen: choosing None for the mobile image preload amount must be stored
 * under the mobile preference and leave the Wi-Fi one as it was.
 */
package com.ixlenia.ready.features.settings.screens.datasavings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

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
public class DataSavingsSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void mobileImagePreloadChoiceIsStored() throws Exception {
        Activity screen = Robolectric.buildActivity(DataSavingsSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        // The Mobile Network group comes first.
        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Preload Images").performClick();
        // The entry is picked by its shown text from the list that the row opened.
        AppTestSupport.choose("None");
        assertEquals(ReadyPrefs.PreloadAmount.NONE, ReadyPrefs.getMobilePreloadImageAmount(context));
        // The Wi-Fi image amount still reads MEDIUM, which shows that the choice wrote only the
        // mobile preference.
        assertEquals(ReadyPrefs.PreloadAmount.MEDIUM, ReadyPrefs.getWifiPreloadImageAmount(context));
    }
}
