package com.ixlenia.ready;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.base.BaseActivity;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.view.customviews.drawer.DrawerAdapter;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerFilterableItem;
import com.ixlenia.ready.view.customviews.drawer.model.DrawerItem;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.dean.jraw.LocalSite;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.LinkHostsServer;

/**
 * What the app's tests share: the app's database singleton starts fresh for each test (it keeps
 * the Context of the test that made it), and time passes on the main looper while the app's
 * background threads work; and the rules, screens and look-ups more than one test uses.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Forgets the database helper singleton and makes it anew with this test's Context; returns it. */
    public static ReadySQLiteOpenHelper freshDatabase() {
        ReflectionHelpers.setStaticField(ReadySQLiteOpenHelper.class, "instance", null);
        return ReadySQLiteOpenHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * For storage tests, as a @Rule: io work runs inline on the test's thread (the test drives the
     * main looper by hand); afterwards the io scheduler is restored and the database helper forgotten.
     */
    public static final class InlineIo extends ExternalResource {
        @Override
        protected void before() {
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }

        @Override
        protected void after() {
            RxJavaPlugins.reset();
            ReflectionHelpers.setStaticField(ReadySQLiteOpenHelper.class, "instance", null);
        }
    }

    /**
     * The link-host stand-in (stubs/server: Streamable, Gfycat, Imgur and the media they name)
     * running on this machine for a test class, as a @ClassRule.
     */
    public static final class LinkHosts extends ExternalResource {
        private LinkHostsServer server;

        @Override
        protected void before() throws Throwable {
            server = LinkHostsServer.start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        public List<String> getMediaRequests() {
            return server.getMediaRequests();
        }

        public byte[] getUpload(String id) {
            return server.getUpload(id);
        }
    }

    /** A post as a feed stores it: a link to an image, not voted on. */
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

    /** The post or comment (by its full name) as the site stand-in shows it to the seed's user: its "data". */
    public static JsonNode atSite(String fullName) {
        return LocalSite.get().info("seed_user", fullName).get(0).get("data");
    }

    /** Starts the home screen and lets its first loads run. */
    public static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(3);
        return main;
    }

    /** Opens the activity's drawer and draws it until it has slid open. */
    public static void openDrawer(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        drawFrames(activity);
    }

    /** The titles of the drawer's subreddit, multireddit and user rows, in order. */
    public static List<String> drawerRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.drawer_layout_recyclerview);
        List<String> titles = new ArrayList<>();
        if (list == null || list.getAdapter() == null) return titles;
        for (DrawerItem item : ((DrawerAdapter) list.getAdapter()).getDataset()) {
            if (item instanceof DrawerFilterableItem) titles.add(((DrawerFilterableItem) item).getTitle());
        }
        return titles;
    }

    /** Opens the subreddit's feed screen. */
    public static BrowseSubredditSubmissionsActivity openSubreddit(String subreddit) {
        return Robolectric.buildActivity(BrowseSubredditSubmissionsActivity.class,
                BrowseSubredditSubmissionsActivity.newIntent(RuntimeEnvironment.getApplication(), subreddit)).setup().get();
    }

    /** Lets time pass until the screen's feed lists the post, scrolls to it and returns its card. */
    public static SubmissionViewHolder card(Activity screen, String postId) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        int position = passUntilListed(list, postId);
        list.scrollToPosition(position);
        pass(1);
        return (SubmissionViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The post's card once the feed's ad slot has left: no ad is served here, and the slot leaves
     * once shown, which moves the posts after it up by one.
     */
    public static SubmissionViewHolder cardWithoutAdSlot(Activity feed, String postId) throws InterruptedException {
        card(feed, postId);
        passUntil(60, () -> ((com.ixlenia.ready.base.GenericAdapter<?, ?>) ((RecyclerView) feed.findViewById(R.id.recyclerview)).getAdapter())
                .getDataset().stream().noneMatch(item -> item instanceof com.ixlenia.ready.features.ads.NativeAdContainer));
        return card(feed, postId);
    }

    /** The ids of the posts the screen's list shows, in order. */
    public static List<String> shownPostIds(BaseActivity screen) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((PaginatorFragment) screen.getCurrentFragment()).getAdapter().getDataset()) {
            if (item instanceof SubmissionComposite) ids.add(((SubmissionComposite) item).getId());
        }
        return ids;
    }

    /** The row of the comments list whose comment's body starts with the text, or -1. */
    public static int commentRow(RecyclerView list, String body) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((com.ixlenia.ready.base.GenericAdapter<?, ?>) list.getAdapter()).getDataItem(i);
            if (item instanceof CommentCommentListItem && ((CommentCommentListItem) item).getCommentComposite().getBody().startsWith(body)) {
                return i;
            }
        }
        return -1;
    }

    /** Lets the given seconds pass, one at a time, giving background threads real time too. */
    public static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass, a second at a time, until the condition holds or the seconds run out. */
    public static boolean passUntil(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) {
            pass(1);
            Thread.sleep(75);
        }
        return condition.getAsBoolean();
    }

    /** Picks the entry with the given text in the popup menu shown last (toolbar overflow, sort menu ...). */
    public static void choose(String text) throws InterruptedException {
        android.widget.ListView list = (android.widget.ListView) findView(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), android.widget.ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(((com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem) list.getItemAtPosition(i)).getString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                pass(1);
                return;
            }
        }
        throw new AssertionError("No menu entry " + text);
    }

    /** Picks the entry in the overflow menu of the activity's toolbar (the screen's menu options). */
    public static void menu(Activity activity, String entry) throws InterruptedException {
        ((com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar) ((com.ixlenia.ready.view.interfaces.HasToolbar) activity)
                .getToolbar()).getToolbarFirstIconContainer().performClick();
        choose(entry);
    }

    /** Taps the entry with the text in the dialog shown last (a bottom sheet of options, a list dialog). */
    public static void tapInDialog(String text) throws InterruptedException {
        View entry = clickableWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (entry == null) throw new AssertionError("No entry " + text);
        entry.performClick();
        pass(1);
    }

    /** A finger's tap on the view (for views that count taps from their touches). */
    public static void tap(View view) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        pass(1);
    }

    /** The first view of the type in the tree, or null. */
    public static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = findView(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets time pass (up to a minute) until the feed lists the post; returns its position, or -1. */
    public static int passUntilListed(RecyclerView feed, String postId) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            com.ixlenia.ready.base.GenericAdapter<?, ?> adapter = (com.ixlenia.ready.base.GenericAdapter<?, ?>) feed.getAdapter();
            for (int p = 0; adapter != null && p < adapter.getItemCount(); p++) {
                Object item = adapter.getDataItem(p);
                if (item instanceof com.ixlenia.ready.model.reddit.SubmissionComposite
                        && postId.equals(((com.ixlenia.ready.model.reddit.SubmissionComposite) item).getId())) return p;
            }
            pass(1);
        }
        return -1;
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
        for (int i = 0; i < 500 && requests.isEmpty(); i++) {
            Thread.sleep(20);
            requests = JobManager.instance().getAllJobRequestsForTag(tag);
        }
        return requests;
    }

    /**
     * Runs the request scheduled last under the tag (a one-off run before the periodic request) as
     * android-job's service does when the system starts it: on a worker thread, while time passes
     * on the main looper (and meanwhile, if given, runs each second).
     */
    public static Job.Result runScheduledJob(String tag, Runnable meanwhile) throws Exception {
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        JobProxy.Common common = null;
        JobRequest pending = null;
        // The app stores its requests from a background thread, and android-job hands out a
        // periodic request again only 2 s after its last run ended.
        for (int i = 0; i < 100 && pending == null; i++) {
            JobRequest last = JobManager.instance().getAllJobRequestsForTag(tag).stream()
                    .max(java.util.Comparator.comparing((JobRequest request) -> !request.isPeriodic()).thenComparing(JobRequest::getJobId)).orElse(null);
            common = new JobProxy.Common(service, new JobCat(tag), last == null ? 0 : last.getJobId());
            if (last != null) pending = common.getPendingRequest(true, true);
            if (pending == null) Thread.sleep(100);
        }
        if (pending == null) throw new AssertionError("No request under " + tag + " is due");
        JobProxy.Common job = common;
        JobRequest request = pending;
        Future<Job.Result> run = Executors.newSingleThreadExecutor()
                .submit(() -> job.executeJobRequest(request, null));
        for (int i = 0; i < 300 && !run.isDone(); i++) {
            pass(1);
            if (meanwhile != null) meanwhile.run();
        }
        return run.get();
    }

    /** The device as background jobs wait for it: idle, on Wi-Fi, charging. */
    public static void deviceIdleOnWifi() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(android.os.PowerManager.class)).setIsInteractive(false);
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        context.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_AC));
    }

    /**
     * Signs the seed's user in as OAuthActivity does (started with the given intent, or its own):
     * the site's page redirects to the app with a code. Returns the finished OAuthActivity.
     */
    public static Activity signIn(android.content.Intent request) throws Exception {
        Activity oauth = Robolectric.buildActivity(com.ixlenia.ready.features.login.OAuthActivity.class, request != null ? request
                : com.ixlenia.ready.features.login.OAuthActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        pass(1);
        android.webkit.WebView page = oauth.findViewById(R.id.webview);
        android.net.Uri asked = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageStarted(page, asked.getQueryParameter("redirect_uri")
                + "?state=" + asked.getQueryParameter("state") + "&code=granted", null);
        passUntil(120, oauth::isFinishing);
        return oauth;
    }

    /** Selects the tab of a tabbed screen and lets time pass until its page lists items (a few minutes at most); returns them. */
    public static java.util.List<?> shownOnTab(android.support.v4.app.FragmentActivity activity, int tab) throws InterruptedException {
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        drawFrames(activity);
        com.ixlenia.ready.features.jraw.PaginatorFragment[] page = new com.ixlenia.ready.features.jraw.PaginatorFragment[1];
        passUntil(300, () -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getTag() != null && f.getTag().endsWith(":" + tab)) page[0] = (com.ixlenia.ready.features.jraw.PaginatorFragment) f;
            }
            return page[0] != null && page[0].getAdapter().getItemCount() > 0;
        });
        return page[0].getAdapter().getDataset();
    }

    /** Draws the window frame by frame for a second: slides that advance while drawing (a drawer's) run to their end. */
    public static void drawFrames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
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
