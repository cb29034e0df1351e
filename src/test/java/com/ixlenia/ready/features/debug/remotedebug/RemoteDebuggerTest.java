package com.ixlenia.ready.features.debug.remotedebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteDebuggerTest {

    @Test
    public void putPreferenceCommandWrittenIntoTheTreeIsApplied() {
        Context context = RuntimeEnvironment.getApplication();
        ReadyPrefs.setShouldPrefetchData(context, true);
        RemoteDebugger debugger = new RemoteDebugger(context, null);
        debugger.connect();
        shadowOf(Looper.getMainLooper()).idle();

        FirebaseDatabase.a().getReference("remote_debug/" + ReadyPrefs.getRemoteDebuggingId(context)
                + "/prefs/should_prefetch_data/putBoolean").a((Object) Collections.singletonMap("value", false));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ReadyPrefs.shouldPrefetchData(context));
        List<RemoteDebuggerAction> actions = debugger.getActions();
        assertEquals("Set value of should_prefetch_data to <false>", actions.get(actions.size() - 1).getMessage());
    }
}
