package com.ixlenia.ready.features.inbox.sendmessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * A message typed and sent lands unread in the recipient's inbox; a send that fails offline offers
 * to retry it in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageFragmentTest {
    private final String subject = "Seeds " + UUID.randomUUID();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppTestSupport.signIn(null);
    }

    @Test
    public void sentMessageLandsInTheRecipientsInbox() throws Exception {
        SendMessageActivity activity = send("alice_k");

        assertTrue(AppTestSupport.passUntil(15, activity::isFinishing));
        assertTrue(LocalSite.get().inbox("alice_k", "unread").toString().contains(subject));
    }

    @Test
    public void failedSendOfflineQueuesARetry() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        send("nobody_by_this_name");
        AppTestSupport.pass(8);

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.pass(1);
        System.out.println("DIALOG " + ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText() + " ACTIONS " + ReadySQLiteOpenHelper.getPendingActions());
        boolean queued = false;
        for (Action action : ReadySQLiteOpenHelper.getPendingActions()) {
            queued |= action instanceof MessageSendAction && subject.equals(((MessageSendAction) action).getSubject());
        }
        assertTrue(queued);
    }

    private SendMessageActivity send(String recipient) throws Exception {
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class,
                SendMessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppTestSupport.pass(1);
        ((EditText) activity.findViewById(R.id.send_message_recipient_edittext)).setText(recipient);
        ((EditText) activity.findViewById(R.id.send_message_subject_edittext)).setText(subject);
        ((EditText) activity.findViewById(R.id.text_contribution_edittext)).setText("Basil or thyme?");
        activity.findViewById(R.id.floating_action_button).performClick();
        return activity;
    }
}
