/*
 * Checks that the heartbeat is reported both from the boot broadcast and from the scheduled
 * JobSchedulerService. Reports are counted by the DXCore log lines that start with "heartbeat ",
 * and the time of the last report is read from Prefs.getHeartBeat. A report is made only once per
 * interval: a recent stored time suppresses a second report.
 */
package com.meltebex.shortvideo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.cache.HeartbeatReporter;
import com.meltebex.shortvideo.service.JobSchedulerService;
import com.meltebex.shortvideo.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The heartbeat, reported by the boot broadcast and by the job the app schedules at its start. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapReceiverTest {

    static long heartbeats() {
        return ShadowLog.getLogsForTag("DXCore").stream().filter(l -> l.msg.startsWith("heartbeat ")).count();
    }

    @Test
    public void bootCompletedReportsHeartbeatOncePerIntervalOffMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A stored time of 0 makes the first boot report due.
        Prefs.setHeartBeat(0);
        long before = heartbeats();
        // The test holds the reporter's monitor while the broadcast is handled. Because idle()
        // returns, the main thread does not wait on it. The time is still 0, so the report is held
        // back until the block ends.
        synchronized (HeartbeatReporter.getInstance()) {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, Prefs.getHeartBeat());
        }
        TestSupport.waitFor(() -> Prefs.getHeartBeat() > 0);
        assertEquals(before + 1, heartbeats());

        // A second boot right after the first finds a fresh time and must add no log line; the
        // sleep gives a background report time to appear if one were made.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(before + 1, heartbeats());
    }

    @Test
    public void scheduledJobReportsHeartbeatWhenDue() {
        Application app = RuntimeEnvironment.getApplication();
        // The app schedules its job at start, so the first pending job must be JobSchedulerService
        // with a one-day period.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertEquals(24L * 60 * 60 * 1000, job.getIntervalMillis());

        // 25 hours ago is past the 24-hour interval, so onStartJob must report and store the
        // current time, within a minute of now.
        long due = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        Prefs.setHeartBeat(due);
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        TestSupport.waitFor(() -> Prefs.getHeartBeat() > due);
        assertTrue(System.currentTimeMillis() - Prefs.getHeartBeat() < 60000);
    }
}
