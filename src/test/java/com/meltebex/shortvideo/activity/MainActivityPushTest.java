/*
 * Starts MainActivity the way a notification tap does and checks that the pushed video ends up
 * first in the Hot tab's list, with the ScrollListFragment overlay opened on it exactly once. Each
 * test starts the test server and stores a single Hot category. launch resets the super-video
 * counter and builds the activity with the push extras. hotList and overlay read the resulting
 * state back, and assertOpenedOnce calls handleLaunchIntent again to prove the push_vid extra was
 * used up. The cases are a push fetched from the server, one already stored in the database, one
 * whose fetch fails, and a setup with no Hot channel.
 */
package com.meltebex.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.cache.SuperVideoCounter;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** MainActivity started as a notification tap starts it: launch_action 1 and push_vid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityPushTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Hot is the only category, so it is the first and only tab.
        TestSupport.storeCategories("Hot", "Hot");
    }

    private static MainActivity launch(String vid) {
        // the Hot list starts where the last one loaded stopped: start this one from the top
        SuperVideoCounter.addCount(-SuperVideoCounter.getStartPosition());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("launch_action", 1).putExtra("push_vid", vid);
        // setup() runs the activity through create, start and resume, so the launch extras are
        // handled as part of this call.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static List<VideoItem> hotList(MainActivity activity) {
        // The fragment manager also holds the overlay, so the instanceof check and the name match
        // pick out the Hot tab alone.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainListFragment && "Hot".equals(((MainListFragment) f).getItem().getName())) {
                return ((MainListFragment) f).getVideos();
            }
        }
        // Null until the tabs have been built in the background, which is why the waitFor
        // conditions test for null before calling size().
        return null;
    }

    private static Fragment overlay(MainActivity activity) {
        // The overlay lives in the scroll_list_fragment container; null means the main screen is
        // showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.scroll_list_fragment);
    }

    private static void assertOpenedOnce(MainActivity activity, String vid) {
        List<VideoItem> hot = hotList(activity);
        // The pushed video is put at the head of the Hot list, not appended to it.
        assertEquals(vid, hot.get(0).vid);
        assertTrue(overlay(activity) instanceof ScrollListFragment);
        int size = hot.size();
        // the Hot fragment calls this after each list load: the handled push must not come again
        activity.handleLaunchIntent();
        TestSupport.idleFor(1000);
        assertEquals(size, hotList(activity).size());
        // The extra is removed once it has been handled, which is what stops the repeated call
        // from inserting the video a second time.
        assertNull(activity.getIntent().getStringExtra("push_vid"));
    }

    @Test
    public void fetchedPushOpensFirstInHotOverlay() throws Exception {
        MainActivity activity = launch(null);
        // 24 is the size of Hot's first page from the test server.
        TestSupport.waitFor(() -> hotList(activity) != null && hotList(activity).size() == 24);
        // a tap on the push, then a second call before the detail reply, as the Hot list's reply makes
        activity.onNewIntent(new Intent(activity.getIntent()).putExtra("push_vid", "guy7"));
        activity.handleLaunchIntent();
        TestSupport.waitFor(() -> overlay(activity) != null);
        TestSupport.idleFor(1000);
        // 24 loaded plus 1 pushed gives 25, and hot1 moving to index 1 shows the push was inserted
        // in front rather than replacing the first row.
        assertEquals(25, hotList(activity).size());
        assertEquals("hot1", hotList(activity).get(1).vid);
        assertOpenedOnce(activity, "guy7");
    }

    @Test
    public void storedPushOpensAtOnceAndFailedFetchLeavesMainScreen() throws Exception {
        VideoItem stored = new VideoItem();
        stored.vid = "saved1";
        stored.mediaType = "GraphVideo";
        stored.url = "https://api.videohost.example:8082/media/saved1.mp4";
        // The video is stored under Guyonan, not Hot, yet it still opens in the Hot overlay.
        DbHelper.insertVideo(stored, "Guyonan");
        MainActivity activity = launch("saved1");
        TestSupport.waitFor(() -> overlay(activity) != null);
        assertOpenedOnce(activity, "saved1");

        MainActivity failed = launch("no-such-video");
        TestSupport.waitFor(() -> hotList(failed) != null && hotList(failed).size() == 24);
        // The idle gives the failed detail request time to answer. The Hot list stays at its 24
        // server rows, no overlay opens and the pager stays visible.
        TestSupport.idleFor(2000);
        assertEquals("hot1", hotList(failed).get(0).vid);
        assertEquals(24, hotList(failed).size());
        assertNull(overlay(failed));
        assertTrue(failed.mainPager.isShown());

        // with no channel named Hot a tap on a stored push has nowhere to open: it stays pending
        TestSupport.storeCategories("Guyonan", "Guyonan");
        MainActivity noHot = launch(null);
        // its page is in before the test ends, so no reply of it reaches the next test's start
        TestSupport.waitFor(() -> !noHot.fragments.isEmpty()
                && ((MainListFragment) noHot.fragments.get(0)).getVideos().size() == 20);
        noHot.onNewIntent(new Intent(noHot.getIntent()).putExtra("push_vid", "saved1"));
        assertNull(overlay(noHot));
        // The extra stays on the intent, so the push is still pending for a later
        // handleLaunchIntent.
        assertEquals("saved1", noHot.getIntent().getStringExtra("push_vid"));
    }
}
