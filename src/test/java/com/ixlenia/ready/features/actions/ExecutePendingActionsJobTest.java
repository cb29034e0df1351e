/*
 * Checks that an upvote that fails at the site is kept as a pending action and later sent by the
 * scheduled ExecutePendingActionsJob. The test signs in and sets the post's vote at the local
 * site. It then votes through a repository whose API proxy fails every call, and checks that one
 * pending action was stored. Finally it runs the job by its tag and checks both the vote recorded
 * at the site and that no pending actions are left.
 */
package com.ixlenia.ready.features.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evernote.android.job.Job;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Proxy;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExecutePendingActionsJobTest {

    @Before
    public void setUp() throws Exception {
        // The database is wiped before each test; the test later reaches it through getInstance.
        AppTestSupport.freshDatabase();
    }

    @Test
    public void voteMadeWhileTheSiteFailsIsReplayedByThePeriodicJob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(null);
        // Sets the post's vote state at the site before the test votes, so the result checked at
        // the end does not depend on earlier tests.
        LocalSite.get().vote("seed_user", "t3_lk014", 0);
        // Every call on this proxy emits an IOException, so the vote sent by setVote fails.
        ReadyRedditApi failingSite = (ReadyRedditApi) Proxy.newProxyInstance(ReadyRedditApi.class.getClassLoader(),
                new Class<?>[]{ReadyRedditApi.class}, (proxy, method, args) -> Observable.error(new IOException("offline")));
        // The post as the feed stored it; the vote on it fails at the site.
        SubmissionComposite post = AppTestSupport.post("lk014", "Street lights in the fog", System.currentTimeMillis());
        ReadySQLiteOpenHelper helper = ReadySQLiteOpenHelper.getInstance(context);
        // The submission is stored first so the repository has the post on disk when it applies
        // the vote.
        ReadySQLiteOpenHelper.saveSubmission(post);
        new RedditPaginatorDataRepository(helper, failingSite, new ActionRepository(helper), context)
                .setVote("seed_user", post, VoteDirection.UPVOTE).test();
        // Two passes let the failed call and its fallback run; the failure leaves exactly one
        // pending action.
        AppTestSupport.pass(2);
        assertEquals(1, ReadySQLiteOpenHelper.getPendingActions().size());

        // The job must report SUCCESS, and its effects are checked below.
        assertEquals(Job.Result.SUCCESS, AppTestSupport.runScheduledJob("ExecutePendingActionsJob", null));

        // likes being true at the site shows that the replayed action was the upvote.
        assertTrue(AppTestSupport.atSite("t3_lk014").get("likes").asBoolean());
        assertTrue(ReadySQLiteOpenHelper.getPendingActions().isEmpty());
    }
}
