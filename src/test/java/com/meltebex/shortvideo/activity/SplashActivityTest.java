/*
 * Robolectric tests of the splash screen's hand-off. Each run starts SplashActivity with two
 * categories already stored, waits until it starts exactly one next screen, and checks that the
 * splash is finishing. A false first-start flag leads to the login screen and a true one to the
 * main screen. With a network the category table is replaced by the server's list; with no active
 * network the stored rows stay as they were.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.login.UserLoginActivity;
import com.meltebex.shortvideo.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The splash fetches categories from this server, so it must be running before any splash
        // starts.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // These two rows are the baseline: the network test expects them to survive and the sync
        // test expects them replaced.
        TestSupport.storeCategories("Old", "Lama");
    }

    /** Starts the splash, waits until it moves on, and checks that it moved on once, to target. */
    private Intent leaveSplash(Class<?> target) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for the first start, then idles one more second so that a second, unwanted start
        // would be queued before the checks that follow.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        TestSupport.idleFor(1000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
        return next;
    }

    @Test
    public void syncsCategoriesThenGoesToLoginOnFirstStartElseToMain() {
        Prefs.setFirstStart(false);
        leaveSplash(UserLoginActivity.class);
        // Five rows means the server's list replaced the single seeded row rather than being added
        // to it.
        assertEquals(5, DbHelper.queryCategories().size());
        assertEquals("Hot", DbHelper.queryCategories().get(0).getName());
        assertEquals("Populer", DbHelper.queryCategories().get(0).getLocation());

        Prefs.setFirstStart(true);
        leaveSplash(MainActivity.class);
    }

    @Test
    public void withoutNetworkGoesOnAndKeepsTheStoredCategories() {
        Prefs.setFirstStart(true);
        // A null active network makes the device look offline to the splash.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        leaveSplash(MainActivity.class);
        assertEquals("Old", DbHelper.queryCategories().get(0).getName());
    }
}
