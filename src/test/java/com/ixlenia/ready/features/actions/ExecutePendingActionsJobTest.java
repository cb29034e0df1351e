package com.ixlenia.ready.features.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.database.StorageTestSupport;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.ContributionVoteAction;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExecutePendingActionsJobTest {
    private ReadySQLiteOpenHelper helper;

    @Before
    public void setUp() throws Exception {
        helper = StorageTestSupport.freshHelper();
    }

    @After
    public void tearDown() throws Exception {
        StorageTestSupport.tearDown();
    }

    @Test
    public void voteMadeWhileTheSiteFailsIsReplayedByTheJob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SubmissionComposite post = StorageTestSupport.post("p1", "A post", System.currentTimeMillis());
        ReadySQLiteOpenHelper.saveSubmission(post);
        ReadyRedditApi failingSite = (ReadyRedditApi) Proxy.newProxyInstance(ReadyRedditApi.class.getClassLoader(),
                new Class<?>[]{ReadyRedditApi.class}, (proxy, method, args) -> Observable.error(new IOException("offline")));

        new RedditPaginatorDataRepository(helper, failingSite, new ActionRepository(helper), context)
                .setVote("alice", post, VoteDirection.UPVOTE).test();
        StorageTestSupport.idle(Duration.ofMinutes(1));

        List<Action> pending = ReadySQLiteOpenHelper.getPendingActions();
        assertEquals(1, pending.size());
        ContributionVoteAction vote = (ContributionVoteAction) pending.get(0);
        assertEquals("t3_p1", vote.getFullName());
        assertEquals(VoteDirection.UPVOTE, vote.getVoteDirection());

        // The job blocks on its chains as it does on a worker thread, while this (main) thread
        // runs the looper they deliver on.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Job.Result> run = worker.submit(() -> runJob(new ExecutePendingActionsJob(), context));
        for (int i = 0; i < 600 && !run.isDone(); i++) {
            StorageTestSupport.idle(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        worker.shutdown();
        assertEquals(Job.Result.SUCCESS, run.get(1, TimeUnit.SECONDS));
        assertTrue(ReadySQLiteOpenHelper.getPendingActions().isEmpty());
    }

    /** Runs a periodic run of the job the way android-job does, without its scheduler. */
    private static Job.Result runJob(Job job, Context context) throws Exception {
        JobRequest request = new JobRequest.Builder("ExecutePendingActionsJob").setPeriodic(TimeUnit.MINUTES.toMillis(15)).build();
        Method setContext = Job.class.getDeclaredMethod("setContext", Context.class);
        Method setRequest = Job.class.getDeclaredMethod("setRequest", JobRequest.class, Bundle.class);
        Method getParams = Job.class.getDeclaredMethod("getParams");
        Method onRunJob = Job.class.getDeclaredMethod("onRunJob", Job.Params.class);
        for (Method method : new Method[]{setContext, setRequest, getParams, onRunJob}) {
            method.setAccessible(true);
        }
        setContext.invoke(job, context);
        setRequest.invoke(job, request, new Bundle());
        return (Job.Result) onRunJob.invoke(job, getParams.invoke(job));
    }
}
