/*
 * Handles a reply typed into an inbox message notification's inline reply field. onReceive injects
 * its repositories, looks the message up in the local database by the id taken from the intent's
 * fullname, and submits the reply. The observer then posts a sent or failed notification keyed on
 * the message id's hash. If the intent has no reply text or the message is not stored, it opens
 * the unread inbox and dismisses the notification instead. createUndoPendingIntent builds the Undo
 * button that a failed reply shows when background retry is on.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.ContextCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.inbox.InboxActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.AndroidUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class ReplyToMessageBroadcastReceiver extends MessageNotificationActionBroadcastReceiver {

    @Inject RedditPaginatorDataRepository paginatorDataRepository;
    @Inject ReadySQLiteOpenHelper databaseHelper;

    /**
     * The request code is the message id's hash, so each message gets its own broadcast
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when the same message's Undo is
     * built again. The intent carries the message fullname so the undo receiver can act on that
     * message and its pending reply.
     */
    public static PendingIntent createUndoPendingIntent(Context context, MessageComposite messageComposite) {
        Intent undoIntent = new Intent(context, UndoScheduledRetryReplyAction.class);
        undoIntent.putExtra("bundle_key_message_fullname", messageComposite.getFullName());
        return PendingIntent.getBroadcast(context,
                messageComposite.getId().hashCode(),
                undoIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Fills the injected fields from the app component; databaseHelper and
        // paginatorDataRepository are used just below, so this must come first.
        ReadyApplication.get(context).getAppComponent().inject(this);
        // Starts as true and is cleared only once a stored message is found, so a missing reply
        // bundle, missing text or unknown message all reach the inbox fallback. Failures of the
        // network call itself do not reach it; onError handles them.
        boolean wasErrorEncountered = true;
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);

        if (remoteInput != null) {
            final CharSequence reply = remoteInput.getCharSequence("key_text_reply");
            String string = (reply != null) ? reply.toString() : null;

            if (string != null) {
                final String messageFullname = getMessageFullname(intent);
                // getMessage is queried with the bare id, so the kind prefix is stripped from the
                // fullname first.
                String messageId = RedditUtils.getIdWithoutKind(messageFullname);
                final MessageComposite message = databaseHelper.getMessage(messageId);

                if (message != null) {
                    wasErrorEncountered = false;
                    final String destination = message.getDest();
                    String subredditName = message.getSubredditName();
                    // Result notifications use the subreddit's color when the message has a
                    // subreddit name, otherwise the app's primary color.
                    int notificationColor = (subredditName != null) ? SubredditUtils.getSubredditColor(context, subredditName) : ContextCompat.getColor(context, R.color.colorPrimary);
                    Observable replyObservable = paginatorDataRepository.submitReply(destination, messageFullname, string);
                    DisposableObserver<Object> replyObserver = new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object value) {
                            int messageIdHashCode = message.getId().hashCode();
                            // The failure path uses the same id, so whichever result arrives
                            // replaces the notification shown under that id; setRemoteInputHistory
                            // shows the sent text beneath it.
                            Notification replySentNotification = new Notification.Builder(context, "Inbox_Notifications_1")
                                    .setSmallIcon(R.drawable.ic_email_check_white_24dp)
                                    .setContentText("Reply Sent \n\n" + reply)
                                    .setColor(notificationColor)
                                    .setRemoteInputHistory(new CharSequence[] {reply})
                                    .setDeleteIntent(InboxNotificationJob.createDismissIntent(context, message))
                                    .build();
                            // Marks the message read and starts the request without observing its
                            // outcome.
                            paginatorDataRepository.setMessageRead(destination, getMessageFullname(intent), true).subscribe();
                            NotificationManagerCompat.from(context).notify(messageIdHashCode, replySentNotification);
                            // Leaves the Reply Sent notification visible for 5000 ms before
                            // dismissing it through the original intent.
                            AndroidUtils.postDelayed(5000, new Runnable() {
                                @Override
                                public void run() {
                                    DismissMessageNotificationBroadcastReceiver.dismissNotification(context, intent);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            int messageIdHashCode = message.getId().hashCode();
                            Notification.Builder builder = new Notification.Builder(context, "Inbox_Notifications_1")
                                    .setSmallIcon(R.drawable.ic_email_cross_white_24dp)
                                    .setColor(notificationColor)
                                    .setDeleteIntent(InboxNotificationJob.createDismissIntent(context, message));

                            // With background retry on, the message is marked read and the
                            // notification gets an Undo aimed at UndoScheduledRetryReplyAction,
                            // which marks it unread and removes the matching pending reply. With
                            // it off, only the failure text is shown and the read state is
                            // untouched.
                            if (ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(context)) {
                                paginatorDataRepository.setMessageRead(destination, getMessageFullname(intent), true).subscribe();
                                builder.setContentText("Reply Failed. Automatic retry scheduled.")
                                        .addAction(new Notification.Action(R.drawable.ic_close_white_24dp, "Undo",
                                                createUndoPendingIntent(context, message)));
                            } else {
                                builder.setContentText("Reply Failed");
                            }

                            Notification replyFailedNotification = builder.build();
                            NotificationManagerCompat.from(context).notify(messageIdHashCode, replyFailedNotification);
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    // wasErrorEncountered is already false here, so the inbox fallback below is
                    // skipped whatever the outcome; results arrive later in the observer.
                    replyObservable.subscribeWith(replyObserver);
                }
            }
        }

        // Reply could not be sent from the notification, open the unread inbox instead
        if (wasErrorEncountered) {
            Intent inboxIntent = InboxActivity.newIntentWithWhereValue(context, InboxPaginatorWhereValues.UNREAD);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            inboxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(inboxIntent);
            DismissMessageNotificationBroadcastReceiver.dismissNotification(context, intent);
        }
    }

}
