/*
 * Drives the drawer's Remove Ads item. When tapped with no purchase flow available, it shows a
 * toast and leaves ads enabled. Once the purchase preference is set, the prompt check returns
 * false and the item is hidden. setUp starts MainActivity on a clean database and opens the drawer
 * before each test.
 */
package com.ixlenia.ready.features.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Remove Ads reaches the billing stand-in, which leaves the purchase unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemoveAdsTest {
    /**
     * Rebuilt in setUp for every test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        main = AppTestSupport.startMain();
        AppTestSupport.openDrawer(main);
    }

    @Test
    public void removeAdsLeavesAdsOn() throws Exception {
        main.findViewById(R.id.drawer_remove_ads_container).performClick();
        // The passes let the click's work finish before the latest toast is read.
        AppTestSupport.pass(2);
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast());
        // The ignore flag stays false, prompts may still show, and the item stays visible: the
        // failed attempt changes nothing.
        assertFalse(ReadyPrefs.ignoreRemoveAdsIap(main));
        assertTrue(ReadyUtils.canShowPrompt(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_remove_ads_container).getVisibility());
    }

    @Test
    public void aRecordedPurchaseTakesAdsAndTheItemAway() throws Exception {
        // Setting this preference key alone is enough for the checks below; one pass lets the
        // drawer react to the change.
        PreferenceUtils.setBooleanPref(main, "pref_has_remove_ads_iap", true);
        AppTestSupport.pass(1);
        assertFalse(ReadyUtils.canShowPrompt(main));
        assertEquals(View.GONE, main.findViewById(R.id.drawer_remove_ads_container).getVisibility());
    }
}
