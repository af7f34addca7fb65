/*
 * Singleton that drives video caching through a KSY proxy service. startDownload queues a
 * VideoDownloadTask on a five-thread pool. downloadAll does the same for a list and also posts
 * each cover url to the main thread for image preloading. Package-private helpers create a
 * ".dat.download" file named by the url's md5 under the proxy directory, record it in the
 * CacheInfo table as incomplete, and can later mark it complete and strip the suffix.
 * setCurrentUrl and the cache-status callback keep the paused flag set while the current url is
 * not yet fully cached.
 */
package com.meltebex.shortvideo.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kingsoft.media.httpcache.KSYProxyService;
import com.kingsoft.media.httpcache.OnCacheStatusListener;
import com.meltebex.shortvideo.db.CacheInfoDbHelper;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.DownloadItem;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.AppUtils;
import com.meltebex.shortvideo.util.FileUtils;
import com.meltebex.shortvideo.util.NetworkUtils;
import com.meltebex.shortvideo.util.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCacheManager implements OnCacheStatusListener {
    /**
     * Marked volatile so that a write on one thread is visible to reads on any other thread.
     */
    volatile boolean paused;
    KSYProxyService cacheHelper;
    public String currentUrl;
    private CacheInfoDbHelper dbHelper;
    private ExecutorService executor;
    /**
     * Built eagerly when the class loads, so MainApplication.getInstance() must already return the
     * application the first time this class is used.
     */
    private static VideoCacheManager instance = new VideoCacheManager();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private VideoCacheManager() {
        // At most five downloads run at once; any further tasks wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(5);
        this.dbHelper = new CacheInfoDbHelper(MainApplication.getInstance());
        this.cacheHelper = MainApplication.getProxyCache(MainApplication.getInstance());
    }

    public static VideoCacheManager getInstance() {
        return instance;
    }

    /**
     * Adds the items of from that target does not already contain (by equals), keeping from's
     * order. They go at the end when add is true and at the front otherwise. Items repeated inside
     * from are all kept, because only target is checked. Target is changed in place and returned,
     * and it comes back unchanged if either list is null. Example: target [A,B], from [B,C,D], add
     * false gives [C,D,A,B].
     */
    public static List<VideoItem> mergeLists(List<VideoItem> target, List<VideoItem> from, boolean add) {
        if (target != null && from != null) {
            List<VideoItem> videoItems = new ArrayList<VideoItem>();
            for (VideoItem fromItem : from) {
                if (!target.contains(fromItem)) {
                    videoItems.add(fromItem);
                }
            }
            if (add) {
                target.addAll(new ArrayList<VideoItem>(videoItems));
            } else {
                target.addAll(0, new ArrayList<VideoItem>(videoItems));
            }
        }
        return target;
    }

    void renameDownloadFile(final File file) throws IOException {
        if (file != null) {
            // Removes every ".download" in the path, so ".../k.dat.download" becomes ".../k.dat".
            File newFile = new File(file.getAbsolutePath().replace(".download", ""));
            file.renameTo(newFile);
        }
    }

    /**
     * Inserts an incomplete row. It returns silently when there is no helper or when the url or
     * path is empty.
     */
    private void recordDownloadStart(String url, String filePath) {
        if (dbHelper == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath))
            return;
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setUrl(url);
        downloadItem.setCompleted(false);
        downloadItem.setFile(filePath);
        dbHelper.insertCacheInfo(downloadItem);
    }

    final void recordDownloadComplete(String url, String filePath) {
        if (dbHelper == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath))
            return;
        // The stored path drops the suffix, matching the name renameDownloadFile gives the file;
        // the update finds rows by url.
        filePath = filePath.replace(".download", "");
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setUrl(url);
        downloadItem.setCompleted(true);
        downloadItem.setFile(filePath);
        dbHelper.markComplete(downloadItem);
    }

    private void postCacheEvent(String url) {
        // CacheEventTask then preloads this url on the main thread.
        this.handler.post(new CacheEventTask(this, url));
    }

    final File createDownloadFile(String url) throws IOException {
        // Hashing the url means the same url always maps to the same file name. Example: key k
        // gives <proxyDir>/k.dat.download.
        String key = AppUtils.md5(url);
        String fileName = buildDownloadPath(key);
        File file = new File(fileName);
        // An existing file is reused rather than created again, but a start row is still recorded
        // on every call.
        if (!AppUtils.fileExists(fileName))
            FileUtils.ensureFile(file);
        recordDownloadStart(url, file.getCanonicalPath());
        return file;
    }

    private String buildDownloadPath(String name) throws IOException {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String downloadDirPath = MainApplication.getProxyDir();
        final File file = new File(downloadDirPath);
        final String absolutePath = file.getAbsolutePath();
        // Example: dir /d and name k give /d/k.dat.download.
        return new StringBuilder(absolutePath + File.separator + name)
                .append(".dat.download").toString();
    }

    public void download(VideoItem item) {
        startDownload(item);
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        // If the url is not fully cached yet, this object listens for its progress and pauses. A
        // null url or one already cached resumes. OnCacheStatus calls back with null once the
        // current url reaches 100 percent, and that resumes.
        if (currentUrl != null && !this.cacheHelper.isCached(currentUrl)) {
            this.cacheHelper.registerCacheStatusListener(this, currentUrl);
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void OnCacheStatus(String url, long sourceLength, int percentsAvailable) {
        // Progress for other urls, or below 100 percent, is ignored.
        if (url.equals(currentUrl) && percentsAvailable == 100) {
            setCurrentUrl(null);
        }
    }

    /**
     * Does nothing without a network or when video caching is off in prefs. For each item, it also
     * posts its cover url to the main thread as a CacheEventTask.
     */
    public void downloadAll(List<VideoItem> videos) {
        if (!NetworkUtils.isNetworkAvailable() || !Prefs.isVideoCacheEnabled())
            return;
        for (VideoItem item : videos) {
            startDownload(item);
            postCacheEvent(item.coverUrl);
        }
    }

    public void stopAll() {
        // Stops the proxy server; startAll starts it again.
        this.cacheHelper.shutDownServer();
    }

    public void startDownload(VideoItem item) {
        VideoDownloadTask task = new VideoDownloadTask(this, item);
        this.executor.execute(task);
    }

    public boolean isCached(String videoUrl) {
        return this.cacheHelper.isCached(videoUrl);
    }

    public String getCachePath(String videoUrl) {
        return this.cacheHelper.getProxyUrl(videoUrl, false);
    }

    public void startAll() {
        this.cacheHelper.startServer();
    }

    /**
     * Counts the "Hot" videos whose url is a key in the proxy's cache file map. The keys are
     * copied into a new set, so removing them leaves the proxy's own map untouched. The result is
     * 0 when the helper, the map or the query result is null.
     */
    public int countHotCached() {
        int count = 0;
        List<VideoItem> videoItems = DbHelper.queryVideos("Hot");
        if (this.cacheHelper != null) {
            HashMap<String, File> cachedFiles = this.cacheHelper.getCacheFileMap();
            if (cachedFiles != null) {
                Set<String> cachedUrls = new HashSet<>(cachedFiles.keySet());
                if (videoItems != null) {
                    for (VideoItem videoItem : videoItems) {
                        if (cachedUrls.remove(videoItem.url)) // each url once: the list may be saved more than once
                            count++;
                    }
                }
            }
        }
        return count;
    }

    public File getCachedFile(String videoUrl) {
        return this.cacheHelper.getCachedFile(videoUrl);
    }

    public void clearCache() {
        this.cacheHelper.cleanCaches();
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }
}
