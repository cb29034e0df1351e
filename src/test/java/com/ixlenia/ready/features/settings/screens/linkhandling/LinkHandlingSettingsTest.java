/*
 * Checks that picking Internal Browser for the Default Browser row on the Link Handling screen
 * stores UrlOpeningMethod.INTERNAL_BROWSER, which is the value ReadyPrefs then returns.
 */
package com.ixlenia.ready.features.settings.screens.linkhandling;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.ixlenia.ready.features.settings.UrlOpeningMethod;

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
public class LinkHandlingSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void defaultBrowserChoiceIsStored() throws Exception {
        Activity screen = Robolectric.buildActivity(LinkHandlingSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Default Browser").performClick();
        // The shown label and the enum constant differ in form, so this also checks the mapping
        // from the menu entry to the stored value.
        AppTestSupport.choose("Internal Browser");
        assertEquals(UrlOpeningMethod.INTERNAL_BROWSER, ReadyPrefs.getUrlOpeningMethod(context));
    }
}
