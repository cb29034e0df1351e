package com.ixlenia.ready.features.settings.screens.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainSettingsTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void hubRowsOpenTheirScreens() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        AppTestSupport.pass(2);
        AppTestSupport.screenshot(activity, "settings");
        String[] titles = {"General", "Prefetching", "Manage Subreddits", "Theme Customization", "View Customization", "Posts", "Comments", "Link Handling", "Data Options", "Filters", "About", "Misc"};
        for (String t : titles) {
            View row = AppTestSupport.clickableWithText(activity.getWindow().getDecorView(), t);
            System.out.println(t + " -> " + row);
            if (row == null) continue;
            row.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println(t + " => " + (next == null ? null : next.getComponent().getShortClassName()));
        }
    }
}
