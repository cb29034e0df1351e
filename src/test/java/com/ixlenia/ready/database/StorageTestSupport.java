package com.ixlenia.ready.database;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the storage tests: io work runs inline, the main looper is driven by hand, and
 * the database helper singleton (which keeps the Context of the test that made it) starts fresh.
 */
public final class StorageTestSupport {
    private StorageTestSupport() {
    }

    public static ReadySQLiteOpenHelper freshHelper() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        forgetHelper();
        return ReadySQLiteOpenHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    public static void tearDown() throws Exception {
        RxJavaPlugins.reset();
        forgetHelper();
    }

    private static void forgetHelper() throws Exception {
        Field instance = ReadySQLiteOpenHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper through the database and network delays of the Rx chains. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static SubmissionComposite post(String id, String title, long createdMillis) {
        SubmissionComposite post = new SubmissionComposite();
        post.setId(id);
        post.setFullName("t3_" + id);
        post.setTitle(title);
        post.setUrl("https://example.com/" + id + ".jpg");
        post.setVoteDirection(VoteDirection.NO_VOTE);
        post.setCreatedMillis(createdMillis);
        return post;
    }
}
