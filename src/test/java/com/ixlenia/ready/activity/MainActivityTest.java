/*
 * Drives MainActivity through AppTestSupport and checks three things a start can show: a startup
 * message dialog read from the remote database, an offer to unsubscribe an early user from a
 * subreddit, and a changelog behind the snackbar's action. Each test begins from freshDatabase and
 * lets the app's background work run through pass or passUntil before asserting.
 */
package com.ixlenia.ready.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.model.CorrectlyIndexedCalendar;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;

import net.dean.jraw.LocalSite;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the state it sets up.
        AppTestSupport.freshDatabase();
    }

    @Test
    public void newStartupMessageIsShownOnce() throws Exception {
        Map<String, Object> message = new HashMap<>();
        message.put("title", "Maintenance tonight");
        message.put("message", "The site is read-only from 22:00.");
        message.put("is_enabled", true);
        // The list holds a single enabled message, and its title is what the first dialog must
        // show.
        RemoteDatabase.getStartupMessagesReference().setValue(Collections.singletonList(message));
        try {
            AppTestSupport.startMain();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("Maintenance tonight", dialog.getTitleView().getText().toString());

            // Clears the recorded latest dialog, so the null check after the second start fails
            // only if that start opened a new dialog.
            ShadowDialog.reset();
            AppTestSupport.startMain();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Runs even when an assertion fails, writing the message back disabled so an enabled
            // message is not left in the reference for later starts.
            message.put("is_enabled", false);
            RemoteDatabase.getStartupMessagesReference().setValue(Collections.singletonList(message));
        }
    }

    @Test
    public void earlyUserSubscribedByTheOldBugIsOfferedToUnsubscribe() throws Exception {
        AppTestSupport.signIn(null);
        LocalSite.get().subscribe("seed_user", "ReadyReddit", true);
        // An early first-launch time together with the subscription above is the case the test
        // name describes, in which the unsubscribe offer appears.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_first_launch_time", new CorrectlyIndexedCalendar(2019, 1, 1).getTimeInMillis()).commit();

        MainActivity activity = AppTestSupport.startMain();
        // Polls with a bound of 60 until a clickable view labelled Unsubscribe exists, so the
        // click below finds that view.
        AppTestSupport.passUntil(60, () -> AppTestSupport.clickableWithText(activity.getWindow().getDecorView(), "Unsubscribe") != null);
        AppTestSupport.clickableWithText(activity.getWindow().getDecorView(), "Unsubscribe").performClick();
        // Waits until the user's subscriber list no longer has a subreddit whose data.display_name
        // is ReadyReddit; the assertion after repeats the same check so the test fails on the
        // subscription itself.
        AppTestSupport.passUntil(60, () -> LocalSite.get().userSubreddits("seed_user", "subscriber").stream()
                .noneMatch(sub -> sub.path("data").path("display_name").asText().equals("ReadyReddit")));

        assertTrue(LocalSite.get().userSubreddits("seed_user", "subscriber").stream()
                .noneMatch(sub -> sub.path("data").path("display_name").asText().equals("ReadyReddit")));
    }

    @Test
    public void changesSnackbarOpensTheChangelog() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        TextView changes = activity.findViewById(R.id.snackbar_action);
        // The snackbar must show its Changes action right after start; the click and one pass come
        // before the dialog is read.
        assertEquals("Changes", changes.getText().toString());
        changes.performClick();
        AppTestSupport.pass(1);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView releases = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        assertNotNull(releases);
        // More than 10 rows shows the release list was filled, not just that the dialog opened.
        assertTrue(releases.getAdapter().getItemCount() > 10);
    }
}
