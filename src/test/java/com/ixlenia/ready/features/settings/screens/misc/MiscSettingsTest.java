/*
 * Exercises three rows of the Misc screen in one test. These are the GDPR consent switch with the
 * consent status it passes to MoPub, the long press on the toolbar text that opens remote
 * debugging, and the cleanup row, whose confirm closes the screen and queues a background job. All
 * the steps share one activity, so the consent switch is already off again when the later steps
 * run.
 */
package com.ixlenia.ready.features.settings.screens.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebuggingActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatus;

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
public class MiscSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void consentSwitchDebugLongPressAndCleanupConfirm() throws Exception {
        Activity misc = Robolectric.buildActivity(MiscSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(misc.getWindow().getDecorView(), "GDPR Consent").performClick();
        // The first click turns consent on in ReadyPrefs and in MoPub's personal information
        // manager.
        assertTrue(ReadyPrefs.hasGdprConsent(context));
        // granted by a publisher that MoPub has not approved
        assertEquals(ConsentStatus.POTENTIAL_WHITELIST, MoPub.getPersonalInformationManager().getPersonalInfoConsentStatus());
        // A second click turns consent off, and MoPub then reports EXPLICIT_NO.
        AppTestSupport.clickableWithText(misc.getWindow().getDecorView(), "GDPR Consent").performClick();
        assertEquals(ConsentStatus.EXPLICIT_NO, MoPub.getPersonalInformationManager().getPersonalInfoConsentStatus());

        ((CustomToolbar) ((HasToolbar) misc).getToolbar()).getToolbarTextContainer().performLongClick();
        // It is a long press, not a tap, on the toolbar's text container, and the intent it starts
        // must name RemoteDebuggingActivity.
        assertEquals(RemoteDebuggingActivity.class.getName(), shadowOf(misc).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.clickableWithText(misc.getWindow().getDecorView(), "Cleanup Data & Pause Background Tasks").performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming both finishes the Misc activity and queues a request for the cleanup job, and
        // both are checked straight after the positive click.
        assertTrue(misc.isFinishing());
        assertFalse(AppTestSupport.jobRequests("ReadyInactiveCleanupJob").isEmpty());
    }
}
