/*
 * Drives the VideoCacheManager singleton as the main screen and its players do. One test caches a
 * list in the background while an uncached video plays, then checks the cached files, the paths
 * handed to players, the count of hot files, and that clearCache removes them all. The other shows
 * that downloadAll waits while the current URL is still loading, and that it caches nothing when
 * caching is switched off in Prefs or there is no network.
 */
package com.meltebex.shortvideo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The video cache as the main screen and its players drive it, over the Kingsoft stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {
    /**
     * Each video's stream and cover live at this base plus the vid and ".mp4" or ".png".
     */
    static final String MEDIA = "https://api.videohost.example:8082/media/";

    /**
     * Items carry only vid, url and coverUrl, which is all the cache reads.
     */
    static List<VideoItem> videos(String... vids) {
        List<VideoItem> list = new ArrayList<>();
        for (String vid : vids) {
            VideoItem v = new VideoItem();
            v.vid = vid;
            v.url = MEDIA + vid + ".mp4";
            v.coverUrl = MEDIA + vid + ".png";
            list.add(v);
        }
        return list;
    }

    /**
     * True only when every item's stream is cached; true for an empty list.
     */
    static boolean allCached(VideoCacheManager cache, List<VideoItem> list) {
        for (VideoItem v : list) {
            if (!cache.isCached(v.url)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void downloadAllCachesListWhilePlayingUncachedVideo() throws Exception {
        TestSupport.server();
        VideoCacheManager cache = VideoCacheManager.getInstance();
        cache.stopAll(); // MainActivity.onCreate
        List<VideoItem> list = videos("hot1", "hot4", "hot7");
        DbHelper.insertVideos(list, "Hot");
        String playing = MEDIA + "hot10.mp4";
        // For a URL that is not cached, getCachePath hands back the URL itself, so the player
        // streams it; once the file is cached it returns the file's absolute path.
        assertEquals(playing, cache.getCachePath(playing)); // BaseViewHolder.startVideo
        cache.setCurrentUrl(playing);
        // The whole list is cached while hot10 plays uncached, and hot10 ends up cached as well.
        cache.downloadAll(list);
        TestSupport.waitFor(() -> allCached(cache, list) && cache.isCached(playing));
        assertEquals(3, cache.countHotCached());
        File file = cache.getCachedFile(MEDIA + "hot4.mp4");
        // The server sends 32 bytes for each media file, and the file lands under the app's proxy
        // directory.
        assertEquals(32, file.length());
        assertTrue(file.getPath().startsWith(MainApplication.getProxyDir()));
        assertEquals(file.getAbsolutePath(), cache.getCachePath(MEDIA + "hot4.mp4"));

        // Clearing deletes the files, so isCached and the hot count both drop back to false and
        // zero.
        cache.clearCache();
        assertFalse(file.exists());
        assertFalse(cache.isCached(MEDIA + "hot4.mp4"));
        assertEquals(0, cache.countHotCached());
        cache.startAll(); // MainActivity.onDestroy
    }

    @Test
    public void downloadAllWaitsForCurrentVideoAndNeedsCachingAndNetwork() throws Exception {
        TestSupport.server();
        VideoCacheManager cache = VideoCacheManager.getInstance();
        // A socket that is never accepted from keeps a connection to it pending, so the slow URL
        // never finishes loading.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String slow = "http://127.0.0.1:" + silent.getLocalPort() + "/slow.mp4";
            cache.getCachePath(slow);
            cache.setCurrentUrl(slow);
            List<VideoItem> list = videos("guy1", "guy4");
            cache.downloadAll(list);
            // After a second none of the list is cached, since downloadAll waits while the current
            // URL is unfinished.
            Thread.sleep(1000);
            assertFalse(cache.isCached(MEDIA + "guy1.mp4"));
            // Clearing the current URL lets the queued downloads proceed.
            cache.setCurrentUrl(null); // MainVideoVH.resetPlayerUi
            TestSupport.waitFor(() -> allCached(cache, list));
        }

        List<VideoItem> more = videos("hot13");
        // With caching off, downloadAll does nothing; caching is then turned back on but the
        // network is cleared, and again nothing is fetched.
        Prefs.putBoolean(Prefs.videoCacheKey, false);
        cache.downloadAll(more);
        Prefs.putBoolean(Prefs.videoCacheKey, true);
        ConnectivityManager cm = MainApplication.getInstance().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        cache.downloadAll(more);
        Thread.sleep(1000);
        assertFalse(cache.isCached(MEDIA + "hot13.mp4"));
        // getCachedFile returns null for a URL that was never cached.
        assertNull(cache.getCachedFile(MEDIA + "hot13.mp4"));
    }
}
