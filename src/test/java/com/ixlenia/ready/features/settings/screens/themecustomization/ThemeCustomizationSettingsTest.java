package com.ixlenia.ready.features.settings.screens.themecustomization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.interfaces.HasToolbar;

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
public class ThemeCustomizationSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void baseThemeRecoloursTheAppAndFontIsKept() throws Exception {
        Activity screen = Robolectric.buildActivity(ThemeCustomizationSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        int dark = Color.parseColor("#202124");

        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Base Theme").performClick();
        AppTestSupport.choose("Dark");
        assertEquals(ReadyThemeManager.ReadyTheme.DARK, ReadyPrefs.getReadyTheme(context));
        assertEquals(dark, ReadyThemeManager.getToolbarBackgroundColor());
        // The open screen's toolbar takes the new colour at once.
        assertEquals(dark, ((ColorDrawable) ((HasToolbar) screen).getToolbar().getBackground()).getColor());
        assertNotNull(AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Currently using Dark"));

        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Default Font").performClick();
        AppTestSupport.choose("Lato");
        assertEquals("lato-regular", ReadyPrefs.getDefaultFont(context));
        assertEquals(1.04f, FontHelper.getFontSizeScale(context), 0.001f);
    }
}
