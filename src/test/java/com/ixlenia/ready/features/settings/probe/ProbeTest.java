package com.ixlenia.ready.features.settings.probe;

import android.app.Activity;
import com.ixlenia.ready.AppTestSupport;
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
public class ProbeTest {
    @Before
    public void setUp() throws Exception { AppTestSupport.freshDatabase(); }

    @Test
    public void all() throws Exception {
        String[] names = {"main.GeneralSettingsActivity","themecustomization.ThemeCustomizationSettingsActivity","viewcustomization.ViewCustomizationSettingsActivity","posts.PostsSettingsActivity","comments.CommentsSettingsActivity","linkhandling.LinkHandlingSettingsActivity","datasavings.DataSavingsSettingsActivity","filters.FilterSettingsActivity","filters.UserCuratedFiltersSettingsActivity","filters.UserCuratedFilterActivity","about.AboutSettingsActivity","about.OpenSourceLibrariesActivity","misc.MiscSettingsActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.ixlenia.ready.features.settings.screens." + n);
                Activity a = Robolectric.buildActivity(c).setup().get();
                AppTestSupport.pass(3);
                AppTestSupport.screenshot(a, "probe-" + n);
                System.out.println("PROBE OK " + n);
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + n + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
