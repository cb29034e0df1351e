package com.ixlenia.ready.features.inbox.notificationservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.ContextCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.NotificationUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class InboxNotificationJob extends Job {
    @Inject RedditPaginatorDataRepository paginatorRepository;
    private static final int notificationId = "InboxNotifications".hashCode(); // ID used for summary notification
    public static boolean manuallyCancelled = false;

    private Notification buildNotification(MessageComposite unreadNotification) {
        return buildNotificationBuilder(unreadNotification).build();
    }

    public static PendingIntent createDismissIntent(Context context, MessageComposite unreadNotification) {
        Intent dismissIntent = new Intent(context, DismissMessageNotificationBroadcastReceiver.class);
        dismissIntent.putExtra("bundle_key_message_fullname", unreadNotification.getFullName());
        return PendingIntent.getBroadcast(context, unreadNotification.getId().hashCode(), dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void schedule(Context context) {
        int inboxCheckJobId = ReadyPrefs.getInboxCheckJobId(context);
        JobManager.create(context).cancel(inboxCheckJobId);

        new JobRequest.Builder("InboxNotificationJob")
                .setPeriodic(ReadyPrefs.getInboxCheckInterval(context))
                .setRequiresBatteryNotLow(true)
                .setUpdateCurrent(true)
                .build()
                .scheduleAsync((jobId, tag, exception) -> storeScheduledJobId(context, jobId, tag, exception));
    }

    private static void storeScheduledJobId(Context context, int jobId, String tag, Exception exception) {
        ReadyPrefs.setInboxCheckJobId(context, jobId);
    }

    private void dismissStaleNotification(NotificationManagerCompat notificationManager, String notificationId) {
        notificationManager.cancel(Integer.parseInt(notificationId));
        ReadyPrefs.dismissUnreadMessageNotification(getContext(), notificationId);
    }

    private NotificationCompat.Builder buildNotificationBuilder(MessageComposite unreadNotification) {
        String strippedHtml = ReadyUtils.stripHtml(unreadNotification.getBodyHtml());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(unreadNotification.getSubject());
        bigTextStyle.setSummaryText(unreadNotification.getSubject());
        bigTextStyle.bigText(unreadNotification.getAuthor() + "\n\n" + strippedHtml);

        String replyKey = "key_text_reply";
        RemoteInput remoteInput = new RemoteInput.Builder(replyKey)
                .setLabel("Reply")
                .build();
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_reply_white_24dp, "Reply", createReplyIntent(unreadNotification))
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true)
                .build();

        String subredditName = unreadNotification.getSubredditName();
        int subredditColor = subredditName != null ? SubredditUtils.getSubredditColor(getContext(), subredditName) : ContextCompat.getColor(getContext(), R.color.colorPrimary);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "Inbox_Notifications_1")
                .setColor(ReadyThemeManager.getPrimaryColor())
                .setContentTitle((CharSequence) unreadNotification.getSubject())
                .setContentText((CharSequence) strippedHtml)
                .setSmallIcon(R.drawable.ic_android_reddit)
                .setColor(subredditColor)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .addAction(R.drawable.visibility_icon_white, "Mark As Read", createMarkReadIntent(unreadNotification))
                .addAction(action)
                .setContentIntent(createReplyIntent(unreadNotification))
                .setDeleteIntent(createDismissIntent(getContext(), unreadNotification));

        builder.setGroup("InboxNotifications").setGroupAlertBehavior(1);

        return builder;
    }

    public static void scheduleImmediateRun(Context context) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("force_run", true);

        new JobRequest.Builder("InboxNotificationJob")
                .setExtras(extras)
                .startNow()
                .build()
                .schedule();
    }

    private PendingIntent createMarkReadIntent(MessageComposite unreadNotification) {
        Intent markAsReadIntent = new Intent(getContext(), MarkMessageAsReadBroadcastReceiver.class);
        markAsReadIntent.putExtra("bundle_key_message_fullname", unreadNotification.getFullName());
        return PendingIntent.getBroadcast(getContext(), unreadNotification.getId().hashCode(), markAsReadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createReplyIntent(MessageComposite unreadNotification) {
        Intent replyIntent = new Intent(getContext(), ReplyToMessageBroadcastReceiver.class);
        replyIntent.putExtra("bundle_key_message_fullname", unreadNotification.getFullName());
        return PendingIntent.getBroadcast(getContext(), unreadNotification.getId().hashCode(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected Result onRunJob(Params params) {
        manuallyCancelled = false;
        Analytics.logEvent(getContext(), "InboxNotificationJob");

        if (!ReadyPrefs.hasLastAuthenticatedUser(getContext())) {
            return Result.RESCHEDULE;
        }
        else if (!ReadyPrefs.shouldCheckInbox(getContext())) {
            return Result.RESCHEDULE;
        }
        else if (!params.getExtras().getBoolean("force_run", false) && !canRunJob()) {
            return Result.RESCHEDULE;
        }

        ReadyPrefs.setLastInboxCheckJobNow(getContext());

        // Array so the observer callbacks can set the result
        Result[] jobResult = {Result.SUCCESS};
        ReadyApplication.get(getContext()).getAppComponent().inject(this);

        RedditPaginatorDataQuery query = new RedditPaginatorDataQuery();
        query.setInboxWhereValue(InboxPaginatorWhereValues.UNREAD);

        paginatorRepository.getData(query, true)
                .subscribeWith(new DisposableObserver<RedditPaginatorDataQueryResponse>() {
                    public void handleResponse(RedditPaginatorDataQueryResponse response) {
                        if (response.getDataSource() != DataSource.NETWORK) {
                            return;
                        }

                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Create the channel in Android 8
                            NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                            if (manager != null) {
                                NotificationChannel notificationChannel = new NotificationChannel("Inbox_Notifications_1", "Inbox Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                                notificationChannel.setDescription("Notifications for messages");
                                notificationChannel.enableVibration(false);
                                manager.createNotificationChannel(notificationChannel);
                            }
                        }

                        Bitmap notificationIconBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                                R.mipmap.ic_launcher);
                        List<MessageComposite> unreadMessageComposites = new ArrayList<>();
                        List<ThingForwarder> unreadMessages = response.getData();
                        for (ThingForwarder messageThingForwarder : unreadMessages) {
                            if (messageThingForwarder instanceof MessageComposite) {
                                MessageComposite unreadNotification = (MessageComposite) messageThingForwarder;
                                unreadMessageComposites.add(unreadNotification);
                            }
                        }

                        List<MessageComposite> messagesWithoutNotificationOnScreen = new ArrayList<>();
                        for (MessageComposite unreadNotification : unreadMessageComposites) {
                            if (!ReadyPrefs.getDisplayedUnreadMessageNotifications(getContext()).contains(String.valueOf(unreadNotification.getId().hashCode()))) {
                                messagesWithoutNotificationOnScreen.add(unreadNotification);
                            }
                        }

                        // Dismiss every notification recorded as displayed
                        for (String messageNotificationKey : ReadyPrefs.getDisplayedUnreadMessageNotifications(getContext())) {
                            dismissStaleNotification(notificationManager, messageNotificationKey);
                        }

                        // Show notification
                        if (messagesWithoutNotificationOnScreen.size() == 0) {
                            notificationManager.cancel(notificationId);
                        }
                        else if (messagesWithoutNotificationOnScreen.size() == 1) {
                            MessageComposite unreadNotification = messagesWithoutNotificationOnScreen.get(0);
                            Notification notification = buildNotificationBuilder(unreadNotification)
                                    .setGroup((String) null) // Set the group key to null to remove the notification from a group
                                    .build();
                            int notificationId = unreadNotification.getId().hashCode();

                            if (!NotificationUtils.isNotificationActive(getContext(), notificationId)) {
                                notificationManager.notify(notificationId, notification);
                                ReadyPrefs.addDisplayedUnreadMessageNotification(getContext(), String.valueOf(notificationId));
                            }

                            notificationManager.cancel(InboxNotificationJob.notificationId);
                        }
                        else if (messagesWithoutNotificationOnScreen.size() > 1) {
                            Notification summaryNotification = new NotificationCompat.Builder(getContext(), "Inbox_Notifications_1")
                                    .setContentTitle((CharSequence) (messagesWithoutNotificationOnScreen.size() + " unread messages"))
                                    .setSmallIcon(R.drawable.ic_android_reddit)
                                    .setLargeIcon(notificationIconBitmap)
                                    .setGroup("InboxNotifications")
                                    .setGroupSummary(true)
                                    .setGroupAlertBehavior(1)
                                    .build();

                            notificationManager.notify(notificationId, summaryNotification);

                            for (MessageComposite unreadNotification : messagesWithoutNotificationOnScreen) {
                                Notification notification = buildNotification(unreadNotification);
                                int notificationId = unreadNotification.getId().hashCode();

                                if (!NotificationUtils.isNotificationActive(getContext(), notificationId)) {
                                    notificationManager.notify(notificationId, notification);
                                }
                                ReadyPrefs.addDisplayedUnreadMessageNotification(getContext(), String.valueOf(notificationId));
                            }
                        }

                        for (String messageNotificationKey : ReadyPrefs.getStaleUnreadMessageNotifications(getContext())) {
                            boolean messageHasStaleNotification = false;
                            for (MessageComposite unreadNotification : unreadMessageComposites) {
                                if (String.valueOf(unreadNotification.getId().hashCode()).equals(messageNotificationKey)) {
                                    messageHasStaleNotification = true;
                                    break;
                                }
                            }
                            if (!messageHasStaleNotification) {
                                dismissStaleNotification(notificationManager, messageNotificationKey);
                            }
                        }
                    }

                    @Override
                    public void onNext(RedditPaginatorDataQueryResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        jobResult[0] = Result.FAILURE;
                    }

                    @Override
                    public void onComplete() {
                        jobResult[0] = Result.SUCCESS;
                    }
                });
        return jobResult[0];
    }

    public boolean canRunJob() {
        if (manuallyCancelled) {
            Timber.d("InboxNotificationJob rescheduled. Job was manually cancelled");
            return false;
        }

        if (!isRequirementBatteryNotLowMet()) {
            Timber.d("InboxNotificationJob rescheduled. Battery too low");
            return true;
        }
        else {
            return true;
        }
    }
}
