package com.ixlenia.ready.features.prefetch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import java.io.File;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A subreddit's icon is downloaded and its place recorded, as the subreddit screen does for
 * an icon it lacks (the scheduled run does this for each subscription).
 */
@RunWith(RobolectricTestRunner.class)
public class RedditSubredditImagesPrefetchJobTest {
    @ClassRule
    public static final AppTestSupport.LinkHosts images = new AppTestSupport.LinkHosts();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        Glide.tearDown(); // made by an earlier test, with that test's cache folder
    }

    @Test
    public void iconIsStoredForUseWithoutTheNetwork() throws Exception {
        RedditSubredditImagesPrefetchJob.prefetchSubredditIcons(context, ReadySQLiteOpenHelper.getInstance(context),
                "gardening", images.baseUrl() + "media/gardening-icon.png").test();
        AppTestSupport.passUntil(300, () -> ReadySQLiteOpenHelper.getSubredditIconLocation("gardening") != null);

        File icon = new File(ReadySQLiteOpenHelper.getSubredditIconLocation("gardening"));
        assertEquals(new File(context.getCacheDir(), "subreddit_icons/gardening.png"), icon);
        assertTrue(icon.length() > 0);
    }
}
