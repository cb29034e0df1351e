package com.ixlenia.ready.features.inbox.notificationservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.utils.ReadyUtils;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class InboxNotificationsService extends GcmTaskService {

    @Inject
    SharedPreferences prefs;

    @Inject ReadyRedditApi redditApi;
    @Inject RedditPaginatorDataRepository paginatorRepository;
    @Inject ReadySQLiteOpenHelper databaseHelper;

    private static final int notificationId = "InboxNotifications".hashCode(); // ID used for summary notification

    private Notification buildNotification(MessageComposite unreadNotification) {
        return buildNotificationBuilder(unreadNotification).build();
    }

    private void dismissStaleNotification(NotificationManager notificationManager, String notificationId) {
        notificationManager.cancel(Integer.parseInt(notificationId));
        ReadyPrefs.dismissUnreadMessageNotification(getServiceContext(), notificationId);
    }

    private InboxNotificationsService getServiceContext() {
        return this;
    }

    private NotificationCompat.Builder buildNotificationBuilder(MessageComposite unreadNotification) {
        String strippedHtml = ReadyUtils.stripHtml(unreadNotification.getBodyHtml());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(unreadNotification.getSubject());
        bigTextStyle.setSummaryText(unreadNotification.getSubject());
        bigTextStyle.bigText(unreadNotification.getAuthor() + "\n\n" + strippedHtml);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getServiceContext())
                .setContentTitle((CharSequence) unreadNotification.getSubject())
                .setContentText((CharSequence) strippedHtml)
                .setSmallIcon(R.drawable.ic_mail_white_24dp)
                .setStyle(bigTextStyle)
                .addAction(R.drawable.visibility_icon_white, "Mark As Read", createMarkReadIntent(unreadNotification))
                .addAction(R.drawable.ic_reply_white_24dp, "Reply", createReplyIntent(unreadNotification))
                .setContentIntent(createReplyIntent(unreadNotification))
                .setDeleteIntent(createDismissIntent(unreadNotification));

        builder.setGroup("InboxNotifications").setGroupAlertBehavior(1);

        return builder;
    }

    private PendingIntent createDismissIntent(MessageComposite unreadNotification) {
        Intent dismissIntent = new Intent(getServiceContext(), DismissMessageNotificationBroadcastReceiver.class);
        dismissIntent.putExtra("bundle_key_message_fullname", unreadNotification.getFullName());
        return PendingIntent.getBroadcast(getServiceContext(), unreadNotification.getId().hashCode(), dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createMarkReadIntent(MessageComposite unreadNotification) {
        Intent markAsReadIntent = new Intent(getServiceContext(), MarkMessageAsReadBroadcastReceiver.class);
        markAsReadIntent.putExtra("bundle_key_message_fullname", unreadNotification.getFullName());
        return PendingIntent.getBroadcast(getServiceContext(), unreadNotification.getId().hashCode(), markAsReadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createReplyIntent(MessageComposite unreadNotification) {
        Intent replyIntent = new Intent(getServiceContext(), ReplyToMessageBroadcastReceiver.class);
        replyIntent.putExtra("bundle_key_message_fullname", unreadNotification.getFullName());
        return PendingIntent.getBroadcast(getServiceContext(), unreadNotification.getId().hashCode(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Timber.d("onRunTask()");

        RedditPaginatorDataQuery query = new RedditPaginatorDataQuery();
        query.setInboxWhereValue(InboxPaginatorWhereValues.UNREAD);

        paginatorRepository.getData(query, true)
                .subscribeWith(new DisposableObserver<RedditPaginatorDataQueryResponse>() {
                    public void handleResponse(RedditPaginatorDataQueryResponse response) {
                        if (response.getDataSource() != DataSource.NETWORK) {
                            return;
                        }

                        NotificationManager notificationManager = (NotificationManager) getServiceContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        Bitmap notificationIconBitmap = BitmapFactory.decodeResource(getServiceContext().getResources(),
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
                            if (!ReadyPrefs.getDisplayedUnreadMessageNotifications(getServiceContext()).contains(String.valueOf(unreadNotification.getId().hashCode()))) {
                                messagesWithoutNotificationOnScreen.add(unreadNotification);
                            }
                        }

                        // Dismiss every notification recorded as displayed
                        for (String messageNotificationKey : ReadyPrefs.getDisplayedUnreadMessageNotifications(getServiceContext())) {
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
                            notificationManager.notify(notificationId, notification);
                            ReadyPrefs.addDisplayedUnreadMessageNotification(getServiceContext(), String.valueOf(notificationId));

                            notificationManager.cancel(InboxNotificationsService.notificationId);
                        }
                        else if (messagesWithoutNotificationOnScreen.size() > 1) {
                            Notification summaryNotification = new NotificationCompat.Builder(getServiceContext())
                                    .setContentTitle((CharSequence) (messagesWithoutNotificationOnScreen.size() + " unread messages"))
                                    .setSmallIcon(R.drawable.ic_mail_white_24dp)
                                    .setLargeIcon(notificationIconBitmap)
                                    .setGroup("InboxNotifications")
                                    .setGroupSummary(true)
                                    .setGroupAlertBehavior(1)
                                    .build();

                            notificationManager.notify(notificationId, summaryNotification);

                            for (MessageComposite unreadNotification : messagesWithoutNotificationOnScreen) {
                                Notification notification = buildNotification(unreadNotification);
                                int notificationId = unreadNotification.getId().hashCode();
                                notificationManager.notify(notificationId, notification);
                                ReadyPrefs.addDisplayedUnreadMessageNotification(getServiceContext(), String.valueOf(notificationId));
                            }
                        }

                        for (String messageNotificationKey : ReadyPrefs.getStaleUnreadMessageNotifications(getServiceContext())) {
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
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Task succeeded
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReadyApplication.get(getApplicationContext()).getAppComponent().inject(this);
    }
}
