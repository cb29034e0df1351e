/*
 * Walks the filter settings from a typed subreddit filter to a curated pack that has been switched
 * on. The test moves across three activities, taking each next intent from the previous screen's
 * shadow and building the next screen from it. It then checks the stored preferences and a queued
 * background job once the actions have run.
 */
package com.ixlenia.ready.features.settings.screens.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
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
public class FilterSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void ownFilterIsAddedAndAPackIsEnabledFromItsScreen() throws Exception {
        Activity filters = Robolectric.buildActivity(FilterSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        // The first list is Subreddit Filters.
        ((EditText) filters.findViewById(R.id.preference_edit_list_edittext)).setText(" pics ");
        filters.findViewById(R.id.preference_edit_list_add_icon_imageview).performClick();
        assertTrue(ReadyPrefs.getGlobalContentFiltersSubreddits(context).contains("pics"));

        AppTestSupport.clickableWithText(filters.getWindow().getDecorView(), "User Curated Filter Packs").performClick();
        Intent packsIntent = shadowOf(filters).getNextStartedActivity();
        Activity packs = Robolectric.buildActivity(UserCuratedFiltersSettingsActivity.class, packsIntent).setup().get();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(packs.getWindow().getDecorView(), "Filter_Politics").performClick();
        Intent packIntent = shadowOf(packs).getNextStartedActivity();
        // Checks that tapping the pack row targets the single-pack screen before that screen is
        // built from the same intent.
        assertEquals(UserCuratedFilterActivity.class.getName(), packIntent.getComponent().getClassName());

        Activity pack = Robolectric.buildActivity(UserCuratedFilterActivity.class, packIntent).setup().get();
        AppTestSupport.pass(1);
        // This is asserted before the click, so the switch is shown to turn the pack on rather
        // than to find it already on.
        assertFalse(ReadyPrefs.hasEnabledFilterPack(context, "Filter_Politics"));
        ((CustomToolbar) ((HasToolbar) pack).getToolbar()).getToolbarSwitch().performClick();
        assertTrue(ReadyPrefs.hasEnabledFilterPack(context, "Filter_Politics"));
        // The packs screen, still open below, has the newly enabled pack fetched.
        assertFalse(AppTestSupport.jobRequests("UserCuratedFiltersUpdateJob").isEmpty());
    }
}
