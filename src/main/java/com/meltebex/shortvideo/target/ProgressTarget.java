package com.meltebex.shortvideo.target;

public interface ProgressTarget {
    /**
     * Invoked on the main thread through ProgressDispatcher's handler.
     */
    void onProgressChanged(long bytesRead, long totalBytes);

    //if return 0 every progress update is reported, if return 10 progress is reported per 10%
    float getScale();
}
