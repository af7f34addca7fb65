/*
 * Routes download progress for a URL to the ProgressTarget registered under that URL's string,
 * throttled by the target's scale and delivered on the main thread. Targets and last reported
 * steps sit in static maps, so every dispatcher instance shares them, and a target is dropped once
 * its transfer counts as finished.
 */
package com.meltebex.shortvideo.target;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

class ProgressDispatcher implements ProgressListener {
    private static final Map<String, ProgressTarget> targetsByUrl = new HashMap<String, ProgressTarget>();
    /**
     * Last whole step reported per URL, so a chunk that stays within the same step is not
     * dispatched again.
     */
    private static final Map<String, Long> lastPercents = new HashMap<String, Long>();

    /**
     * Registers the target that receives the progress of url, keyed by its full string.
     */
    static void addTarget(String url, ProgressTarget target) {
        targetsByUrl.put(url, target);
    }

    static void removeTarget(String url) {
        targetsByUrl.remove(url);
        lastPercents.remove(url);
    }
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean shouldDispatch(String key, long bytesRead, long contentLength, float scale) {
        // Scale 0, the first report and the final report always pass; the early return also keeps
        // a zero scale out of the division below.
        if(scale == 0 || bytesRead == 0 || contentLength == bytesRead) {
            return true;
        }
        // Step is percent divided by scale: with scale 10, 2500 of 10000 bytes gives 2.5,
        // truncated to 2, and the update at 3000 bytes gives 3 and is dispatched.
        long currentProgress = (long)(100.0F * bytesRead / contentLength / scale);
        Long lastProgress = lastPercents.get(key);
        if(lastProgress == null || currentProgress != lastProgress) {
            lastPercents.put(key, currentProgress);
            return true;
        } else {
            return false;
        }
    }

    @Override public void onProgress(HttpUrl url, long bytesRead, long totalBytes) {
        final String key = url.toString();
        final ProgressTarget target = targetsByUrl.get(key);
        if(target != null) {
            // A total not above the bytes read, including the -1 OkHttp gives for an unknown
            // length, counts as finished; removal also clears the stored step, so this last report
            // is always dispatched.
            if(totalBytes <= bytesRead) {
                removeTarget(key);
            }
            if(shouldDispatch(key, bytesRead, totalBytes, target.getScale())) {
                // onProgress runs on the thread reading the body; the post moves the target
                // callback to the main thread.
                mainHandler.post(new ProgressRunnable(this, target, bytesRead, totalBytes));
            }
        }
    }
}
