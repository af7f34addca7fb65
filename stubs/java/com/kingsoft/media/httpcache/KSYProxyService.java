/*
 * Stand-in for the Kingsoft HTTP cache's KSYProxyService, which no registry here serves: a small
 * local replacement of the caching proxy. Files live in the cache root; the index is table CacheInfo
 * of database "KSYHTTPCache.db", which the app's own downloads write too. Uncached urls play from
 * their origin while a copy is fetched in the background, reporting its progress to the url's listener.
 */
package com.kingsoft.media.httpcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KSYProxyService {

    private final SQLiteDatabase db;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, OnCacheStatusListener> listeners = new ConcurrentHashMap<>();
    private final Set<String> caching = Collections.synchronizedSet(new HashSet<String>());
    private volatile File cacheRoot;

    public KSYProxyService(Context context) {
        db = context.openOrCreateDatabase("KSYHTTPCache.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS CacheInfo(url TEXT, filePath TEXT, isComplete INTEGER)");
    }

    public void setCacheRoot(File cacheRoot) {
        cacheRoot.mkdirs();
        this.cacheRoot = cacheRoot;
    }

    /**
     * The stand-in has no local server to start or stop: a played url is always copied into the
     * cache, since VideoCacheManager keeps its own downloads paused until that copy reports 100.
     */
    public void startServer() {
    }

    public void shutDownServer() {
    }

    public void registerCacheStatusListener(OnCacheStatusListener listener, String url) {
        listeners.put(url, listener);
    }

    public boolean isCached(String url) {
        return getCachedFile(url) != null;
    }

    /** The file of a complete CacheInfo row for url that still exists, or null. */
    public File getCachedFile(String url) {
        try (Cursor cursor = db.rawQuery("SELECT filePath FROM CacheInfo WHERE url=? AND isComplete=1",
                new String[]{url})) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    public HashMap<String, File> getCacheFileMap() {
        HashMap<String, File> files = new HashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT url, filePath FROM CacheInfo WHERE isComplete=1", null)) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(1));
                if (file.isFile()) {
                    files.put(cursor.getString(0), file);
                }
            }
        }
        return files;
    }

    public void cleanCaches() {
        try (Cursor cursor = db.rawQuery("SELECT filePath FROM CacheInfo", null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        db.delete("CacheInfo", null, null);
    }

    /**
     * The cached file's path when url is cached; otherwise url itself, and a copy of url is fetched
     * into the cache root in the background.
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File cached = getCachedFile(url);
        if (cached != null) {
            return cached.getAbsolutePath();
        }
        if (cacheRoot != null && caching.add(url)) {
            executor.execute(() -> cache(url));
        }
        return url;
    }

    private void cache(String url) {
        File file = null;
        HttpURLConnection conn = null;
        try {
            file = File.createTempFile("ksy", ".dat", cacheRoot);
            ContentValues row = new ContentValues();
            row.put("url", url);
            row.put("filePath", file.getAbsolutePath());
            row.put("isComplete", 0);
            db.insert("CacheInfo", null, row);
            conn = (HttpURLConnection) new URL(url).openConnection();
            long length = conn.getContentLength();
            long done = 0;
            int reported = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = length > 0 ? (int) Math.min(99, done * 100 / length) : 0;
                    if (percent > reported) {
                        reported = percent;
                        report(url, length, percent);
                    }
                }
            }
            ContentValues complete = new ContentValues();
            complete.put("isComplete", 1);
            db.update("CacheInfo", complete, "url=? AND filePath=?", new String[]{url, file.getAbsolutePath()});
            report(url, done, 100);
        } catch (IOException e) {
            if (file != null) {
                file.delete();
                db.delete("CacheInfo", "url=? AND filePath=?", new String[]{url, file.getAbsolutePath()});
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            caching.remove(url);
        }
    }

    private void report(String url, long sourceLength, int percent) {
        OnCacheStatusListener listener = listeners.get(url);
        if (listener != null) {
            listener.OnCacheStatus(url, sourceLength, percent);
        }
    }
}
