/*
 * Walks the intro activity through its slides under a fixed screen size with native graphics. At
 * each step the test checks that the pager sits on the expected index and that the slide's title
 * matches. It then taps Next, or Done on the last slide, and draws and passes a frame before the
 * next check. A screenshot is taken of the first slide.
 */
package com.ixlenia.ready.features.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The intro shows its three slides, one after the other, and Done closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntroActivityTest {

    @Test
    public void showsItsSlides() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)).setup().get();
        // One round is passed so the pager and first slide are laid out before the screenshot and
        // checks.
        AppTestSupport.pass(1);
        AppTestSupport.screenshot(intro, "intro");
        // The order of titles is the order the pager must show them; index i is both the pager
        // position and the slide list index.
        String[] titles = {"Browse Faster", "Best Offline Support", "Prefetch Content"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(i, intro.getPager().getCurrentItem());
            assertEquals(titles[i], ((TextView) intro.getSlides().get(i).getView().findViewById(R.id.title)).getText().toString());
            // For three titles, i = 0 and 1 tap Next and i = 2 taps Done, so the last tap is
            // expected to close the intro.
            intro.findViewById(i < 2 ? com.github.paolorotolo.appintro.R.id.next : com.github.paolorotolo.appintro.R.id.done).performClick();
            // Frames are drawn so the pager's page change takes effect before the next iteration
            // reads getCurrentItem.
            AppTestSupport.drawFrames(intro);
            AppTestSupport.pass(1);
        }
        // Done on the third slide must finish the activity.
        assertTrue(intro.isFinishing());
    }
}
