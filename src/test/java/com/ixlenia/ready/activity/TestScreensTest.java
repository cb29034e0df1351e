/*
 * Builds each test screen through Robolectric's setup and checks that none finishes itself, then
 * follows the intent a list row starts into the blank transparent screen.
 */
package com.ixlenia.ready.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.test.TestRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screens start; a row of the list screen opens the blank transparent one. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void testScreensStart() throws Exception {
        // isFinishing stays false only if the screen's setup did not call finish.
        assertFalse(Robolectric.buildActivity(TestActivity.class).setup().get().isFinishing());

        RecyclerViewTestActivity list = Robolectric.buildActivity(RecyclerViewTestActivity.class).setup().get();
        // One pass comes before the lookup, so the list has a child at index 0 to click.
        AppTestSupport.pass(1);
        AppTestSupport.findView(list.getWindow().getDecorView(), TestRecyclerView.class).getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the click asked to start; that same intent
        // then builds the next screen, so its extras reach it as in a real start.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BlankTransparentActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(BlankTransparentActivity.class, next).setup().get().isFinishing());
    }
}
