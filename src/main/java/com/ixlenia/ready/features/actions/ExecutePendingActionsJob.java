/*
 * Replays queued user actions against reddit from a background job. schedule replaces the previous
 * 15-minute periodic run, which needs a connected network, and saves the new id so the next call
 * can cancel it. scheduleForceRun queues an immediate run flagged force_run. onRunJob gates on the
 * retry setting, a 30-minute throttle keyed on the last-pass time in preferences, and a remote
 * boolean flag. processPendingActions then keeps pending actions under three days old, orders them
 * by user and creation time, and sends each through an API client authenticated as its user.
 */
package com.ixlenia.ready.features.actions;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.JrawReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.ContributionDeleteAction;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.actions.model.ContributionSaveAction;
import com.ixlenia.ready.features.actions.model.ContributionUpdateAction;
import com.ixlenia.ready.features.actions.model.ContributionVoteAction;
import com.ixlenia.ready.features.actions.model.MessageReadAction;
import com.ixlenia.ready.features.actions.model.MessageSendAction;
import com.ixlenia.ready.features.actions.model.RedditUserSpecificAction;
import com.ixlenia.ready.features.actions.model.SubmissionHideAction;
import com.ixlenia.ready.features.actions.model.SubredditSubscribeAction;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.PublicContributionForwarder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;
import com.ixlenia.ready.other.firebase.remotedatabase.model.DefaultOnErrorBooleanValueEventListener;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.TimeUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class ExecutePendingActionsJob extends Job {
    /**
     * Both injected fields are filled by the inject call in onRunJob and are null before it, so
     * only code reached after that call may use them.
     */
    @Inject
    ActionRepository actionRepository;

    @Inject
    ReadySQLiteOpenHelper databaseHelper;

    public static void schedule(Context context) {
        // Cancelling the id stored by the previous call keeps repeated schedule calls from piling
        // up periodic jobs. The new id is stored once scheduling completes.
        JobManager.create(context).cancel(ReadyPrefs.getExecutePendingActionsJobId(context));
        // The connected-network requirement applies to periodic runs only; forced runs check the
        // network themselves in onRunJob.
        new JobRequest.Builder("ExecutePendingActionsJob")
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setUpdateCurrent(true)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .scheduleAsync((jobId, tag, exception) -> storeScheduledJobId(context, jobId, tag, exception));
    }

    /**
     * Only the job id is kept. tag and exception are not used.
     */
    private static void storeScheduledJobId(Context context, int jobId, String tag, Exception exception) {
        // The saved id is the one the next schedule call cancels.
        ReadyPrefs.setExecutePendingActionsJobId(context, jobId);
    }

    /**
     * One-off run started now without a network requirement. Its force_run extra makes onRunJob
     * return RESCHEDULE when offline or inside the throttle window.
     */
    public static void scheduleForceRun(Context context) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("force_run", true);

        new JobRequest.Builder("ExecutePendingActionsJob")
                .setExtras(extras)
                .startNow()
                .build()
                .schedule();
    }


    @Override
    protected Result onRunJob(Params params) {
        // Logged at the start of every run, including runs that stop at the checks below.
        Analytics.logEvent(getContext(), "ExecutePendingActionsJob");

        // With background retries turned off the job reports success, so nothing is retried and
        // pending actions stay queued.
        if (!ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(getContext())) {
            return Result.SUCCESS;
        }

        // Late means the last processing pass began less than 30 minutes ago; such a run waits.
        boolean isLateToRun = TimeUtils.millisSince(ReadyPrefs.getLastExecutePendingActions(getContext())) < TimeUnit.MINUTES.toMillis(30);

        // Example: a forced run with no network, or one started 10 minutes after the last pass,
        // returns RESCHEDULE. A forced run that is online 40 minutes after the last pass goes on.
        if (params.getExtras().getBoolean("force_run", false) && (!checkNetwork() || isLateToRun)) {
            return Result.RESCHEDULE;
        }

        // Periodic runs skip the network check but still obey the throttle, so one firing 10
        // minutes after a pass also reschedules.
        if (isLateToRun) {
            return Result.RESCHEDULE;
        }

        // Injection must come before processPendingActions, which reads actionRepository and
        // databaseHelper.
        ReadyApplication.get(getContext()).getAppComponent().inject(this);

        // The one-element array lets the callback write the flag, which starts true.
        // blockingSubscribe holds this thread until the emitter completes, so the check below sees
        // the remote value once one arrives.
        boolean[] shouldExecutePendingActionsRemoteDatabase = {true};
        Observable.<Boolean>create(emitter -> fetchRemoteFlag(emitter))
                .doOnNext(aBoolean -> storeFlag(shouldExecutePendingActionsRemoteDatabase, aBoolean))
                .blockingSubscribe()
        ;

        Timber.v("shouldExecutePendingActionsRemoteDatabase[0]: " + shouldExecutePendingActionsRemoteDatabase[0]);
        // A false remote flag skips processing but still reports success, and the last-pass time
        // is then left unchanged.
        if (shouldExecutePendingActionsRemoteDatabase[0]) {
            processPendingActions();
        }

        return Result.SUCCESS;
    }

    private void fetchRemoteFlag(ObservableEmitter<Boolean> emitter) throws Exception {
        // The listener reads the remote value once; emitting it and then completing releases the
        // blocking subscribe in onRunJob.
        RemoteDatabase.getPendingActionsConfigReference().addListenerForSingleValueEvent(new DefaultOnErrorBooleanValueEventListener(true) {
            @Override
            public void onBooleanValue(boolean value) {
                emitter.onNext(value);
                emitter.onComplete();
            }
        });
    }

    private static void storeFlag(boolean[] shouldExecutePendingActionsRemoteDatabase, Boolean aBoolean) throws Exception {
        shouldExecutePendingActionsRemoteDatabase[0] = aBoolean;
    }

    private void processPendingActions() {
        // Stamped before any action runs, so the 30-minute throttle counts from the start of this
        // pass even if the pass fails partway.
        ReadyPrefs.setLastExecutePendingActionsNow(getContext());

        // sorted collects the whole stream before sorting, and RxJava sorts with the stable
        // Collections.sort. After the second sort, actions are grouped by user and each user's
        // actions stay in creation order. Each action then becomes its own single-entry map, so
        // executeUserActions runs once per action and authenticates each time.
        actionRepository.getPendingActions()
                .doOnNext(actions -> logPendingCount(actions))
                .flatMapIterable(actions -> toIterable(actions))
                .filter(action -> isRecent(action))
                .sorted((action, action2) -> compareByCreatedTime(action, action2))
                .sorted((action, action2) -> compareByUser(action, action2))
                .map(action -> groupByUser(action))
                .blockingSubscribe(actionsByUser -> executeUserActions(actionsByUser));
    }

    private static Iterable<Action> toIterable(List<Action> actions) throws Exception {
        return actions;
    }

    /**
     * Example: an action created 2 days ago passes, while one created 4 days ago is dropped from
     * this pass only, since nothing here deletes it.
     */
    private static boolean isRecent(Action action) throws Exception {
        return TimeUtils.millisSince(action.getCreatedTime()) < TimeUnit.DAYS.toMillis(3);
    }

    private static void logPendingCount(List<Action> actions) throws Exception {
        Timber.d("Executing " + actions.size() + " pending actions");
    }

    /**
     * Ascending by creation time: created times 1000 and 400 give 600, so the action created at
     * 400 sorts first.
     */
    private static int compareByCreatedTime(Action action1, Action action2) {
        return (int) (action1.getCreatedTime() - action2.getCreatedTime());
    }

    /**
     * Earlier executed actions sort first.
     */
    static int compareByExecutedTime(Action action1, Action action2) {
        return Long.compare(action1.getExecutedTime(), action2.getExecutedTime());
    }

    /**
     * Orders two user-specific actions by user name with case-sensitive String.compareTo, so
     * "alice" comes before "bob". Any pair involving another action type compares equal.
     */
    private static int compareByUser(Action action1, Action action2) {
        if (action1 instanceof RedditUserSpecificAction &&
                action2 instanceof RedditUserSpecificAction) {
            return ((RedditUserSpecificAction) action1).getUser().compareTo(((RedditUserSpecificAction) action2).getUser());
        } else {
            return 0;
        }
    }

    /**
     * Wraps a user-specific action as a map from its user to a one-element list. Any other action
     * yields an empty map, which executeUserActions iterates zero times, so that action is never
     * executed.
     */
    private static Map groupByUser(Action action) throws Exception {
        Map userActionMap = new HashMap();
        if (action instanceof RedditUserSpecificAction) {
            String user = ((RedditUserSpecificAction) action).getUser();
            List userActions = (List) userActionMap.get(user);
            if (userActions == null) {
                userActions = new ArrayList();
            }

            userActions.add(action);

            userActionMap.put(user, userActions);
        }

        return userActionMap;
    }

    /**
     * For each user key, builds a fresh API client from the device UUID, authenticates it as that
     * user and blocks until that is done. It then binds both repositories to that client and sends
     * each action through the matching repository call in list order.
     */
    private void executeUserActions(Map actionsMap) throws Exception {
        for (Object user : actionsMap.keySet()) {
            JrawReadyRedditApi readyRedditApi = new JrawReadyRedditApi(ReadyPrefs.getDeviceUuid(getContext()));
            readyRedditApi.setDisableChangingLastAuthenticatedUser(true);
            readyRedditApi.setDisableAutoAuthenticating(true);
            readyRedditApi.reauthenticateOAuth((String) user).blockingSubscribe();
            RedditPaginatorDataRepository redditPaginatorDataRepository = new RedditPaginatorDataRepository(databaseHelper, readyRedditApi, actionRepository, getContext());

            SubredditRepository subredditRepository = new SubredditRepository(databaseHelper,
                    PreferenceManager.getDefaultSharedPreferences(getContext()),
                    readyRedditApi,
                    actionRepository);

            List<Action> actions = (List<Action>) actionsMap.get(user);
            for (Action action : actions) {
                // Stays null for any action type that matches none of the branches below, so such
                // actions are passed over.
                Observable completable = null;
                try {
                    if (action instanceof ContributionVoteAction) {
                        String idWithoutKind = RedditUtils.getIdWithoutKind(((ContributionVoteAction) action).getFullName());
                        // The vote, save and hide branches strip the kind from the full name to
                        // look up the locally stored thing and pass that object on. The other
                        // branches pass the full name or other fields directly.
                        PublicContributionForwarder publicContributon = (PublicContributionForwarder) databaseHelper.getThing(idWithoutKind);
                        VoteDirection direction = ((ContributionVoteAction) action).getVoteDirection();
                        completable = redditPaginatorDataRepository.setVote(((ContributionVoteAction) action).getUser(), publicContributon, direction).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof ContributionSaveAction) {
                        String idWithoutKind = RedditUtils.getIdWithoutKind(((ContributionSaveAction) action).getFullName());
                        PublicContributionForwarder publicContributon = (PublicContributionForwarder) databaseHelper.getThing(idWithoutKind);
                        boolean save = ((ContributionSaveAction) action).getSaved();
                        completable = redditPaginatorDataRepository.setSave(((ContributionSaveAction) action).getUser(), publicContributon, save).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof SubmissionHideAction) {
                        String idWithoutKind = RedditUtils.getIdWithoutKind(((SubmissionHideAction) action).getFullName());
                        SubmissionComposite submission = (SubmissionComposite) databaseHelper.getThing(idWithoutKind);

                        boolean hide = ((SubmissionHideAction) action).shouldHide();
                        completable = redditPaginatorDataRepository.setHidden(((SubmissionHideAction) action).getUser(), submission, hide).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof ContributionReplyAction) {
                        String fullname = ((ContributionReplyAction) action).getFullName();
                        String reply = ((ContributionReplyAction) action).getReply();
                        completable = redditPaginatorDataRepository.submitReply(((ContributionReplyAction) action).getUser(), fullname, reply).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof ContributionUpdateAction) {
                        String fullname = ((ContributionUpdateAction) action).getFullName();
                        String reply = ((ContributionUpdateAction) action).getUpdatedText();
                        completable = redditPaginatorDataRepository.submitEdit(((ContributionUpdateAction) action).getUser(), fullname, reply).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof ContributionDeleteAction) {
                        String fullname = ((ContributionDeleteAction) action).getFullName();
                        completable = redditPaginatorDataRepository.delete(((ContributionDeleteAction) action).getUser(), fullname).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof SubredditSubscribeAction) {
                        String subreddit = ((SubredditSubscribeAction) action).getSubreddit();
                        boolean subscribe = ((SubredditSubscribeAction) action).shouldSubscribe();
                        completable = subredditRepository.setSubredditSubscribed(((SubredditSubscribeAction) action).getUser(), subreddit, subscribe).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof MessageReadAction) {
                        String fullname = ((MessageReadAction) action).getFullName();
                        boolean read = ((MessageReadAction) action).isRead();
                        completable = redditPaginatorDataRepository.setMessageRead(((MessageReadAction) action).getUser(), fullname, read).compose(RxAndroidUtils.emptyOnErrorObservable());
                    } else if (action instanceof MessageSendAction) {
                        String recipient = ((MessageSendAction) action).getRecipient();
                        String subject = ((MessageSendAction) action).getSubject();
                        String text = ((MessageSendAction) action).getText();
                        completable = redditPaginatorDataRepository.sendMessage(((MessageSendAction) action).getUser(), recipient, subject, text).compose(RxAndroidUtils.emptyOnErrorObservable());
                    }
                } catch (Exception e) {
                    Crash.logExceptionWithMessage(e, GsonUtils.toJson(action));
                }

                if (completable != null) {
                    // Subscribing blocks until the request ends, so one user's actions are sent
                    // strictly one after another.
                    completable.blockingSubscribe();
                }
            }
        }
    }

    /**
     * Returns false and logs when there is no connection; onRunJob consults it only for forced
     * runs.
     */
    public boolean checkNetwork() {
        if (!AndroidUtils.hasNetworkConnection(getContext())) {
            Timber.d("ExecutePendingActionsJob rescheduled. Network is not connected");
            return false;
        }

        return true;
    }
}
