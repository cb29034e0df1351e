/*
 * Turns remote debugging on with the toolbar switch, then writes a command node under this
 * device's remote debug id and checks the result: the prefetch setting is now false and the list's
 * last row reports the change. One pass follows the click and another follows the write, so both
 * can take effect before the asserts.
 */
package com.ixlenia.ready.features.debug.remotedebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the screen's switch on, a command written into the remote tree changes a setting and is listed. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDebuggingTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void commandFromTheRemoteTreeIsAppliedAndListed() throws Exception {
        RemoteDebuggingActivity activity = Robolectric.buildActivity(RemoteDebuggingActivity.class).setup().get();
        ((CustomToolbar) activity.getToolbar()).getToolbarSwitch().performClick();
        AppTestSupport.pass(1);

        // The node path joins the setting key should_prefetch_data with putBoolean, and its value
        // map holds false; the expected list text below names the same key and value.
        RemoteDatabase.getRemoteDebugPrefsReference(ReadyPrefs.getRemoteDebuggingId(activity)).child("should_prefetch_data/putBoolean")
                .setValue(Collections.singletonMap("value", false));
        AppTestSupport.pass(1);

        assertFalse(ReadyPrefs.shouldPrefetchData(activity));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The entry is read from the last child view, so the row for this command is expected at
        // the bottom of the list.
        assertEquals("Set value of should_prefetch_data to <false>",
                AppTestSupport.findView(list.getChildAt(list.getChildCount() - 1), TextView.class).getText().toString());
    }
}
