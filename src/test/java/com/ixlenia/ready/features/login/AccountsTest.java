/*
 * Tests accounts from the main screen's drawer. The first test starts with no account: tapping the
 * drawer header launches the sign-in activity for a result, and that result is fed back to the
 * main activity by hand. The second test starts signed in, switches to guest mode, then taps the
 * stored account to switch back and logs it out. Each step is checked through the drawer header
 * title, the stored username and the stored refresh token.
 */
package com.ixlenia.ready.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.jraw.AndroidTokenStore;
import com.ixlenia.ready.features.settings.ReadyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Sign in through OAuthActivity from the drawer; guest mode, switching back and removing the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    /**
     * The drawer header title shows "Login" with no user, "Guest Mode" in guest mode, or the
     * username.
     */
    private static String headerTitle(MainActivity main) {
        return ((TextView) main.findViewById(R.id.drawer_header_title_textview)).getText().toString();
    }

    @Test
    public void signInFromTheDrawer() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.openDrawer(main);
        assertEquals("Login", headerTitle(main));
        main.findViewById(R.id.drawer_header_container).performClick();
        // The header tap starts the sign-in activity for a result; its intent is taken so the same
        // request can be signed in and answered.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // signIn completes the sign-in on that intent and returns the sign-in activity, which must
        // then be finishing.
        Activity oauth = AppTestSupport.signIn(request);
        assertTrue(oauth.isFinishing());
        // The sign-in result is delivered to the main activity by hand, with the sign-in
        // activity's result code and no data.
        shadowOf(main).receiveResult(request, shadowOf(oauth).getResultCode(), null);
        AppTestSupport.pass(2);

        assertEquals("seed_user", ReadyPrefs.getCurrentUsername(main));
        // The refresh token is stored under a key that ends in the username.
        assertNotNull(AndroidTokenStore.getTokenPreferences(main).getString("refresh_token_seed_user", null));
        assertEquals("seed_user", headerTitle(main));
    }

    @Test
    public void guestModeSwitchBackAndRemove() throws Exception {
        // Signing in before the main activity starts leaves seed_user as a stored account for the
        // drawer to list.
        AppTestSupport.signIn(null);
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.openDrawer(main);
        main.findViewById(R.id.drawer_header_container).performClick();
        main.findViewById(R.id.drawer_account_options_guest_container).performClick();
        AppTestSupport.pass(2);
        assertTrue(ReadyPrefs.isGuestMode(main));
        assertNull(ReadyPrefs.getCurrentUsername(main));
        assertEquals("Guest Mode", headerTitle(main));
        // Guest mode must leave the API client with no authenticated user as well as clearing the
        // stored username.
        assertNull(main.getRedditApi().getAuthenticatedUser());

        RecyclerView accounts = main.findViewById(R.id.drawer_authenticated_accounts_recyclerview);
        // Tapping the header again opens the account list; position 0 is then seed_user, the only
        // stored account.
        main.findViewById(R.id.drawer_header_container).performClick();
        AppTestSupport.pass(1);
        accounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.pass(2);
        assertEquals("seed_user", ReadyPrefs.getCurrentUsername(main));
        assertEquals("seed_user", headerTitle(main));
        assertEquals("seed_user", main.getRedditApi().getAuthenticatedUser());

        // The logout button in the same row removes the account: the username, the account list
        // and the refresh token must all be gone afterwards.
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drawer_authenticated_account_logout_imageview_container).performClick();
        AppTestSupport.pass(2);
        assertNull(ReadyPrefs.getCurrentUsername(main));
        assertTrue(ReadyPrefs.getAuthenticatedUsers(main).isEmpty());
        assertNull(AndroidTokenStore.getTokenPreferences(main).getString("refresh_token_seed_user", null));
        assertEquals("Login", headerTitle(main));
    }
}
