/*
 * Drives MainActivity's tabbed main screen against the test server. It checks paging in the Hot
 * tab and Hot being saved to the database, paging in the Guyonan tab, a tab reloading after the
 * pager dropped it, offline behaviour with cached Hot rows and no-net tabs, the no-network dialog
 * that closes the screen, and the cached-count dialog when the connection drops while off wifi.
 * setUp sets the first-start flag and stores three categories before every test. The helpers fake
 * the active network, build the activity, wait for a tab created by the background task, and read
 * Hot's saved rows. Tests use them in that order: network first, then start, then tab or
 * loadedHot.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.cache.LocaleHelper;
import com.meltebex.shortvideo.cache.SuperVideoCounter;
import com.meltebex.shortvideo.cache.TabCounter;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.widget.EnjoyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        Prefs.setFirstStart(true);
        // Six names make three tabs; under the Indonesian language the first tab's title is
        // "Populer", the second name of its pair.
        TestSupport.storeCategories("Hot", "Populer", "Guyonan", "Guyonan", "Sports", "Olahraga");
    }

    static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state and the last flag together mark the network as connected or not, and
        // the type chooses wifi or mobile, which the roaming test depends on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainListFragment tab(MainActivity activity, int index) {
        TestSupport.waitFor(() -> activity.fragments.size() > index); // the tabs come from a background task
        return (MainListFragment) activity.fragments.get(index);
    }

    private static List<VideoItem> hotRows() {
        List<VideoItem> rows = DbHelper.queryVideos("Hot");
        // queryVideos can give null when nothing is stored, so an empty list lets the waitFor
        // conditions call size() before the first row is saved.
        return rows == null ? new ArrayList<>() : rows;
    }

    private MainListFragment loadedHot(MainActivity activity) {
        MainListFragment hot = tab(activity, 0);
        // 24 is Hot's first page from the server, and a visible recyclerView means the list has
        // replaced the loading view.
        TestSupport.waitFor(() -> hot.getVideos().size() == 24 && hot.recyclerView.getVisibility() == View.VISIBLE);
        return hot;
    }

    @Test
    public void tabsPageByPageAndHotIsSaved() throws Exception {
        LocaleHelper.setSavedLanguage("Indonesian");
        MainActivity activity = start();
        assertEquals(3, activity.mainPager.getAdapter().getCount());
        assertEquals("Populer", activity.mainPager.getAdapter().getPageTitle(0));
        MainListFragment hot = loadedHot(activity);
        TestSupport.waitFor(() -> hotRows().size() >= 24);

        // Hot's first page and one load more: every Hot video of the seed once, in order (supers included).
        TestSupport.idleFor(500);
        // A scroll far past the end makes the fragment start loading more. The footer row sits at
        // adapter position 24, right after the 24 videos.
        hot.recyclerView.scrollBy(0, 100000);
        assertTrue(hot.loadingMore);
        View footer = hot.recyclerView.findViewHolderForAdapterPosition(24).itemView;
        assertEquals(View.VISIBLE, footer.getVisibility());
        // 30 = 24 + 6 from the next request. Checking hot1 through hot30 in order shows no row is
        // lost or doubled across the page boundary, and the footer is hidden once loading ends.
        TestSupport.waitFor(() -> hot.getVideos().size() == 30 && !hot.loadingMore);
        for (int n = 1; n <= 30; n++) {
            assertEquals("hot" + n, hot.getVideos().get(n - 1).vid);
        }
        assertEquals(View.GONE, footer.getVisibility());

        activity.mainPager.setCurrentItem(1);
        MainListFragment guy = tab(activity, 1);
        TestSupport.waitFor(() -> guy.getVideos().size() == 20 && guy.recyclerView.getVisibility() == View.VISIBLE);
        // TabCounter holds how many Guyonan items have been requested so far: 20 after the first
        // page.
        assertEquals(20, TabCounter.getItemCount("Guyonan"));
        guy.onRefresh();
        // onRefresh puts the next page in front: guy21 is now at the top, 30 videos plus one extra
        // adapter row gives 31, and the counter moves from 20 to 40.
        TestSupport.waitFor(() -> guy.getVideos().size() == 30 && !guy.loadingNext);
        assertEquals("guy21", guy.getVideos().get(0).vid);
        assertEquals(31, guy.adapter.getItemCount());
        assertEquals(40, TabCounter.getItemCount("Guyonan"));

        activity.mainPager.setCurrentItem(2);
        MainListFragment sports = tab(activity, 2);
        // The Sports tab ends up showing its tv_no_net view instead of a list.
        TestSupport.waitFor(() -> sports.getView() != null
                && sports.getView().findViewById(R.id.tv_no_net).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTabYouComeBackToLoadsAsOnItsFirstShow() throws Exception {
        MainActivity activity = start();
        MainListFragment hot = loadedHot(activity);
        activity.mainPager.setCurrentItem(2, false); // two away: the pager drops Hot's page
        assertFalse(hot.isAdded());
        activity.mainPager.setCurrentItem(0);
        // After the drop the tab loads again from where Hot stopped: 30 seed videos minus the 24
        // already taken leaves 6, starting at hot25.
        TestSupport.waitFor(() -> hot.getVideos().size() == 6 && hot.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals("hot25", hot.getVideos().get(0).vid);
    }

    @Test
    public void offlineHotShowsItsCachedRowsAndOtherTabsNoNet() throws Exception {
        loadedHot(start());
        SuperVideoCounter.addCount(-SuperVideoCounter.getStartPosition()); // a later launch saves Hot again
        loadedHot(start());
        // Two launches save 24 rows each, so 48 rows, while the files of the 24 distinct videos
        // make the cached count 24.
        TestSupport.waitFor(() -> hotRows().size() == 48 && VideoCacheManager.getInstance().countHotCached() == 24);
        VideoItem uncached = new VideoItem();
        uncached.vid = "gone1";
        uncached.url = "https://api.videohost.example:8082/media/gone1.mp4";
        uncached.mediaType = "GraphVideo";
        // gone1 has a database row but no cached file. The loop below requires every offline item
        // to be cached, so this row must be left out.
        DbHelper.insertVideo(uncached, "Hot");

        network(ConnectivityManager.TYPE_MOBILE, false);
        MainActivity activity = start();
        MainListFragment hot = loadedHot(activity);
        for (VideoItem item : hot.getVideos()) {
            assertTrue(VideoCacheManager.getInstance().isCached(item.url));
        }
        activity.mainPager.setCurrentItem(1);
        MainListFragment guy = tab(activity, 1);
        TestSupport.waitFor(() -> guy.getView() != null
                && guy.getView().findViewById(R.id.tv_no_net).getVisibility() == View.VISIBLE);
        // Tabs other than Hot get no rows offline.
        assertEquals(0, guy.getVideos().size());
    }

    @Test
    public void offlineWithNothingStoredTheNoNetworkDialogClosesTheScreen() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, false);
        MainActivity activity = start();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());

        ShadowDialog.reset();
        // Deleting every ThemeTable row leaves no categories, so no tab is built (fragments stays
        // empty), yet the same dialog still appears and still closes the screen.
        app.getContentResolver().delete(com.meltebex.shortvideo.db.ThemeTable.contentUri, null, null);
        MainActivity empty = start();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, empty.fragments.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void losingTheConnectionOffWifiShowsTheCachedCount() throws Exception {
        MainActivity activity = start();
        loadedHot(activity);
        TestSupport.waitFor(() -> VideoCacheManager.getInstance().countHotCached() == 24);
        // Equal to countHotCached once the wait above has passed.
        int cached = 24;

        network(ConnectivityManager.TYPE_MOBILE, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The idle lets the activity finish reacting to the connectivity broadcast before the
        // dialog is read.
        TestSupport.idleFor(2100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnjoyDialog && dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, String.valueOf(cached), View.FIND_VIEWS_WITH_TEXT);
        // The dialog text is txt_roaming_cached formatted with the cached count.
        assertEquals(app.getString(R.string.txt_roaming_cached, cached), ((TextView) found.get(0)).getText().toString());
        // findViewsWithText adds to the same list, so the count's view stays at index 0 and the
        // Enjoy match lands at index 1.
        dialog.getWindow().getDecorView().findViewsWithText(found, "Enjoy", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        assertFalse(dialog.isShowing());

        network(ConnectivityManager.TYPE_WIFI, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleFor(2100);
        // Losing wifi does not raise a new dialog: the latest one is still the dismissed
        // cached-count dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
