/*
 * Starts MainActivity through resume and checks, after two passes, that the reddit client no
 * longer needs to authenticate and that an inbox notification job is requested.
 */
package com.ixlenia.ready.base;

import static org.junit.Assert.assertFalse;

import com.evernote.android.job.JobManager;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.application.ReadyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadyActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void resumingAScreenAuthenticatesAndAsksForAnInboxCheck() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.pass(2);

        assertFalse(ReadyApplication.get(activity).getRedditApi().shouldAuthenticate());
        // A non-empty request set for the tag is enough; neither the count nor whether the request
        // is periodic is checked.
        assertFalse(JobManager.instance().getAllJobRequestsForTag("InboxNotificationJob").isEmpty());
    }
}
