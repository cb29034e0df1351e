/*
 * Undoes the automatic retry that was scheduled after a failed notification reply. onReceive marks
 * the message unread again, queries the pending actions and removes each reply action whose
 * fullname matches the intent's. It then cancels the failure notification and records it as
 * dismissed in preferences.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.utils.RedditUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class UndoScheduledRetryReplyAction extends MessageNotificationActionBroadcastReceiver {

    @Inject ActionRepository actionRepository;
    @Inject RedditPaginatorDataRepository paginatorDataRepository;

    /**
     * Hashes the bare id of the intent's fullname to get the notification id, then clears both the
     * shown notification and its preferences entry, which is stored under the id's string form.
     */
    public static void cancelUndoNotification(Context context, Intent intent) {
        String messageFullname = getMessageFullname(intent);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        int notificationId = RedditUtils.getIdWithoutKind(messageFullname).hashCode();
        notificationManagerCompat.cancel(notificationId);
        ReadyPrefs.dismissUnreadMessageNotification(context, String.valueOf(notificationId));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReadyApplication.get(context).getAppComponent().inject(this);
        // Uses the current username as the destination and reverses the read mark that was set
        // when the retry was scheduled.
        paginatorDataRepository.setMessageRead(ReadyPrefs.getCurrentUsername(context), getMessageFullname(intent), false).subscribe();
        actionRepository.getPendingActions().subscribeWith(new DisposableObserver<List>() {
            @Override
            public void onNext(List value) {
                removeContributionReplyActions(value);
            }

            public void removeContributionReplyActions(List<Action> value) {
                for (Action action : value) {
                    if (action instanceof ContributionReplyAction) {
                        // The match is case-insensitive and not limited to one, so duplicate
                        // queued replies for the same message are all removed; errors from the
                        // query are ignored.
                        if (((ContributionReplyAction) action).getFullName().equalsIgnoreCase(getMessageFullname(intent))) {
                            actionRepository.removeAction(action).subscribe();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Runs right after subscribing and does not wait for onNext.
        cancelUndoNotification(context, intent);
    }

}
