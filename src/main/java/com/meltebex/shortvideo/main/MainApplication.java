package com.meltebex.shortvideo.main;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.guyonantv.shortvideo.R;
import com.kingsoft.media.httpcache.KSYProxyService;
import com.liulishuo.filedownloader.FileDownloader;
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
    public static boolean initDone;
    /**
     * Set when the user accepts playing over roaming data; the warning is then skipped.
     */
    public static boolean debugMode;
    /**
     * Position of the page selected in the main pager.
     */
    public static int launchCount;

    private static MainApplication instance;
    private static KSYProxyService proxyCache;
    /**
     * Video ids already reported in this run.
     */
    private static final Set<String> pushedVideoIds = new HashSet<String>();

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
        instance = this;
        FileDownloader.setup(this);
        FacebookSdk.sdkInitialize(this);
        AppUtils.reportInstallInfo(this);
    }

    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id)));
        }
        return trackers.get(trackerName);
    }

    public static String getFilesPath() {
        return instance.getFilesDir().getAbsolutePath();
    }

    public static String getProxyDir() {
        return getFilesPath() + File.separator + "proxy";
    }

    /**
     * One proxy server for the whole app, caching under getProxyDir().
     */
    public static synchronized KSYProxyService getProxyCache(Context context) {
        if (proxyCache == null) {
            proxyCache = new KSYProxyService(context.getApplicationContext());
            proxyCache.setCacheRoot(new File(getProxyDir()));
            proxyCache.startServer();
        }
        return proxyCache;
    }

    public static boolean containsPushedVideoId(String videoId) {
        return pushedVideoIds.contains(videoId);
    }

    public static void addPushedVideoId(String videoId) {
        pushedVideoIds.add(videoId);
    }
}
