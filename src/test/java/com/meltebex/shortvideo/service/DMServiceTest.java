/*
 * Drives DMService through the IRemoteDownloadService binder its onBind returns, and follows each
 * task through DbHelper's task rows. waitForStatus polls a row: 0 for a queued task, 3 while
 * downloading, 4 after success and 2 for the missing file. Downloads run one at a time into
 * DMService.cacheDir and are named by vid plus the URL's extension. The network receiver restarts
 * the queue on wifi only when video caching is on.
 */
package com.meltebex.shortvideo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltebex.shortvideo.IRemoteDownloadService;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.db.DownloadTask;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

/** DMService bound as Android binds it; its downloads come from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DMServiceTest {
    static final String MEDIA = "https://api.videohost.example:8082/media/";
    /**
     * Set in bind for each test; the binder is called directly, in the same process.
     */
    private IRemoteDownloadService service;

    @Before
    public void bind() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        service = (IRemoteDownloadService) Robolectric.buildService(DMService.class).create().get()
                .onBind(new Intent(app, DMService.class));
    }

    static void waitForStatus(String vid, int status) {
        // Polls until the task row exists and holds the wanted status.
        TestSupport.waitFor(() -> DbHelper.findTask(vid) != null && DbHelper.findTask(vid).status == status);
    }

    @Test
    public void addTaskDownloadsIntoCacheFolderAndStoresLocalPath() throws Exception {
        assertEquals(DMService.class.getName(), // bound by MainApplication.onCreate
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        VideoItem video = new VideoItem();
        video.vid = "hot1";
        // The video row must exist so that the finished download can write localUrl back to it.
        DbHelper.insertVideo(video, "Hot");
        // addTask returns 1 when it accepts a task; the repeat for the finished task below returns
        // 1 as well.
        assertEquals(1, service.addTask("hot1", MEDIA + "hot1.mp4", null));
        waitForStatus("hot1", 4);
        String local = DbHelper.findTask("hot1").localPath;
        assertEquals(new File(DMService.cacheDir, "hot1.mp4").getPath(), local);
        // The file's full length shows the download completed into the file named after the vid.
        assertEquals(32, new File(local).length());
        assertEquals(local, DbHelper.queryVideo("hot1").localUrl);
        assertEquals(1, service.addTask("hot1", MEDIA + "hot1.mp4", null));

        DownloadTask a = new DownloadTask(), b = new DownloadTask();
        a.vid = "hot7";
        // The query string is left out of the file name, so hot7.mp4?from=list.view becomes
        // hot7.mp4.
        a.url = MEDIA + "hot7.mp4?from=list.view";
        b.vid = "missing";
        b.url = MEDIA + "missing"; // no extension: the last dot is in the host name
        assertEquals(2, service.addTasks(Arrays.asList(a, b)));
        waitForStatus("hot7", 4);
        assertTrue(DbHelper.findTask("hot7").localPath.endsWith("/hot7.mp4"));
        waitForStatus("missing", 2);
        // With no extension, the file is named by the vid alone, and the path is stored even
        // though the download ended in status 2.
        assertEquals(new File(DMService.cacheDir, "missing").getPath(), DbHelper.findTask("missing").localPath);
    }

    @Test
    public void deleteTaskDeletesPendingAndCancelsTheRunningTask() throws Exception {
        // A listening socket that never answers keeps the slow download running in status 3, so
        // deletes can be tried against a running task.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String slowUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/slow.mp4";
            service.addTask("slow", slowUrl, null);
            waitForStatus("slow", 3);
            service.addTask("pending", MEDIA + "hot3.mp4", null);
            service.addTask("next", MEDIA + "hot4.mp4", null);
            // Only one task runs at a time: while slow is running, next stays queued in status 0.
            assertEquals(0, DbHelper.findTask("next").status);
            // deleteTask returns 1 both for an unknown vid and for a queued task, which is removed
            // from the table.
            assertEquals(1, service.deleteTask("unknown"));
            assertEquals(1, service.deleteTask("pending"));
            assertNull(DbHelper.findTask("pending"));

            long cancelled = System.currentTimeMillis();
            // Deleting the running task returns 0 and stops it within four seconds, so next can
            // finish. Neither its row nor its partial file remains.
            assertEquals(0, service.deleteTask("slow"));
            waitForStatus("next", 4);
            assertTrue(System.currentTimeMillis() - cancelled < 4000);
            assertNull(DbHelper.findTask("slow"));
            assertTrue(new File(DMService.cacheDir, "slow.mp4").exists() == false);
        }
    }

    @Test
    public void networkReceiverRestartsQueueOnWifiWhenCachingIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected wifi network, reused below as the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // mobile data is on as well: wifi still counts
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        DownloadTask task = new DownloadTask();
        task.vid = "guy1";
        task.url = MEDIA + "guy1.mp4";
        // A queued task that was never started, which a receiver restart must pick up.
        DbHelper.insertTask(task);

        // With caching off, the broadcast must leave the task at 0; idling plus a sleep give any
        // download that did start time to show.
        Prefs.putBoolean(Prefs.videoCacheKey, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleFor(500);
        Thread.sleep(300);
        assertEquals(0, DbHelper.findTask("guy1").status);

        // Turning caching on makes the same broadcast start the queue and finish the task.
        Prefs.putBoolean(Prefs.videoCacheKey, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForStatus("guy1", 4);
    }
}
