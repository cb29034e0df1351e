package com.ixlenia.ready.features.prefetch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evernote.android.job.Job;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.subreddit.SubredditsManagementActivity;
import com.ixlenia.ready.model.reddit.SubredditComposite;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LinkHostsServer;

/** Job 39: "Download Subreddit Icons" stores each subscribed subreddit's icon for use without the network. */
@RunWith(RobolectricTestRunner.class)
public class RedditSubredditImagesPrefetchJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void iconsOfTheSubscribedSubredditsAreStored() throws Exception {
        LinkHostsServer images = LinkHostsServer.start();
        try {
            // A subscription as the last sync stored it, its icon and banner on an image host.
            SubredditComposite subreddit = new SubredditComposite();
            subreddit.setDisplayName("gardening");
            subreddit.setUserSubscriber(true);
            subreddit.setIconImageUrl(images.baseUrl() + "/media/gardening-icon.png");
            subreddit.setBannerImageUrl(images.baseUrl() + "/media/gardening-banner.png");
            ReadySQLiteOpenHelper.getInstance(context).saveSubreddit(subreddit);

            SubredditsManagementActivity screen = Robolectric.buildActivity(SubredditsManagementActivity.class).setup().get();
            AppTestSupport.pass(2);
            AppTestSupport.menu(screen, "Download Subreddit Icons");
            assertEquals(Job.Result.SUCCESS, AppTestSupport.runScheduledJob(RedditSubredditImagesPrefetchJob.TAG, null));

            File icon = new File(ReadySQLiteOpenHelper.getSubredditIconLocation("gardening"));
            assertTrue(icon.length() > 0);
            assertTrue(images.getMediaRequests().contains("/media/gardening-banner.png"));
        } finally {
            images.stop();
        }
    }
}
