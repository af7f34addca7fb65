/*
 * Runnable that downloads one video for VideoCacheManager. It uses the manager's cacheHelper and
 * its paused flag, and calls the manager's file methods and record methods in a fixed order.
 */
package com.meltebex.shortvideo.cache;

import com.meltebex.shortvideo.model.VideoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies one item's url into its ".download" file, renames the file, then marks its record
 * complete. Urls the cache helper already holds are skipped. Any exception is swallowed, leaving
 * the partial file and an incomplete record.
 */
class VideoDownloadTask implements Runnable {
    final VideoCacheManager manager;
    private VideoItem item;

    public VideoDownloadTask(VideoCacheManager manager,VideoItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // The cache check comes first, so a url that is already held opens no file and no
            // connection.
            if (this.manager.cacheHelper.isCached(item.url))
                return;
            File file = this.manager.createDownloadFile(item.url);
            URL url = new URL(item.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = conn.getInputStream();
            // Each read takes at most 1024 bytes. For example, a 3000-byte body needs at least
            // three reads, such as 1024, 1024 and 952, before read returns -1.
            byte[] buffer = new byte[1024];
            // Starting at 0 rather than -1 keeps a stream that has not been read yet from counting
            // as finished.
            int len = 0;
            boolean downloaded = false;
            // The inner loop ends either at end of stream (len -1) or when paused. Only end of
            // stream ends the outer loop, so a paused task keeps looping here until resume.
            while (!downloaded) {
                while (!this.manager.paused && (len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                if (len == -1) {
                    downloaded = true;
                }
            }
            // The streams close and the connection drops only after the whole body has been
            // written.
            is.close();
            fos.close();
            conn.disconnect();
            // The rename comes before the record update; the record stores the path without
            // ".download" either way.
            this.manager.renameDownloadFile(file);
            // getCanonicalPath can throw IOException, which the catch below swallows like any
            // other failure.
            this.manager.recordDownloadComplete(item.url, file.getCanonicalPath());
        } catch (Exception e) {
            //ignore
        }
    }
}
