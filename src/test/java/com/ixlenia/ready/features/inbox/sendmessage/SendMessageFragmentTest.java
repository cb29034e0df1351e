/*
 * Tests the message composer: one test types a recipient, subject and body into the activity's
 * fields and taps the send button, then checks the recipient's unread inbox on the local site. The
 * other test removes both Wi-Fi and mobile networks before sending and accepts the offline
 * dialog's offer. It then checks that the send is stored as a pending action. The two tests share
 * the random subject field, which identifies this run's message both in the inbox and in the
 * pending actions.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.MessageSendAction;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * A message typed and sent lands unread in the recipient's inbox; a send that fails offline offers
 * to retry it in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageFragmentTest {
    /**
     * A random suffix makes the subject unique, so the inbox check and retryQueued can only match
     * the message sent by this test instance.
     */
    private final String subject = "Seeds " + UUID.randomUUID();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        // Each test starts from an empty database with a signed-in account, so the composer has a
        // user to send as.
        AppTestSupport.signIn(null);
    }

    @Test
    public void sentMessageLandsInTheRecipientsInbox() throws Exception {
        SendMessageActivity activity = send(open(), "alice_k");

        // The activity finishing is the sign that the send completed; only then is the recipient's
        // inbox worth checking.
        assertTrue(AppTestSupport.passUntil(120, activity::isFinishing));
        // The message must appear under the "unread" inbox of the recipient, not only be accepted
        // by the client.
        assertTrue(LocalSite.get().inbox("alice_k", "unread").toString().contains(subject));
    }

    @Test
    public void failedSendOfflineQueuesARetry() throws Exception {
        SendMessageActivity activity = open();
        // Setting both the Wi-Fi and the mobile network info to null leaves the shadow
        // connectivity manager reporting no connection.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The dialog showing now is remembered so the wait below can tell when a different dialog,
        // the offline offer, replaces it.
        Dialog signingIn = ShadowDialog.getLatestDialog();
        send(activity, "nobody_by_this_name");
        // An unknown recipient is enough here, because the send has to fail on the missing network
        // before the name matters.
        assertTrue(AppTestSupport.passUntil(120, () -> ShadowDialog.getLatestDialog() != signingIn));

        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Network Connection", offer.getTitleView().getText().toString());
        // The positive button accepts the offer to retry the send later.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // Acceptance is proven only when a MessageSendAction with this test's subject is among the
        // pending actions.
        assertTrue(AppTestSupport.passUntil(120, this::retryQueued));
    }

    /**
     * Scans the pending actions for a message send whose subject equals this run's subject; false
     * if none matches, including when the list is empty.
     */
    private boolean retryQueued() {
        for (Action action : ReadySQLiteOpenHelper.getPendingActions()) {
            if (action instanceof MessageSendAction && subject.equals(((MessageSendAction) action).getSubject())) return true;
        }
        return false;
    }

    /**
     * Builds and sets up the composer activity from its own newIntent, then passes one round so
     * its startup work can run before fields are filled.
     */
    private static SendMessageActivity open() throws Exception {
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class,
                SendMessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppTestSupport.pass(1);
        return activity;
    }

    /**
     * Fills recipient, subject and body, then taps the floating action button to send; the same
     * activity is returned so callers can chain or wait on it.
     */
    private SendMessageActivity send(SendMessageActivity activity, String recipient) {
        ((EditText) activity.findViewById(R.id.send_message_recipient_edittext)).setText(recipient);
        ((EditText) activity.findViewById(R.id.send_message_subject_edittext)).setText(subject);
        ((EditText) activity.findViewById(R.id.text_contribution_edittext)).setText("Basil or thyme?");
        activity.findViewById(R.id.floating_action_button).performClick();
        return activity;
    }
}
