/*
 * Drives LoginHelper's Facebook and Twitter sign-in through a live CommentActivity, which serves
 * as both the host activity and the listener. Each sign-in starts a screen for a result, and
 * handBack takes that request and delivers a result to it. The helper then finishes
 * asynchronously, so the test idles or waits before reading toasts and Prefs. Setup clears both
 * SDK sessions, so every test starts signed out.
 */
package com.meltebex.shortvideo.login;

import static com.meltebex.shortvideo.login.UserLoginActivityTest.facebookAccount;
import static com.meltebex.shortvideo.login.UserLoginActivityTest.twitterAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.CommentActivity;
import com.meltebex.shortvideo.util.Prefs;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The helpers as the comment screen uses them: it is the listener and hands its activity results on. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    /**
     * Built fresh for each test in openComments and passed twice to the helper: once as the host
     * activity, once as the listener.
     */
    private CommentActivity comments;

    @Before
    public void openComments() throws Exception {
        TestSupport.server();
        // Clearing both SDK sessions makes the first sign-in in a test open its sign-in screen
        // instead of reusing a saved account.
        LoginManager.getInstance().logOut();
        TwitterCore.getInstance().setActiveSession(null);
        Intent intent = new Intent().putExtra("action", "hot1").putExtra("from", "test");
        comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** Hands back what the sign-in screen started by the helper returns. */
    private void handBack(int resultCode, Intent result) {
        // getNextStartedActivityForResult consumes the request, so each handBack pairs with
        // exactly one helper sign-in call.
        ShadowActivity.IntentForResult request = shadowOf(comments).getNextStartedActivityForResult();
        shadowOf(comments).receiveResult(request.intent, resultCode, result);
    }

    @Test
    public void failuresAreReportedAndSavedSignInIsReused() {
        // The Facebook account is signed out before the profile answer: the failed request reports its error.
        LoginHelper.loginWithFacebook(comments, comments);
        handBack(Activity.RESULT_OK, facebookAccount());
        LoginManager.getInstance().logOut();
        // Gives the asynchronous failure time to post its toast before the toast text is read.
        TestSupport.idleFor(100);
        assertEquals("No signed-in account for this access token", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.isLoggedIn());

        // Twitter: the session is gone when the account is verified.
        LoginHelper.loginWithTwitter(comments, comments);
        handBack(Activity.RESULT_OK, twitterAccount());
        TwitterCore.getInstance().setActiveSession(null);
        TestSupport.idleFor(100);
        assertEquals("Login with Twitter failure", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.isLoggedIn());

        // A Facebook account still signed in is used without the sign-in screen.
        LoginHelper.loginWithFacebook(comments, comments);
        handBack(Activity.RESULT_OK, facebookAccount());
        TestSupport.waitFor(Prefs::isLoggedIn);
        // The first sign-in left the Facebook session active, and logout only ends the app's
        // stored login. The next call therefore finds the session and starts no activity, which
        // the null check confirms.
        LoginHelper.logout();
        LoginHelper.loginWithFacebook(comments, comments);
        assertNull(shadowOf(comments).getNextStartedActivityForResult());
        TestSupport.waitFor(Prefs::isLoggedIn);
        assertEquals("Budi Santoso", Prefs.getFirstName());
    }
}
