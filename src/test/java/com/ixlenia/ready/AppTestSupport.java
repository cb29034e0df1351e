package com.ixlenia.ready;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.robolectric.Robolectric;

/**
 * What the app's tests share: the app's database singleton starts fresh for each test (it keeps
 * the Context of the test that made it), and time passes on the main looper while the app's
 * background threads work.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void freshDatabase() throws Exception {
        Field instance = ReadySQLiteOpenHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Lets the given seconds pass, one at a time, giving background threads real time too. */
    public static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nearest clickable view around the shown text (a settings row, a menu entry), or null. */
    public static View clickableWithText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            View view = root;
            while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            return view;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The requests scheduled under the tag (schedule() stores them from a background thread). */
    public static Set<JobRequest> jobRequests(String tag) throws InterruptedException {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(tag);
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(20);
            requests = JobManager.instance().getAllJobRequestsForTag(tag);
        }
        return requests;
    }

    /**
     * Runs the job scheduled under the tag as android-job's service does when the system starts
     * it: on a worker thread, while time passes on the main looper.
     */
    public static Job.Result runScheduledJob(String tag) throws Exception {
        int jobId = jobRequests(tag).iterator().next().getJobId();
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat(tag), jobId);
        Future<Job.Result> run = Executors.newSingleThreadExecutor()
                .submit(() -> common.executeJobRequest(common.getPendingRequest(true, true), null));
        for (int i = 0; i < 300 && !run.isDone(); i++) {
            pass(1);
        }
        return run.get();
    }

    /** Draws the activity's window at 720x1280 into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        return file;
    }
}
