/*
 * Checks subreddit colour helpers under Robolectric: the case and spacing of a name, fixed colours
 * for special listings, and a text colour of the same hue.
 */
package com.ixlenia.ready.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A subreddit's colours follow its name, not how the name is written */
@RunWith(RobolectricTestRunner.class)
public class SubredditUtilsTest {

    @Test
    public void aNameKeepsItsColourWhateverItsCaseAndSpecialListingsHaveTheirOwn() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(SubredditUtils.getSubredditColor(context, "pics"), SubredditUtils.getSubredditColor(context, " Pics "));
        // Special listings return fixed ARGB values instead of a name-derived colour; ALL in
        // capitals shows the match ignores case.
        assertEquals(0xFF4285F4, SubredditUtils.getSubredditColor(context, "front page"));
        assertEquals(0xFF34A853, SubredditUtils.getSubredditColor(context, "ALL"));
    }

    @Test
    public void textInTheSubredditColourIsLighterButSameHue() {
        Context context = RuntimeEnvironment.getApplication();
        float[] base = new float[3];
        float[] text = new float[3];
        Color.colorToHSV(SubredditUtils.getSubredditColor(context, "askscience"), base);
        Color.colorToHSV(SubredditUtils.getSubredditTextColor(context, "askscience"), text);

        // Hue is in degrees, so the tolerance allows one degree of drift.
        assertEquals(base[0], text[0], 1f);
        // Brightness must rise, unless the base is already at the maximum value of 1.
        assertTrue(text[2] > base[2] || text[2] == 1f);
    }
}
