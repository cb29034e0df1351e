/*
 * Starts the app's process. It installs a global RxJava error handler, builds the Dagger component
 * and injects this object's fields. It then sets up the live views and theme, JRAW authentication,
 * the MoPub SDK and the job manager, and schedules the periodic jobs that the preferences allow.
 * Other code reaches the component and the Reddit API through the static get helpers. Order
 * matters here: injection must precede any use of themeManager or redditApi, and the job creator
 * must be registered before any job is scheduled.
 */
package com.ixlenia.ready.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.base.BaseApplication;
import com.ixlenia.ready.data.JrawReadyRedditApi;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.dependencyinjection.AppComponent;
import com.ixlenia.ready.dependencyinjection.AppModule;
import com.ixlenia.ready.dependencyinjection.DaggerAppComponent;
import com.ixlenia.ready.features.actions.ExecutePendingActionsJob;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;
import com.ixlenia.ready.features.filters.UserCuratedFiltersUpdateJob;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationJob;
import com.ixlenia.ready.features.jraw.AndroidTokenStore;
import com.ixlenia.ready.features.misc.ReadyDataCleanupJob;
import com.ixlenia.ready.features.misc.ReadyInactiveCleanupJob;
import com.ixlenia.ready.features.misc.ReadyInactiveCleanupPromptJob;
import com.ixlenia.ready.features.prefetch.service.RedditDataPrefetchJob;
import com.ixlenia.ready.features.prefetch.service.RedditSubredditImagesPrefetchJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.RefreshTokenHandler;

import javax.inject.Inject;

import io.reactivex.plugins.RxJavaPlugins;
import timber.log.Timber;

public class ReadyApplication extends BaseApplication {

    @Inject
    SharedPreferences preferences;
    @Inject
    ReadyThemeManager themeManager;
    @Inject
    ReadyRedditApi redditApi;
    @Inject
    ReadySQLiteOpenHelper databaseHelper;
    @Inject
    GfycatApi gfycatApi;
    @Inject
    RemoteDebugger remoteDebugger;

    /**
     * Built once in onCreate and kept for the life of the process; getAppComponent returns null if
     * called before then.
     */
    private AppComponent appComponent;

    /**
     * Casts the context's application context to this class; a different application class would
     * make this throw ClassCastException.
     */
    public static ReadyApplication get(Context context) {
        return (ReadyApplication) context.getApplicationContext();
    }

    public static AppComponent getAppComponent(Context context) {
        return get(context).getAppComponent();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ReadyRedditApi getRedditApi() {
        return redditApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Streams subscribed without an error callback (IgnoreException marks the deliberately
        // silent ones) end in the log instead of crashing the app.
        RxJavaPlugins.setErrorHandler(throwable -> Timber.w(throwable));

        // The component is built and injected before anything below, because the next steps read
        // themeManager and redditApi.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
        // The live views and the theme manager's getters share one colour store; the chosen
        // theme fills it at each start.
        LiveViewManager.init(this, themeManager);
        ReadyThemeManager.applyTheme(ReadyPrefs.getReadyTheme(this));

        // Signed-in users' refresh tokens live in the token store; the manager refreshes them on
        // the same client that the app's API uses.
        AuthenticationManager.get().init(((JrawReadyRedditApi) redditApi).getRedditClient(),
                new RefreshTokenHandler(new AndroidTokenStore(this)));

        // Ads and MoPub's consent manager (GDPR) need the SDK started with one of the app's ad units.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder("YOUR_MOPUB_NATIVE_AD_UNIT_ID").build(), null);

        // Registered before the schedule calls below. When a job runs, the job manager asks
        // ReadyJobCreator for an instance by the job's tag.
        JobManager.create(this).addJobCreator(new ReadyJobCreator());

        // The periodic background work that the settings turn on.
        if (ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(this)) ExecutePendingActionsJob.schedule(this);
        if (ReadyPrefs.shouldPrefetchData(this)) RedditDataPrefetchJob.schedule(this);
        // Cleanup is scheduled on every start; each other job here depends on a preference check.
        ReadyDataCleanupJob.schedule(this);
        if (ReadyPrefs.shouldShowInactiveCleanupPromptNotification(this)) ReadyInactiveCleanupPromptJob.schedule(this);
        if (ReadyPrefs.shouldUpdateUserCuratorFilterPacks(this)) UserCuratedFiltersUpdateJob.schedule(this);
        if (ReadyPrefs.shouldCheckInbox(this)) InboxNotificationJob.schedule(this);
    }

    /**
     * Maps each job's tag to its Job class.
     */
    static class ReadyJobCreator implements JobCreator {
        /**
         * Returns a fresh Job for each known tag; a tag not listed gives null, meaning this
         * creator has no job for it. The string cases must equal the tags the jobs are scheduled
         * under, and only RedditSubredditImagesPrefetchJob is matched through its own constant.
         */
        @Override
        public Job create(String tag) {
            switch (tag) {
                case "ExecutePendingActionsJob":
                    return new ExecutePendingActionsJob();
                case "RedditDataPrefetchJob":
                    return new RedditDataPrefetchJob();
                case RedditSubredditImagesPrefetchJob.TAG:
                    return new RedditSubredditImagesPrefetchJob();
                case "ReadyDataCleanupJob":
                    return new ReadyDataCleanupJob();
                case "ReadyInactiveCleanupPromptJob":
                    return new ReadyInactiveCleanupPromptJob();
                case "ReadyInactiveCleanupJob":
                    return new ReadyInactiveCleanupJob();
                case "UserCuratedFiltersUpdateJob":
                    return new UserCuratedFiltersUpdateJob();
                case "InboxNotificationJob":
                    return new InboxNotificationJob();
                default:
                    return null;
            }
        }
    }
}
