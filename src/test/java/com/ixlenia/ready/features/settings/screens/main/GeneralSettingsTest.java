/*
 * Covers two kinds of General settings rows. One test taps a switch row and a list choice and
 * reads both back. The other confirms the NSFW filter dialog twice, first at once and then after
 * more than three seconds of real time. Both tests build the screen through start(), which returns
 * the window's decor view so that rows can be searched by their text.
 */
package com.ixlenia.ready.features.settings.screens.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The General screen, and with it the path every settings screen shares: a tapped switch row or a
 * menu choice is stored under the key the app reads, and the list shows the stored value.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GeneralSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    /**
     * Builds and sets up the activity, runs AppTestSupport.pass once, and returns the root view
     * that clickableWithText searches.
     */
    private View start() throws Exception {
        Activity screen = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        return screen.getWindow().getDecorView();
    }

    @Test
    public void switchRowAndMenuChoiceStoreWhatTheAppReads() throws Exception {
        View screen = start();
        AppTestSupport.clickableWithText(screen, "Show Scrollbar").performClick();
        // A single click turns the scrollbar on, so the test relies on this row starting off in a
        // fresh setup.
        assertTrue(ReadyPrefs.shouldShowScrollbar(context));

        AppTestSupport.clickableWithText(screen, "Back Button At Main Feed Behaviour").performClick();
        AppTestSupport.choose("Exit App");
        assertEquals(ReadyPrefs.BackButtonPressedAtMainFeedBehaviour.EXIT_APP, ReadyPrefs.getBackButtonPressedAtMainFeedBehaviour(context));
        // After the choice the row shows the stored value as text, so a clickable view reading
        // "Exit App" must now exist on the screen.
        assertNotNull(AppTestSupport.clickableWithText(screen, "Exit App"));
    }

    @Test
    public void nsfwFilterTurnsOffOnlyOnceTheWarningHadTimeToBeRead() throws Exception {
        // The NSFW row is exercised here with an account set up through AppTestSupport.signIn.
        AppTestSupport.signIn(null);
        View screen = start();
        AppTestSupport.clickableWithText(screen, "Filter NSFW Content").performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.pass(1);
        assertTrue(ReadyPrefs.shouldFilterNsfwContent(context));

        AppTestSupport.clickableWithText(screen, "Filter NSFW Content").performClick();
        // Sleeps 3100 ms of real time, just over three seconds, before confirming; this second
        // confirm turns the filter off.
        Thread.sleep(3100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.pass(1);
        assertFalse(ReadyPrefs.shouldFilterNsfwContent(context));
        // The switch inside the row must also read unchecked, so the list shows the stored value
        // and not only the preference.
        assertFalse(AppTestSupport.findView(AppTestSupport.clickableWithText(screen, "Filter NSFW Content"), SwitchCompat.class).isChecked());
    }
}
