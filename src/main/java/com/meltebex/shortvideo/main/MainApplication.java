/*
 * Starts process-wide services once per process and exposes them through static helpers. onCreate
 * sets the singleton first, then sets up the file downloader, the Facebook SDK and the install
 * report, binds the download service and, from Android 5.0, schedules a daily job. The proxy cache
 * and the trackers are built lazily on first request and then reused. Static helpers that read the
 * files directory depend on onCreate having run.
 */
package com.meltebex.shortvideo.main;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.guyonantv.shortvideo.R;
import com.kingsoft.media.httpcache.KSYProxyService;
import com.liulishuo.filedownloader.FileDownloader;
import com.meltebex.shortvideo.service.DMService;
import com.meltebex.shortvideo.service.JobSchedulerService;
import com.meltebex.shortvideo.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Application entry: holds the app-wide instance, analytics trackers, the video proxy cache and
 * in-memory flags shared by the screens.
 */
public class MainApplication extends Application {

    /**
     * Set once the main screen has finished its first start.
     */
    public static boolean appInForeground;
    /**
     * Set when the user accepts playing over roaming data; the warning is then skipped.
     */
    public static boolean roamingPlaybackAccepted;
    /**
     * Position of the page selected in the main pager.
     */
    public static int selectedPagePosition;

    /**
     * Set in onCreate; getFilesPath, getProxyDir and the no-argument NetworkUtils calls read it
     * and fail if used earlier.
     */
    private static MainApplication instance;
    /**
     * Null until the first getProxyCache call; the class lock keeps two callers from starting two
     * servers.
     */
    private static KSYProxyService proxyCache;
    /**
     * Video ids already reported in this run.
     */
    private static final Set<String> reportedVideoIds = new HashSet<String>();

    /**
     * One tracker per name, created on demand by getTracker under this object's lock.
     */
    private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    public enum TrackerName {
        GLOBAL_TRACKER
    }

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getInstance returns this object from here on.
        instance = this;
        FileDownloader.setup(this);
        FacebookSdk.sdkInitialize(this);
        AppUtils.reportInstallInfo(this);
        // Keeps the download service alive for the process, so its queue resumes on Wi-Fi.
        bindService(new Intent(this, DMService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
        // JobScheduler exists only from API 21, so older devices get no periodic job. Job id 1 is
        // reused on every start, which replaces the scheduled job rather than adding another. The
        // period is 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, computed as a long because of
        // 24L.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(1,
                    new ComponentName(this, JobSchedulerService.class)).setPeriodic(24L * 60 * 60 * 1000).build());
        }
    }

    public synchronized Tracker getTracker(TrackerName trackerName) {
        // The first request for a name creates a tracker from ga_tracking_id; later requests get
        // the same object.
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id)));
        }
        return trackers.get(trackerName);
    }

    public static String getFilesPath() {
        return instance.getFilesDir().getAbsolutePath();
    }

    public static String getProxyDir() {
        // If getFilesPath returns F, this returns F followed by "/proxy", since Android's
        // separator is "/".
        return getFilesPath() + File.separator + "proxy";
    }

    /**
     * One proxy server for the whole app, caching under getProxyDir().
     */
    public static synchronized KSYProxyService getProxyCache(Context context) {
        // Only the first call builds the server. It keeps the application context rather than the
        // caller's, and sets the cache root before startServer. Later calls ignore their context.
        if (proxyCache == null) {
            proxyCache = new KSYProxyService(context.getApplicationContext());
            proxyCache.setCacheRoot(new File(getProxyDir()));
            proxyCache.startServer();
        }
        return proxyCache;
    }

    public static boolean containsReportedVideoId(String videoId) {
        return reportedVideoIds.contains(videoId);
    }

    /**
     * A set, so reporting the same id twice keeps one entry. Nothing here removes ids, and the set
     * lasts only as long as the process.
     */
    public static void addReportedVideoId(String videoId) {
        reportedVideoIds.add(videoId);
    }
}
