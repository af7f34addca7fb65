/*
 * Exercises UserCenterActivity's account block, settings switches, cache clearing, language picker
 * and edit row, each on a freshly set-up activity. The account block shows logout_layout or
 * login_layout according to the stored login. Sign-in goes through UserLoginActivityTest.signIn,
 * and asynchronous results are awaited with TestSupport helpers. The language test also runs
 * MainActivity around the settings screen, to show that a language change reaches the tab titles
 * when the main screen restarts.
 */
package com.meltebex.shortvideo.login;

import static com.meltebex.shortvideo.login.UserLoginActivityTest.facebookAccount;
import static com.meltebex.shortvideo.login.UserLoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.cache.LocaleHelper;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.AppState;
import com.meltebex.shortvideo.util.AppVersion;
import com.meltebex.shortvideo.util.Prefs;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Logging out of Facebook first makes the account block start in its signed-out state.
        LoginManager.getInstance().logOut();
    }

    /**
     * Each call builds a new activity through setup(), so it reads Prefs as they stand at that
     * moment; tests call it again after changing Prefs.
     */
    private static UserCenterActivity start() {
        return Robolectric.buildActivity(UserCenterActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void accountBlockFollowsSignInAndLogout() throws Exception {
        UserCenterActivity activity = start();
        assertTrue(shown(activity, R.id.logout_layout));
        assertFalse(shown(activity, R.id.login_layout));

        // A cancelled result carries no data, so the screen must only toast and stay signed out.
        signIn(activity, R.id.fb_login, Activity.RESULT_CANCELED, null);
        TestSupport.idleFor(100);
        assertEquals("user cancle log in facebook!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity, R.id.login_layout));

        signIn(activity, R.id.fb_login, Activity.RESULT_OK, facebookAccount());
        // The profile arrives asynchronously, so the switch of layouts is awaited rather than
        // asserted at once.
        TestSupport.waitFor(() -> shown(activity, R.id.login_layout));
        assertFalse(shown(activity, R.id.logout_layout));
        assertTrue(shown(activity, R.id.logout_tv));
        assertEquals("Budi Santoso", text(activity, R.id.user_name_tv));
        // The avatar loads separately from the name, so it gets its own wait.
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.head_img)).getDrawable() != null);

        // Logging out updates Prefs and the layouts within the click itself, so no wait follows.
        activity.findViewById(R.id.logout_tv).performClick();
        assertFalse(Prefs.isLoggedIn());
        assertTrue(shown(activity, R.id.logout_layout));
        assertFalse(shown(activity, R.id.login_layout));
    }

    @Test
    public void switchesStorePrefsAndCountAndVersionShow() {
        // All three switches start on, so one click on each must turn its stored pref off.
        Prefs.putBoolean(Prefs.videoCacheKey, true);
        Prefs.putBoolean(Prefs.autoPlayKey, true);
        Prefs.setPushNotifEnabled(true);
        UserCenterActivity activity = start();
        // The version and cached-count labels show their values as plain strings, so
        // String.valueOf matches their text.
        assertEquals(String.valueOf(AppVersion.getVersionName()), text(activity, R.id.version_tv));
        assertEquals(String.valueOf(VideoCacheManager.getInstance().countHotCached()), text(activity, R.id.cache_size));
        activity.findViewById(R.id.set_common_cache).performClick();
        activity.findViewById(R.id.set_common_play).performClick();
        activity.findViewById(R.id.set_common_push).performClick();
        assertFalse(Prefs.isVideoCacheEnabled());
        assertFalse(Prefs.isAutoPlayEnabled());
        assertFalse(Prefs.isPushNotifEnabled());

        // A new activity reads the prefs that are now off, so the same clicks must turn them back
        // on; push is left off.
        activity = start();
        activity.findViewById(R.id.set_common_cache).performClick();
        activity.findViewById(R.id.set_common_play).performClick();
        assertTrue(Prefs.isVideoCacheEnabled());
        assertTrue(Prefs.isAutoPlayEnabled());
    }

    @Test
    public void clearCacheAsksEmptiesAndUpdatesCount() {
        VideoItem video = new VideoItem();
        video.vid = "hot1";
        video.url = "https://api.videohost.example:8082/media/hot1.mp4";
        video.mediaType = "GraphVideo";
        // A Hot video is stored and its URL handed to the cache, so at least one cached file
        // exists before the screen opens.
        DbHelper.insertVideo(video, "Hot");
        VideoCacheManager cache = VideoCacheManager.getInstance();
        cache.startAll();
        cache.getCachePath(video.url);
        TestSupport.waitFor(() -> cache.isCached(video.url));

        UserCenterActivity activity = start();
        // Read once, so the cancel branch can be checked against an unchanged count.
        String cached = text(activity, R.id.cache_size);
        assertTrue(Integer.parseInt(cached) >= 1);
        activity.findViewById(R.id.clear_cache_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog without touching the cache or the label.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cache.isCached(video.url));
        assertEquals(cached, text(activity, R.id.cache_size));

        activity.findViewById(R.id.clear_cache_rl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.clear_cache_msg), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // OK empties the cache, and the label drops to 0 within the same click.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cache.isCached(video.url));
        assertEquals("0", text(activity, R.id.cache_size));
    }

    /** The main screen with the categories Hot/Populer and Guyonan/Guyonan stored as the splash stores them. */
    private static ActivityController<MainActivity> startMain() {
        TestSupport.storeCategories("Hot", "Populer", "Guyonan", "Guyonan");
        // Tabs appear asynchronously after setup, so the helper waits for a first tab before
        // returning the controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> tabCount(controller.get()) > 0);
        return controller;
    }

    private static int tabCount(MainActivity main) {
        // The first child of tab_top holds the tab views, so its child count is the number of
        // tabs.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_top)).getChildAt(0)).getChildCount();
    }

    private static String tabTitle(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_top)).getChildAt(0);
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }

    @Test
    public void languagePickSavesAndUpdatesLabelAndTabTitles() throws Exception {
        ActivityController<MainActivity> mainController = startMain();
        MainActivity main = mainController.get();
        assertEquals("Hot", tabTitle(main, 0));
        // Pausing and stopping the main screen lets it be restarted later, as when returning from
        // settings.
        mainController.pause().stop();

        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        controller.get().findViewById(R.id.rl_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker dialog's content view holds the list as its first child; position 1 is
        // expected to be Indonesian.
        ListView languages = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Indonesian", languages.getItemAtPosition(1));
        // The click saves the language, closes the dialog and refreshes the settings screen;
        // idleFor lets this finish.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        TestSupport.idleFor(100);
        assertEquals("Indonesian", LocaleHelper.getSavedLanguage());
        assertFalse(dialog.isShowing());
        // controller.get() returns the activity the controller now holds, so the label and locale
        // are read after the change.
        UserCenterActivity recreated = controller.get();
        assertEquals(recreated.getString(R.string.txt_current) + ": Indonesian", text(recreated, R.id.tv_current_lan));
        assertEquals(new Locale("id").getLanguage(), recreated.getResources().getConfiguration().locale.getLanguage());
        recreated.findViewById(R.id.back_img).performClick();

        // Restarting the main screen must rebuild its tabs in the new language. The first tab
        // title changes from Hot to Populer, the other name in the first stored pair.
        mainController.restart().resume();
        TestSupport.idleFor(100);
        assertEquals("Populer", tabTitle(mainController.get(), 0));
    }

    @Test
    public void editRowTurnsEditModeOnAndCloses() {
        UserCenterActivity activity = start();
        // Manual editing is off by default, so the edit row is hidden.
        assertFalse(shown(activity, R.id.edit_tv));

        // AppState is read when the activity is created, so a new activity is needed after
        // enabling it.
        AppState.getInstance().setManualEditingEnabled(true);
        activity = start();
        assertTrue(shown(activity, R.id.edit_tv));
        // Tapping edit turns editing on in AppState and closes the settings screen.
        activity.findViewById(R.id.edit_tv).performClick();
        assertTrue(AppState.getInstance().isEditing());
        assertTrue(activity.isFinishing());
    }
}
