/*
 * Checks ReadyPrefs directly against the application context under Robolectric, with no screen
 * involved. It covers the values read before anything is written, string round trips of each menu
 * enum, adding and removing members of set-valued preferences, and the bookkeeping of signed-in
 * users. Each test writes through the public setters and reads back through the matching getters,
 * so a change to a stored key or to its format shows up here as a mismatch.
 */
package com.ixlenia.ready.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlenia.ready.utils.ObjectCreationUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadyPrefsTest {
    /**
     * Shared by all four tests; every getter and setter below takes it to reach the app's stored
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsApplyUntilSomethingIsStored() {
        // These are read before any setter runs, so each assertion pins a default: the NSFW filter
        // starts on, GIF and video preloading on mobile starts at NONE, and isAlwaysFalse and
        // isLegacyFlagOff both start false.
        assertTrue(ReadyPrefs.shouldFilterNsfwContent(context));
        assertEquals(ReadyPrefs.defaultItemViewLayout, ReadyPrefs.getItemViewLayout(context));
        assertEquals(ReadyPrefs.PreloadAmount.NONE, ReadyPrefs.getMobilePreloadGifVideoAmount(context));
        assertFalse(ReadyPrefs.isAlwaysFalse(context));
        assertFalse(ReadyPrefs.isLegacyFlagOff(context));
    }

    @Test
    public void everyMenuEntryParsesBackToItsValue() {
        // Each constant's toString must be accepted by fromString and give back the same constant,
        // so a menu entry whose text no longer parses fails here.
        for (ReadyPrefs.PreloadAmount value : ReadyPrefs.PreloadAmount.values()) assertEquals(value, ReadyPrefs.PreloadAmount.fromString(value.toString()));
        for (ReadyPrefs.ContentLoadQuality value : ReadyPrefs.ContentLoadQuality.values()) assertEquals(value, ReadyPrefs.ContentLoadQuality.fromString(value.toString()));
        for (ReadyPrefs.SelfPostDisplayInFeed value : ReadyPrefs.SelfPostDisplayInFeed.values()) assertEquals(value, ReadyPrefs.SelfPostDisplayInFeed.fromString(value.toString()));
        for (ReadyPrefs.BackButtonPressedAtMainFeedBehaviour value : ReadyPrefs.BackButtonPressedAtMainFeedBehaviour.values()) assertEquals(value, ReadyPrefs.BackButtonPressedAtMainFeedBehaviour.fromString(value.toString()));
        for (ReadyPrefs.CommentDefaultCollapseStatus value : ReadyPrefs.CommentDefaultCollapseStatus.values()) assertEquals(value, ReadyPrefs.CommentDefaultCollapseStatus.fromString(value.toString()));
        // Each name from getEnumNames goes through fromString, the Wi-Fi image preload setter and
        // its getter, and must read back through toString as exactly the same string.
        for (String item : ObjectCreationUtils.getEnumNames(ReadyPrefs.PreloadAmount.class)) {
            ReadyPrefs.setWifiPreloadImageAmount(context, ReadyPrefs.PreloadAmount.fromString(item));
            assertEquals(item, ReadyPrefs.getWifiPreloadImageAmount(context).toString());
        }
    }

    @Test
    public void setValuedPreferencesAddAndRemove() {
        ReadyPrefs.addViewedSpoilerContent(context, "abc123");
        assertTrue(ReadyPrefs.hasViewedSpoilerContent(context, "abc123"));
        // An id that was never added reads as not viewed.
        assertFalse(ReadyPrefs.hasViewedSpoilerContent(context, "xyz"));

        ReadyPrefs.addEnabledFilterPack(context, "Filter_Politics");
        assertTrue(ReadyPrefs.hasEnabledFilterPack(context, "Filter_Politics"));
        ReadyPrefs.removeEnabledFilterPack(context, "Filter_Politics");
        assertFalse(ReadyPrefs.hasEnabledFilterPack(context, "Filter_Politics"));

        // A dismissed notification leaves the displayed ids for the stale ids.
        ReadyPrefs.addDisplayedUnreadMessageNotification(context, "42");
        ReadyPrefs.dismissUnreadMessageNotification(context, "42");
        assertFalse(ReadyPrefs.getDisplayedUnreadMessageNotifications(context).contains("42"));
        assertTrue(ReadyPrefs.getStaleUnreadMessageNotifications(context).contains("42"));
    }

    @Test
    public void signedInUserSwitchesAndSignsOut() {
        assertFalse(ReadyPrefs.hasLastAuthenticatedUser(context));
        // Storing a second user makes it the current one but keeps the first in the authenticated
        // set, so both names are expected there afterwards.
        ReadyPrefs.setLastAuthenticatedUser(context, "alice");
        ReadyPrefs.setLastAuthenticatedUser(context, "bob");
        assertEquals("bob", ReadyPrefs.getCurrentUsername(context));
        assertTrue(ReadyPrefs.getAuthenticatedUsers(context).containsAll(Arrays.asList("alice", "bob")));

        // Guest mode hides the current user: the username reads null and no last user is reported.
        ReadyPrefs.setIsGuestMode(context, true);
        assertNull(ReadyPrefs.getCurrentUsername(context));
        assertFalse(ReadyPrefs.hasLastAuthenticatedUser(context));

        ReadyPrefs.setIsGuestMode(context, false);
        // The name is passed as "BOB" while "bob" is stored, and the final count of one expects it
        // removed, so the match ignores letter case; passing null afterwards leaves no last user.
        ReadyPrefs.removeAuthenticatedUsersMatching(context, "BOB");
        ReadyPrefs.setLastAuthenticatedUser(context, null);
        assertFalse(ReadyPrefs.hasLastAuthenticatedUser(context));
        assertEquals(1, ReadyPrefs.getAuthenticatedUsers(context).size());
    }
}
