package com.ixlenia.ready;

import com.evernote.android.job.JobManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before each test's app starts, android-job's JobManager of the previous test is forgotten (it
 * outlives the test, with that test's requests): the app start makes a new one with this test's
 * Context, whose requests are this test's alone.
 */
public final class ForgetJobManager implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(JobManager.class, "instance", null);
    }
}
