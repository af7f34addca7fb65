package com.meltebex.shortvideo.target;

import okhttp3.HttpUrl;

/**
 * A callback for reporting the progress of Glide transfers.
 */
interface ProgressListener {
    /**
     * Called on the thread reading the body, once per read, with a cumulative byte count.
     */
    void onProgress(HttpUrl url, long bytesRead, long totalBytes);
}
