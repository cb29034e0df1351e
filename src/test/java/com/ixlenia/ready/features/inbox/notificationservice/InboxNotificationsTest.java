/*
 * Tests notifications for the signed-in user's unread messages: setUp has bob_m send two messages
 * with random subjects, and each test runs the inbox check, as the scheduled job or through the
 * legacy service, then finds each notification by its title. The tests press actions, the delete
 * intent, reply input and content intent, and check the result at the local site, in the
 * notification manager, in the stale-notification prefs and in the pending-action table.
 */
package com.ixlenia.ready.features.inbox.notificationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.inbox.InboxActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The signed-in user's unread messages as notifications (the check that resuming a screen starts,
 * and the legacy GCM task), and what their actions do.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Random subjects keep these messages apart from any others in the inbox, since notifications
     * are matched by title.
     */
    private final String first = "Notified " + UUID.randomUUID();
    private final String second = "Notified " + UUID.randomUUID();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        // Signing in resumes a screen, which schedules the inbox check at once
        AppTestSupport.signIn(null);
        LocalSite.get().compose("bob_m", "seed_user", first, "Water twice a week?");
        LocalSite.get().compose("bob_m", "seed_user", second, "Or every day?");
    }

    @Test
    public void unreadMessagesAreNotifiedMarkedReadAndDismissed() throws Exception {
        AppTestSupport.runScheduledJob("InboxNotificationJob", null);
        Notification read = notified(first);
        Notification dismissed = notified(second);
        // the check that resuming a screen started leaves the periodic check in place
        JobRequest periodic = JobManager.instance().getJobRequest(ReadyPrefs.getInboxCheckJobId(app));
        assertTrue(periodic != null && periodic.isPeriodic());
        // The summary notification is keyed by the hash of InboxNotifications, and its title
        // counts every unread message at the site, not only these two.
        assertEquals(LocalSite.get().inbox("seed_user", "unread").size() + " unread messages", shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification("InboxNotifications".hashCode()).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        assertEquals("Inbox_Notifications_1", read.getChannelId());
        assertEquals("Mark As Read", read.actions[0].title.toString());
        assertEquals("Reply", read.actions[1].title.toString());
        assertEquals("key_text_reply", read.actions[1].getRemoteInputs()[0].getResultKey());

        // The first is marked read through its first action and the second is only dismissed;
        // afterwards both are gone, only the first is read at the site, and the second's id hash
        // is kept as a stale notification.
        read.actions[0].actionIntent.send();
        dismissed.deleteIntent.send();
        assertTrue(AppTestSupport.passUntil(120, () -> !unreadAtSite(first)));
        assertNull(shown(first));
        assertNull(shown(second));
        assertTrue(ReadyPrefs.getStaleUnreadMessageNotifications(app).contains(String.valueOf(id(second).hashCode())));
    }

    @Test
    public void replyTypedInTheNotificationReachesTheSenderAndATapOpensTheInbox() throws Exception {
        AppTestSupport.runScheduledJob("InboxNotificationJob", null);
        String text = "Every other day " + UUID.randomUUID();
        // The first message's notification, keyed by its id hash, is then replaced with text
        // reading Reply Sent, a blank line, then the typed reply.
        reply(notified(first), text);
        // Tapping the second notification opens the inbox on the unread view.
        notified(second).contentIntent.send();

        assertTrue(AppTestSupport.passUntil(120, () -> ("Reply Sent \n\n" + text).equals(notificationText(id(first)))));
        assertTrue(LocalSite.get().inbox("bob_m", "unread").toString().contains(text));
        Intent inbox = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), inbox.getComponent().getClassName());
        assertEquals("unread", inbox.getStringExtra("bundle_key_where_value"));
    }

    @Test
    public void failedReplyIsRetriedUnlessUndone() throws Exception {
        AppTestSupport.runScheduledJob("InboxNotificationJob", null);
        // The site refuses a blank reply
        reply(notified(first), " ");
        // A refused reply is stored as a pending ContributionReplyAction and the message is no
        // longer unread at the site; both must hold together.
        assertTrue(AppTestSupport.passUntil(120, () -> pendingReply(first) && !unreadAtSite(first)));
        Notification failed = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id(first).hashCode());
        assertEquals("Reply Failed. Automatic retry scheduled.", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The failure notification's first action undoes it: the pending reply is dropped, the
        // message is unread again and its notification is removed.
        failed.actions[0].actionIntent.send();
        assertTrue(AppTestSupport.passUntil(120, () -> !pendingReply(first)));
        assertTrue(unreadAtSite(first));
        assertNull(notificationText(id(first)));
    }

    @Test
    public void legacyTaskNotifiesUnreadMessages() throws Exception {
        // Flags 0 and start id 1 run the legacy service directly, without the job scheduler.
        Robolectric.buildService(InboxNotificationsService.class).create().startCommand(0, 1);

        Notification notification = notified(first);
        assertEquals("Mark As Read", notification.actions[0].title.toString());
        assertEquals("Reply", notification.actions[1].title.toString());
    }

    private Notification notified(String subject) throws InterruptedException {
        assertTrue(subject, AppTestSupport.passUntil(120, () -> shown(subject) != null));
        return shown(subject);
    }

    private Notification shown(String subject) {
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // String.valueOf keeps a notification without a title from throwing; the first title
            // match wins, and null means none is shown.
            if (subject.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) return notification;
        }
        return null;
    }

    private String notificationText(String messageId) {
        // Message notifications are keyed by the hash of the site's message id, so null means
        // there is no notification for that message.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(messageId.hashCode());
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void reply(Notification notification, String text) throws Exception {
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", text);
        // addResultsToIntent writes the text under key_text_reply into the fill-in intent, and
        // sending the action with it acts as a reply typed in the notification.
        RemoteInput.addResultsToIntent(notification.actions[1].getRemoteInputs(), typed, results);
        notification.actions[1].actionIntent.send(app, 0, typed);
    }

    /** The message's id at the site */
    private static String id(String subject) {
        // Searches the whole inbox, not just unread, so ids are still found after a message was
        // marked read.
        for (com.fasterxml.jackson.databind.node.ObjectNode item : LocalSite.get().inbox("seed_user", "inbox")) {
            if (subject.equals(item.get("data").get("subject").asText())) return item.get("data").get("id").asText();
        }
        throw new AssertionError("No message " + subject);
    }

    private static boolean unreadAtSite(String subject) {
        return LocalSite.get().inbox("seed_user", "unread").toString().contains(subject);
    }

    private static boolean pendingReply(String subject) {
        for (Action action : ReadySQLiteOpenHelper.getPendingActions()) {
            // Pending replies are matched by full name, the t4_ prefix plus the message id.
            if (action instanceof ContributionReplyAction && ((ContributionReplyAction) action).getFullName().equals("t4_" + id(subject))) return true;
        }
        return false;
    }
}
