/*
 * Checks the first-start login screen: skip, back and a successful sign-in each lead to
 * MainActivity, while failures and cancellations toast and stay. The static helpers signIn,
 * facebookAccount, twitterAccount and PICTURE are shared with the other login tests. signIn taps a
 * button, takes the sign-in request it started and hands it a result. The account intents carry
 * the profile fields the app stores in Prefs.
 */
package com.meltebex.shortvideo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.util.Prefs;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserLoginActivityTest {

    /**
     * Avatar URL carried in both account intents; tests compare it with Prefs.getHeadUrl.
     */
    static final String PICTURE = "https://api.videohost.example:8082/media/u1.png";

    @Before
    public void signedOut() {
        // App state and both SDK sessions are reset, so the screen counts as a first start and
        // every sign-in opens its sign-in screen.
        TestSupport.resetAppState();
        LoginManager.getInstance().logOut();
        TwitterCore.getInstance().setActiveSession(null);
    }

    /** Taps the sign-in button and hands back what the sign-in screen it started returns. */
    static void signIn(Activity activity, int button, int resultCode, Intent result) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. Dropping it here lets
        // assertWentToMain later find MainActivity next.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
    }

    static Intent facebookAccount() {
        return new Intent().putExtra("id", "fb42").putExtra("name", "Budi Santoso")
                .putExtra("email", "budi@example.com").putExtra("picture", PICTURE);
    }

    static Intent twitterAccount() {
        // The Twitter id is a long, and the app stores it as the string user id: 777 becomes
        // "777".
        return new Intent().putExtra("id", 777L).putExtra("name", "Sari Dewi").putExtra("picture", PICTURE);
    }

    private static UserLoginActivity start() {
        return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    /**
     * A screen that goes on must both start MainActivity and finish itself.
     */
    private static void assertWentToMain(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipAndBackGoToMainInstagramFails() throws Exception {
        UserLoginActivity activity = start();
        // isFirstStart is still true while the screen is shown; the message records that the
        // screen appears only once.
        assertTrue("shown only once", Prefs.isFirstStart());
        activity.findViewById(R.id.skip_tv).performClick();
        assertWentToMain(activity);

        activity = start();
        activity.onBackPressed();
        assertWentToMain(activity);

        activity = start();
        // Instagram sign-in fails at once: a toast, no activity started, and the screen stays
        // open.
        activity.findViewById(R.id.ins_login).performClick();
        assertEquals("login fail", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void facebookSignInSavesUserAndGoesOn() {
        UserLoginActivity activity = start();
        signIn(activity, R.id.fb_login, Activity.RESULT_OK, facebookAccount());
        TestSupport.waitFor(Prefs::isLoggedIn);
        assertEquals("Budi Santoso", Prefs.getFirstName());
        assertEquals(PICTURE, Prefs.getHeadUrl());
        // A Facebook sign-in writes the same id to the dedicated Facebook key and to the user id.
        assertEquals("fb42", Prefs.getString("key_login_facebook_id", null));
        assertEquals("fb42", Prefs.getUserId());
        assertEquals("login success", ShadowToast.getTextOfLatestToast());
        assertWentToMain(activity);
    }

    @Test
    public void twitterSignInSavesUserKeepsFacebookIdAndGoesOn() {
        // A Facebook id stored beforehand must survive a Twitter sign-in, while the user id
        // becomes the Twitter id.
        Prefs.setFacebookId("fb42");
        UserLoginActivity activity = start();
        signIn(activity, R.id.tw_login, Activity.RESULT_OK, twitterAccount());
        TestSupport.waitFor(Prefs::isLoggedIn);
        assertEquals("Sari Dewi", Prefs.getFirstName());
        assertEquals(PICTURE, Prefs.getHeadUrl());
        assertEquals("777", Prefs.getUserId());
        assertEquals("fb42", Prefs.getString("key_login_facebook_id", null));
        assertWentToMain(activity);
    }

    @Test
    public void cancelledSignInShowsToastAndStays() {
        UserLoginActivity activity = start();
        signIn(activity, R.id.fb_login, Activity.RESULT_CANCELED, null);
        TestSupport.idleFor(100);
        assertEquals("user cancle log in facebook!", ShadowToast.getTextOfLatestToast());
        // Twitter reports a cancel as a failure toast; neither cancellation stores a login or
        // leaves the screen.
        signIn(activity, R.id.tw_login, Activity.RESULT_CANCELED, null);
        TestSupport.idleFor(100);
        assertEquals("Login with Twitter failure", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
