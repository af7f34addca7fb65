/*
 * Singleton Runnable. reportIfDue hands it to ApiClient's executor, and run compares the current
 * time with the last heartbeat time stored in Prefs.
 */
package com.meltebex.shortvideo.cache;

import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.util.Prefs;
import com.meltebex.shortvideo.util.StatsReporter;

import org.json.JSONObject;

/**
 * Sends a "heartbeat" stat at most once per day. The check and the report run on a background
 * thread, so callers on the main thread are not blocked.
 */
public class HeartbeatReporter implements Runnable {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long interval = 24L * 60 * 60 * 1000;
    private static final HeartbeatReporter instance = new HeartbeatReporter();

    public static HeartbeatReporter getInstance() {
        return instance;
    }

    public void reportIfDue() {
        ApiClient.getInstance().executeTask(this);
    }

    @Override
    public synchronized void run() {
        // Synchronized on the single instance, so that two queued runs cannot both pass the check
        // before either one stores the time.
        long now = System.currentTimeMillis();
        if (now - Prefs.getHeartBeat() >= interval) {
            StatsReporter.report("heartbeat", new JSONObject());
            Prefs.setHeartBeat(now);
        }
    }
}
